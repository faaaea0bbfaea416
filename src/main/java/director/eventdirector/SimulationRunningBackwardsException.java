/*
 * Unchecked exception with no message or cause, and a fixed serial version.
 */
package director.eventdirector;

public class SimulationRunningBackwardsException extends RuntimeException{
	
	private static final long serialVersionUID = 1L;

	public SimulationRunningBackwardsException() {
		super();
	}
}
