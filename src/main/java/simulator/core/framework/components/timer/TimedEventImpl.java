package simulator.core.framework.components.timer;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationTime;

/**
 * This class represents a time-stamped message. In order for scheduling
 * to work, messages are generated in individual TimedEvent instances.
 * The TimedEvent allows the specification of a release time for the 
 * enclosed message and enforces the timing semantics of the simulation
 * thread (for example, certain messages might be released when simulated
 * time reaches a certain value, generating a timer interrupt.) 
 * 
 * Multiple messages can share the same TimedEvent; the race condition
 * between multiple messages with the same timestamp is solved by assigning
 * an additional sequence number to each of the events. (Events are ordered
 * by their time and using the sequence number as a fallback.) 
 * 
 */
public class TimedEventImpl implements TimedEvent
{
	/** the payload (message) managed by this instance */
	protected Message<? extends Object> eventData = null;
	
	/** the timestamp; the event's semantics are undefined if this is null */
	protected SimulationTime eventTime = null;
	
	/** the (optional) sequence number; if not specified, this field is zero */
	protected int sequenceNo = 0;

	/** 
	 * Constructor.
	 * @param expiryTime the "release" timestamp
	 */
	public TimedEventImpl(final SimulationTime expiryTime)
	{
		this.eventTime = expiryTime;
	}


	/** 
	 * Constructor.
	 * @param expiryTime the "release" timestamp
	 * @param data the payload
	 */
	public TimedEventImpl(final SimulationTime expiryTime, final Message<? extends Object> data)
	{
		this.eventTime = expiryTime;
		this.eventData = data;
	}


	/** Sets the secondary sorting level. If timestamps are equal, this numer is used for ordering the event queue. 
	 * @param newSequenceNo the sequence number */
	public void setSequenceNo(final int newSequenceNo)
	{
		// Events whose sequence number is never set keep 0. Two such events with equal times
		// therefore compare as 0, and their queue order is left to the queue.
		this.sequenceNo = newSequenceNo;
	}

	
	/** Returns the secondary sequence number, if set by setSequenceNo() 
	 * @return the sequence number (0 if not set) */
	public int getSequenceNo()
	{
		return sequenceNo;
	}
	
	
	/** Adds a payload to this instance. The object must be an instance of Message.
	 * @param data the payload to add */
	public void setMessage(final Message<? extends Object> data)
	{
		this.eventData = data;
	}
	
	
	/** Returns the payload managed by this event.
	 * @return returns the payload */
	public Message<? extends Object> getMessage() 
	{
		return eventData;
	}


	/** 
	 * This function is provided for simplified testing. It's purpose
	 * is to directly access the event's payload. It is lighter than
	 * calling getMessage().getValue() and additionally solves the 
	 * null payload case.
	 *  
	 * @return The value (payload) of the timing event.
	 */
	public Object getValue()
	{
		// A missing payload yields null here instead of a NullPointerException from
		// getMessage().getValue().
		if( getMessage() == null )
			return null;
		
		return getMessage().getValue();
	}
	
	
	/** Access function for the release time
	 * @return returns the release time
	 */
	public SimulationTime getExpiryTime() 
	{
		return eventTime;
	}
	
	
	/** Implements the ordering of time-stamped messages by their respective
	 * release timestamps (and, in ambiguous cases with otherwise identical timestamps,
	 * the sequence number.)
	 * 
	 * @param arg The other event to compare to.
	 * @return +1 of this event is larger than arg, -1 if otherwise, or 0 if both events
	 * have the same timestamp and sequence numbers.
	 */
	public int compareTo(final Object arg) 
	{
		// Any argument that is not a TimedEventImpl throws ClassCastException. A null argument
		// passes the cast and then fails on the field access below.
		final TimedEventImpl otherEvent = (TimedEventImpl)arg;

		// Only getTimeAsLong() is compared, so two times with the same long value count as equal.
		// A null eventTime on either side throws NullPointerException. For example, times 5 and 5
		// with sequence numbers 1 and 2 give -1, and times 7 and 5 give +1.
		if( this.eventTime.getTimeAsLong() == otherEvent.eventTime.getTimeAsLong() )
		{
			if( this.getSequenceNo() < otherEvent.getSequenceNo() )
				return -1; // this event is older (smaller) than the specified event
			else if( this.getSequenceNo() > otherEvent.getSequenceNo() )
				return +1; // this event is newer (larger) than the specified event
			else		   // both events have the same sequence number (and time)
				return 0;
		}
		else if( this.eventTime.getTimeAsLong() > otherEvent.eventTime.getTimeAsLong() )
			return 1;
		else 
			return -1;
	}
}
