package simulator.core.framework.components.port;

import java.util.Collection;

import simulator.core.framework.component.Component;
import simulator.core.framework.component.event.listener.MessageEventListener;
import simulator.core.framework.components.link.Link;

/**
 * Port is the interface for the connection points of components, to which links are attached.
 *
 */
public interface Port extends Component{
	
	/**
	 * Return all links currently working on this port. One port might have more than one link.
	 * 
	 * @return Collection of all links, which are connected to this port
	 */
	public Collection<Link> getConnectedLinks();
	
	/**
	 * Disconnect a link. If the port is not connected to the given link, it will not be
	 * modified in any way.
	 * 
	 * @param link The link to disconnect
	 */
	public void disconnect(Link link);
	
	/**
	 * In the shown ports, listeners get a clone of each message: on receive for inputs and on
	 * transmit for outputs.
	 */
	public void addMessageListener(MessageEventListener listener);
	public void clearMessageListeners();
	/**
	 * The shown implementations return a copy, not the live collection.
	 */
	public Collection<MessageEventListener> getMessageListeners();
}
