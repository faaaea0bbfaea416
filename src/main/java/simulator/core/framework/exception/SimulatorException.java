package simulator.core.framework.exception;

/**
 * Extends RuntimeException so every simulator error is unchecked and needs no throws clause.
 */
public class SimulatorException extends RuntimeException {
	/**
	 * SERIAL VERSION UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * EXCEPTION WITH MESSAGE
	 * 
	 * @param message
	 */
	public SimulatorException(String message) {
		super(message);
	}

	/**
	 * DEFAULT EXCEPTION CONSTRUCTOR
	 */
	public SimulatorException() {
		super();
	}
}
