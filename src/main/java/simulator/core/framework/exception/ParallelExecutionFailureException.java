package simulator.core.framework.exception;

/**
 * Parallel execution exception occurs when a Simulation Component
 * is executed in two distinct Semantics
 *
 */
public class ParallelExecutionFailureException extends SimulatorException {

	/**
	 * Has no message constructor, so the exception type carries the meaning.
	 */
	private static final long serialVersionUID = 1L;

}
