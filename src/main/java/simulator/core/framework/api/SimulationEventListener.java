package simulator.core.framework.api;

/**
 * The SimulationEventListener is an interface defining the functionality
 * to receive events associated with the simulation.
 *
 */
public interface SimulationEventListener {
	
	/**
	 * Event declares no methods, so an implementation must check the concrete type to read any
	 * data.
	 */
	public void receivedEvent( Event event );

}
