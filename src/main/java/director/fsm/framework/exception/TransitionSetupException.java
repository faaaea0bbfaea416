/*
 * Unchecked parent of both duplicate-assignment exceptions; it adds no state.
 */
package director.fsm.framework.exception;

public class TransitionSetupException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
}
