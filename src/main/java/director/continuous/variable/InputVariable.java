package director.continuous.variable;

import director.continuous.function.Function;

/**
 * Input variable of a function; it keeps the index the function reported for it when it was
 * created.
 */
public class InputVariable extends Variable {

  protected int index;

  /**
	 * All parameters must be set.
	 * 
	 * @param function   function that has this variable
	 * @param name       name of the variable
	 * @param setVariableType type of the variable to be handled within the semantics
	 */
  public InputVariable(Function function, String name, Function.VariableType setVariableType) {
    // The index is read from the function before this variable is registered with it under the
    // given name.
    this.index = function.getInputVariableIndex();
    function.addInputVariable(name, this);
    this.variableType = setVariableType;
  }

	@Override
	public int getIndex() { return this.index; }
	
}
