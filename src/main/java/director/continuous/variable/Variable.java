package director.continuous.variable;

import director.continuous.function.Function;

/**
 * Abstract class for simulation variables.
 * All simulation variables extend this class.
 *
 */
public abstract class Variable {

	// Describes the type of the simulation variable.
	// Note: state-variable makes only sense for systems.
	protected Function.VariableType variableType;
	// Object to temporarily hold the current simulation variable value.
	protected Object variableValue;

	/**
	 * Subclasses return the index they read from their function when they were constructed.
	 */
	abstract public int getIndex();

	/**
	 * Returns the variable type.
	 *
	 * @return variable type
	 */
	public Function.VariableType getVariableType() {
		return this.variableType;
	}

	/**
	 * Resets the variable to a certain value.
	 *
	 * @param newValue new value to be set for the variable
	 */
	public void setValue(Object newValue){
		// The value is stored as given and is not checked against the variable type.
		this.variableValue = newValue;
	}

	/**
	 * Returns the currently set variable value.
	 *
	 * @return variable value
	 */
	public Object getValue(){
		return this.variableValue;
	}
}
