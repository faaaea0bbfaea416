/*
 * Unchecked exception extending RuntimeException directly, with no message or fields.
 */
package director.fsm.framework.exception;

public class MissingTimerMessageException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
}
