package director.hlspec.messages;

import simulator.core.framework.messages.Message;

/**
 * Special {@link HLEvent} signaling that a new external message has arrived.
 */
public class HLProcessRxMsg extends HLEvent<Void> {
		
	private static final long serialVersionUID = 1L;
	
	/** Reference to incoming message. */
	protected Message<? extends Object> rxMessageEvent = null;
	
	/**
	 * Constructor storing the associated rx message inside the rxMessageEvent attribute.
	 * @param messageEvent Received message stored inside the rxMessageEvent attribute.
	 */
	public HLProcessRxMsg(Message<? extends Object> messageEvent) {
		// Uses the default HLEvent constructor, so no sender is recorded. The incoming message is
		// kept in a field, not as the value, whose type is Void.
		rxMessageEvent = messageEvent;
	}
	
	/**
	 * Return the rxMessageEvent attribute.
	 * @return Value of the stored message or null if the message has not been set.
	 */
	public Message<? extends Object> getMessage() {
		return rxMessageEvent;
	}
}
