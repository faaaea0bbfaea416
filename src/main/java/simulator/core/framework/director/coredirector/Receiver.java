package simulator.core.framework.director.coredirector;

import java.util.Collection;

import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * Implements a receiver for input linking. There is exactly one receiver per
 * input port. Incoming events are either simply stored, or forwarded to the hosting
 * component if the component's scheduler strategy allows this (determined by the
 * semantics implementation.) Events are stored in queues in order to ensure
 * safe concurrent entry.
 *
 *
 */
public interface Receiver
{
	/** 
	 * Checks whether a message can be accepted at the moment or not. This method can be used
	 * for "hand shaking", however it can be accepted that some events might be dropped due to
	 * non-blocking entry. This condition is intentional, resolving blocking scenarios is not 
	 * a task for the framework but the used domain.
	 *   
	 * @return true for the success case (receive is granted,) false if not.
	 */
	public boolean canReceiveMessage();
	
	
	/**
	 * Puts a message into the receiver's input queue. Note that if the receiver is not
	 * able to receive the event, nothing happens. One should use the canRecieveMessage()
	 * request on forehand to test if accepting a new event is permitted.
	 * 
	 * @param newMessage the incoming message
	 * @throws MessageReceiveException in case the destination is full and the message has been dropped.
	 */
	public void receiveMessage(final Message<? extends Object> newMessage) throws MessageReceiveException;

	
	/**
	 * Returns the message's payload. If multiple messages are waiting, only
	 * the first one (oldest) is returned, the remaining ones are dropped. 
	 * 
	 * If nothing has been sent yet (or the sent messages have expired), the return
	 * value is null.
	 * 
	 * @return null if no event is to be found or the event data, formatted
	 * as a Message instance (probably the return values of multiple messages
	 * are to be put into a vector.)
	 */
	public Message<? extends Object> getMessage() throws MessageReceiveException;
	
	
	/**
	 * Returns all messages waiting at the inputs.. Whatever scheduler
	 * and dispatch method, the component must enforce a matching
	 * in and outputs.. 
	 * 
	 * If no message arrived so far, an empty list is returned.. 
	 * 
	 * @return a collection containing all remaining messages.
	 * @throws MessageReceiveException 
	 */
	public Collection<Message<? extends Object>> getAllMessages() throws MessageReceiveException;
	

	/**
	 * Tests whether at least one message is waiting in the receiver's RX buffer.
	 * If one or more messages are present, the method returns "true", otherwise "false".
	 *
	 * @return true if at least one message has been received, false if otherwise
	 * @throws MessageReceiveException 
	 */
	public boolean isMessageWaiting() throws MessageReceiveException;
	
	
	/** 
	 * Returns the RX-buffer containing all values this receiver is
	 * responsible for. 
	 * @return the associated RX buffer
	 */
	public RxBuffer getReceiveBuffer();
}
