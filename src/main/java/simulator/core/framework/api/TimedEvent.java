package simulator.core.framework.api;

import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationTime;

/**
 * This interface provides access to data associated with an event in a simulation queue
 * Implementations can hold arbitrary data values
 * 
 *
 */
public interface TimedEvent extends Event, Comparable<Object>  {
	
	/**
	 * Comparable<Object> lets compareTo receive any object, not only another TimedEvent.
	 */
	public void setMessage( Message<? extends Object>  message );
	public Message<? extends Object> getMessage();
	
	public void setSequenceNo( int sequenceNo );
	public int getSequenceNo();
	
	public Object getValue();
	
	/**
	 * Simulation time attached to the event, alongside the sequence number above.
	 */
	public SimulationTime getExpiryTime();
	
}
