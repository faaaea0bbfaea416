package director.continuous.variable;

import director.continuous.function.Function;

/**
 * Output variable of a function; its index is fixed once, at construction, and never changes
 * afterwards.
 */
public class OutputVariable extends Variable {

    protected int index;

    /**
     * All parameters must be set.
     *
     * @param function function that has this variable
     * @param name name of the variable
     * @param setVariableType type of the variable to be handled within the semantics
     */
    public OutputVariable(Function function, String name, Function.VariableType setVariableType) {
        // The index is read from the function before this variable is registered as one of its
        // outputs.
        this.index = function.getOutputVariableIndex();
        function.addOutputVariable(name, this);
        this.variableType = setVariableType;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
