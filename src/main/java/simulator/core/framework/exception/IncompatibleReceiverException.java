package simulator.core.framework.exception;

/**
 * Compatibility exception when a wired Simulation Component
 * uses an incompatible Receiver for a particular Simulation Semantics
 *
 */
public class IncompatibleReceiverException extends SimulatorException {

	/**
	 * Only a no-argument constructor exists, so getMessage returns null.
	 */
	private static final long serialVersionUID = 1L;

}
