package director.hlspec.messages;

import simulator.core.framework.api.TimedEvent;

/**
 * Special {@link HLEvent} signaling that a timer has expired.
 */
public class HLProcessExpiredTimer extends HLEvent<Void> {
	
	private static final long serialVersionUID = 1L;

	/** Inner expired timed event. */
	protected TimedEvent timedEvent = null;
	
	/**
	 * Constructor storing the associated timer event inside the timedEvent attribute.
	 * @param processedTimedEvent Expired timed event.
	 */
	public HLProcessExpiredTimer(TimedEvent processedTimedEvent) {
		// Uses the default HLEvent constructor, so no sender worker is recorded. The timer is kept
		// in a field because the message value type is Void.
		timedEvent = processedTimedEvent;
	}
	
	/**
	 * Return the timedEvent attribute.
	 * @return Expired timed event or null if the event has not been set.
	 */
	public TimedEvent getTimerEvent() {
		return timedEvent;
	}
}
