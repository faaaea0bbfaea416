package director.timedatadirector.exception;

/**
 * Signals that no schedule is possible.
 */
public class NoPossibleScheduleException extends RuntimeException {

	/**
	 * Fixed serial version for this exception, which adds no fields.
	 */
	private static final long serialVersionUID = 1L;

}
