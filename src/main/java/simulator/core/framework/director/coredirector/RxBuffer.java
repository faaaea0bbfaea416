package simulator.core.framework.director.coredirector;

import java.util.Collection;

import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/** The receive buffer object. All receive buffers have to implement the following 
 * methods
 * 
 *
 */
public interface RxBuffer 
{
	/**
	 * Adds a message to the receive buffer.
	 * @param newMessage the message to add
	 */
	public void addMessage(final Message<? extends Object> newMessage);


	/**
	 * Retrieves a message from the receive buffer. The message is removed from the buffer afterwards.
	 * In case the buffer is empty, the result field is null. If more than one result is available at
	 * the moment, it is the buffers's duty to decide which message to deliver at this point, and
	 * which are to be dropped.  
	 * 
	 * @return the message requested
	 * @throws MessageReceiveException in case the component aborted message reception (for example 
	 * because no message has been received so far)
	 */
	public Message<? extends Object> getMessage() throws MessageReceiveException;


	/**
	 * Retrieves a messag, but does not remove it from the RX buffer. In case the buffer contains
	 * multiple messages at the time, it is the policy of the buffer to select which message to deliver at 
	 * this point, which possibly also depends on the semantics class used at the parent (director.)
	 * 
	 * @return the requested message
	 * @throws MessageReceiveException in case no message has been received so far
	 */
	public Message<? extends Object> peekMessage() throws MessageReceiveException;


	/**
	 * Retrieves all messages at the moment present in the receive buffer. The messages 
	 * itself are eventually dropped or stored, at the discretion of the receive buffer's
	 * implementation.  
	 * 
	 * @return all messages present at the buffer
	 * @throws MessageReceiveException if the component aborted message reception (for example because no
	 * message has been received so far)
	 */
	public Collection<Message<? extends Object>> peekAllMessages() throws MessageReceiveException;

	
	/**
	 * Removes all messages from the receive buffer, of this is requested by the buffer
	 * implementation.
	 */
	public void clearBuffer();
	
	
	/** 
	 * This operation is identical to a getMessage() call, however it must be only available to the director. 
	 * For example, some buffers (accumulating buffers; see implementations.) have to differentiate between
	 * the user-side getMessage() call, which means the buffer can be safely cleared, while using the 
	 * director-side getMessage() functions as a "rollback" function and a en-queue some data again in order
	 * enable repeated scheduling (like in the timed semantics class.)
	 */
	public void directorRemoveCurrentMessage();
}
