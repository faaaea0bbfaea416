package director.fsm.variables;

import director.fsm.FSMContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Class representing the variable set of an FSM.
 *
 */
public class VariableSet extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	
	/**
	 * Constructor for a new variable set associated with an FSM.
	 * 
	 * @param parFsmContainer The FSM container associated with this variable set.
	 */
	public VariableSet(FSMContainer parFsmContainer)
	{
		fsmContainer = parFsmContainer;
	}
	
	
	/**
	 * Calls the reset method of all variables contained within the variable set.
	 */
	public void reset()
	{
		// Resets only variables registered through addVariable, not outer FSMs' ones.
		for (Variable<? extends Object> var : variables.values())
			var.reset();
	}
	
	
	/**
	 * Adds a variable to the FSM variable set.
	 * 
	 * @param name The name of the variable.
	 * @param var The variable object.
	 */
	public void addVariable(String name, Variable<? extends Object> var)
	{
		// A second variable under the same name replaces the first.
		variables.put(name, var);
	}
	
	
	/**
	 * Looks for the variable with name 'name' in the variable set of the associated FSM. If the variable
	 * cannot be found locally the method searches the variable set in the enclosing FSM. If the enclosing FSM
	 * cannot be found the method returns null.
	 */
	public Variable<? extends Object> findVariable(String name)
	{
		// Local names shadow enclosing ones. A miss is handed to the enclosing container, which
		// may search further out. Null only at the outermost FSM.
		if (variables.containsKey(name))
			return variables.get(name);
		else
		{
			FSMContainer enclosingFSM = fsmContainer.getEnclosingFSM();
			if (enclosingFSM == null)
				return null;
			else
				return enclosingFSM.getVariable(name);
		}
	}
	
	
	protected FSMContainer fsmContainer = null;
	protected Map<String, Variable<? extends Object>> variables = new HashMap<String, Variable<? extends Object>>();
}
