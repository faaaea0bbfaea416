/*
 * Abstract variable type; each subclass supplies its default value as an Object.
 */
package director.fsm.framework.variabletype;

public abstract class FSMVariableType
{
	public abstract Object getDefaultValue();
}
