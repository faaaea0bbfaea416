/*
 * Unchecked subtype of TransitionSetupException with no state of its own.
 */
package director.fsm.framework.exception;

public class DuplicateGuardAssignmentException extends TransitionSetupException
{
	private static final long serialVersionUID = 1L;
}
