package director.timedirector;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.CoreReceiver;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * Receiver for use within a time triggered domain. Every message received by
 * this receiver will be added to the receive buffer. But as the execution
 * semantics will ignore messages received inside the time step, it can
 * be assured that messages received inside the active time slice are
 * ignored.
 * 
 * 
 */
public class TimeTriggeredReceiver extends CoreReceiver {
	
	/**
	 * Constructor. Create receiver and initialize it with a referring time
	 * triggered simulation component and its owning input port.
	 * 
	 * @param receiverComponent Simulation component, that this receiver belongs to.
	 * @param port Owning input port.
	 */
	public TimeTriggeredReceiver(RunnableComponent receiverComponent,
										InputPort port) {
		super(receiverComponent, port);
	}
	
	/**
	 * Always return true: do not ignore messages in this receiver. 
	 * Messages sent while the simulation component is active should 
	 * simply be ignored and are added to the receiver buffer nonetheless.
	 */
	@Override
	public boolean canReceiveMessage() {
		return true;
	}
	
	/**
	 * The superclass call runs first, so if it throws MessageReceiveException the message is not
	 * buffered.
	 */
	@Override
	public void receiveMessage(Message<? extends Object> newMessage) 
			throws MessageReceiveException {
		// make sure the simulation component is ready
		super.receiveMessage(newMessage);
		
		// add message to receive buffer
		this.receiveBuffer.addMessage(newMessage);
	}

	@Override
	public Message<? extends Object> getMessage() 
			throws MessageReceiveException {
		return this.receiveBuffer.getMessage();
	}

	@Override
	public Collection<Message<? extends Object>> getAllMessages() 
			throws MessageReceiveException {
		// The list holds the buffer's next message, or nothing when there is none. Later waiting
		// messages are not included.
		Collection<Message<? extends Object>> waitingMessage = 
			new LinkedList<Message<? extends Object>>();

		if (this.receiveBuffer.peekMessage() != null)
			waitingMessage.add(this.receiveBuffer.getMessage());
		return waitingMessage;
	}

	@Override
	public boolean isMessageWaiting() throws MessageReceiveException {
		// Peeks, so the waiting message stays in the buffer for a later getMessage.
		if (this.receiveBuffer.peekMessage() != null) {
			return true;
		} else {
			return false;
		}
	}
	
	protected RunnableComponent getSimulationComponent() {
		return this.receiverSimComponent;
	}
}
