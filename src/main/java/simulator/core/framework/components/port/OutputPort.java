package simulator.core.framework.components.port;

import simulator.core.framework.component.event.provider.MessageEventProvider;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.messages.Message;

/**
 * OutputPort is an interface for implementing output-ports for components. It has methods for
 * queueing and transmitting messages along the connected links.
 *
 */
public interface OutputPort extends Port, MessageEventProvider{

	/**
	 * Get waiting message. You can assume for a while that you will get ones which will fit to all of your
	 * links. Beware: This method returns the underlying Message and not a copy.
	 * @return A message object currently waiting from the port
	 */
	public Message<? extends Object> getFirstMessage();
	
	/**
	 * Has at least one message waiting?
	 * @return true if yes
	 */
	public boolean hasMessageWaiting();
	
	/**
	 * Queue a message to the port. Later (depending on the implementation) it will reach its destination
	 * via the associated ports links.
	 * 
	 * @param message Message to send
	 */
	public void queueMessage(Message<? extends Object> message);
	
	/**
	 * Pass all messages waiting along the link.
	 */
	public void transmitAllMessages();
	
	/**
	 * Pass one message waiting along the link. It is expected that there is at least one.
	 */
	public void transmitFirstMessage();

	/**
	 * Connect this source port to a link. This is expected to be called from the link.
	 * 
	 * @param link The link to connect to
	 */
	public void connectSourcePort(Link link);
	
	/**
	 * Test whether one can connect this output port to the given link. This method will almost always return true,
	 * knowing whether it can connect is too intensive to calculate everytime a port connects ;)
	 * 
	 * @param link The link the output port would be connected to
	 * @return Whether this port can potentially handle the connection
	 */
	public boolean canConnectSourcePort(Link link);
	
	/**
	 * Temporary mute the output and ignore all messages. This will not produce a (ignore)warning.
	 * @param muted If the port should be muted
	 */
	public void setMuted(boolean muted);
	
	/**
	 * Check if the output port is muted at the moment. Muted states can be changed any time.
	 * @return Whether the port is muted
	 */
	public boolean isMuted();
}
