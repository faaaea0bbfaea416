package simulator.core.framework.api;

/**
 * All events have to implement the Event interface.
 *
 */
public interface Event {
	
}
