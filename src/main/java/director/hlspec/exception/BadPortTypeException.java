package director.hlspec.exception;

/**
 * Exception thrown when trying to create a port of a wrong type or with no type.
 */
public class BadPortTypeException extends RuntimeException {

	/**
	 * Only the implicit no-arg constructor exists, so instances carry no message or cause.
	 */
	private static final long serialVersionUID = 1L;
}
