package simulator.core.framework.exception;

/**
 * Broken Simulation Model Exception occurs when a Simulation Component
 * tries to schedule a Simulation Event behind the current Simulation
 * Time
 *
 */
public class SimulationRunningBackwardsException extends SimulatorException {

	/**
	 * No message constructor, so any detail must come from its type.
	 */
	private static final long serialVersionUID = 1L;

}
