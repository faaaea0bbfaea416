package simulator.core.framework.exception;

/**
 * Component failure occurs when a Simulation Component
 * signals its non-comprehension of a given circumstances and
 * uses this exception to signal what it has not comprehended
 *
 */
public class SimulationComponentFailureException extends SimulatorException {

	/**
	 * Built without a message, so getMessage always returns null here.
	 */
	private static final long serialVersionUID = 1L;

}
