package simulator.core.framework.director.coredirector;

import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * This abstract class represents a message receiver; every message
 * target object is represented by an instance of this class.
 * 
 * The abstract class itself is only an "accessor" to the input port;
 * it is the port's responsibility to receive messages and pass them
 * onto the "real" target component.
 * 
 * It inserts the specific input port into a newly arrived message. 
 * 
 * 
 */
public abstract class CoreReceiver implements Receiver
{
	/** A reference to the input port the actual receiver object
	 * is associated with. */
	protected InputPort inputPort;

	/** simulation component linked to this receiver */ 
	protected RunnableComponent receiverSimComponent = null;
	
	/** the RX buffer (contained in the parent simulation component */
	protected RxBuffer receiveBuffer = null;
	
	/**
	 * Constructor.
	 * @param receiverComponent the simulation component whose RX buffer is used.
	 * @param port the input port which is associated with this receiver.
	 */
	public CoreReceiver(final RunnableComponent receiverComponent, final InputPort port)
	{
		this.inputPort = port;
		this.receiverSimComponent = receiverComponent;
		
		// The buffer is fetched once here and kept. A DirectorComponent returns a new
		// TransparentBuffer per call, so each receiver on a director gets its own buffer. A null
		// component throws NullPointerException.
		this.receiveBuffer = receiverComponent.getComponentRxBuffer();
	}
	
	
	/**
	 * Adds the input port reference to the message; see {@link Message}
	 * for more details.
	 * 
	 * @param newMessage
	 * @throws MessageReceiveException
	 */
	public void receiveMessage(final Message<? extends Object> newMessage) throws MessageReceiveException
	{
		// This only tags the message with the port under the key "rxPort". This base method does
		// not put the message into the receive buffer.
		newMessage.addMessageProperty("rxPort", inputPort );
	}
	
	
	/**
	 * @return The RX buffer of the linked simulation component
	 */
	public RxBuffer getReceiveBuffer()
	{
		return this.receiveBuffer;
	}
}
