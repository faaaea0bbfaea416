/*
 * Unchecked exception type that adds no fields, message or cause beyond RuntimeException.
 */
package simulator.core.framework.components.runnablecomponent.exception;

public class WrongConnectionSetupException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
