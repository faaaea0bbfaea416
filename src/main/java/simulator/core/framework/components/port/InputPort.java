package simulator.core.framework.components.port;

import simulator.core.framework.component.event.provider.MessageEventProvider;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * InputPort is an interface for implementing input-ports for components. It has an extra interface for
 * setting the receiver, a receive method and getters for the name, a reference on the containing component
 * and its receiver.
 *
 */
public interface InputPort extends Port, MessageEventProvider{

	/**
	 * Receive is for ports what the onMessage is for components. It delivers a message to the receiver.
	 * 
	 * @param message Message to receive
	 * @throws MessageReceiveException If something goes wrong in delivery to the receiver
	 */
	public void receive(Message<? extends Object> message) throws MessageReceiveException;

	/**
	 * Set the receiver to collect all relevant messages send to this port
	 * 
	 * @param newReceiver The new receiver
	 */
	public void setReceiver(Receiver newReceiver);

	/**
	 * Return the receiver, got from the director
	 * 
	 * @return The current receiver
	 */
	public Receiver getReceiver();
	
	/**
	 * Test if the receiver of this port can currently accept a message.
	 * 
	 * @return True, if a message can be received
	 */
	public boolean canReceive();

	/**
	 * This is the inverse method of connecting to a source port. Expect this to be called from a link, not from
	 * a previous port, and just update datastructures accordingly. It is not expected to do any sanity checks.
	 * 
	 * @param link The connection object between the two communicating components
	 */
	public void connectDestPort(Link link);
	
	/**
	 * Test whether one can connect to a given link. Especially for bi-directional, combined ports this
	 * can include a complex analysis whether it is an appropriate link to connect to.
	 * 
	 * @param link The link the input port would be connected to
	 * @return Whether its a proper link to connect to
	 */
	public boolean canConnectDestPort(Link link);
}
