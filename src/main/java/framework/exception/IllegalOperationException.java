/*
 * Unchecked exception with only a default constructor, so it carries no message.
 */
package framework.exception;

public class IllegalOperationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
