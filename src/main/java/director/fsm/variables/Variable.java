package director.fsm.variables;

import director.fsm.FSMContainer;

/**
 * This class represents the basic variable class. The variable is always associated to an FSM
 * and cannot be used standalone.
 *
 */
public class Variable<Type>
{
	/**
	 * Constructor for an un-initialized variable. The default value is set to null.
	 * 
	 * @param fsmContainer The FSM container associated with this variable.
	 * @param varName The variable name.
	 */
	public Variable(FSMContainer fsmContainer, String varName)
	{
		// Registration comes first, keyed by varName, so a same-named variable already in the
		// container is replaced.
		fsmContainer.addVariable(varName, this);
		name = varName;
		// No default is set here, so value stays null until setValue.
		reset();
	}
	
	
	/**
	 * Constructor for a variable with default value. Every time the reset method of the FSM container
	 * is called, the value of the variable is set to defaultVal.
	 * 
	 * @param fsmContainer The FSM container associated with this variable.
	 * @param varName The variable name.
	 * @param defaultVal The default value of the variable. 
	 */
	public Variable(FSMContainer fsmContainer, String varName, Type defaultVal)
	{
		fsmContainer.addVariable(varName, this);
		name = varName;
		defaultValue = defaultVal;
		reset();
	}
	
	
	/**
	 * Resets the internal value of an associated FSM container. Called by the FSM container
	 * when it enters the initial state.
	 * 
	 * @see FSMContainer#reset()
	 */
	public void reset()
	{
		// A null default leaves the current value untouched, so variables built without a default
		// keep their last value across resets.
		if (defaultValue != null)
			value = defaultValue;
	}
	
	
	/**
	 * Setter method for the value of the variable.
	 * 
	 * @param newValue The new value assigned to the variable.
	 */
	public void setValue(Type newValue)
	{
		value = newValue;
	}
	
	
	/**
	 * Getter method for the current value of the variable.
	 * 
	 * @return The current value assigned to the variable.
	 */
	public Type getValue()
	{
		return value;
	}
	
	
	protected Type defaultValue = null;
	protected Type value = null;
	protected String name = null;
}
