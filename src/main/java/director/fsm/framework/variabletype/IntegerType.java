/*
 * Variable type whose default is a new Integer zero on every call.
 */
package director.fsm.framework.variabletype;

public class IntegerType extends FSMVariableType
{
	@Override
	public Object getDefaultValue()
	{
		return new Integer(0);
	}
}
