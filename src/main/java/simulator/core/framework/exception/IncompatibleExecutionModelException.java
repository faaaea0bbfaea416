package simulator.core.framework.exception;

/**
 * Compatibility exception when Director tries to execute a
 * Simulation Component (RunnableComponent) with an unsupported
 * Continuous-Time Solver.
 *
 */
public class IncompatibleExecutionModelException extends SimulatorException {

	/**
	 * Unchecked like every SimulatorException, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;

}
