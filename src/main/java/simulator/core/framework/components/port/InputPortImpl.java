package simulator.core.framework.components.port;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.event.listener.MessageEventListener;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * InputPort is a class for implementing input-ports for components. It has an extra implementation for
 * setting the receiver, a receive method and getters for the name, a reference on the containing component
 * and its receiver.
 *
 */
public class InputPortImpl extends PortImpl implements InputPort{
	/**
	 * Reference to the receiver, storing objects until they are needed
	 */
	protected Receiver receiver = null;

	/**
	 * List of all listeners, which should be informed of new messages
	 */
	protected Collection<MessageEventListener> messageEventListeners = new LinkedList<MessageEventListener>();
	
	/**
	 * Constructor for the container as reference port. Some names can then be anonymous, especially inputs,
	 * where one can simply say there is something getting into direction x. We also define no builder, because
	 * ports will be build by their parent components, which will have the class of the port as default
	 * attribute. This also permits two containers which do not share a port-connection interface to connect.
	 */
	public InputPortImpl(Container parent) {
		super(parent);
	}
	/**
	 * Constructor for the container as reference port. Nameless ports like ins and outs can here be easily
	 * encoded.
	 */
	public InputPortImpl(Container parent, String name) {
		super(parent, name);
	}
	
	@Override
	public void receive(Message<? extends Object> message) throws MessageReceiveException{
		// Without a receiver this throws before any listener is told.
		if (receiver == null)
			throw (new MessageReceiveException("InputPort " + this.getName() + " of Component " + (this.getParent() == null ? null : this.getParent().getName()) + " has no receiver set! "));

		// Each listener gets its own clone before the receiver gets the original.
		emitMessageEvent(message);
		receiver.receiveMessage(message);
	}
	
	@Override
	public synchronized void setReceiver(Receiver newReceiver) {
		this.receiver = newReceiver;
	}

	@Override
	public synchronized Receiver getReceiver() {
		return receiver;
	}

	@Override
	public boolean canReceive() {
		// With no receiver set, as on a NullInputPort, nothing can be received.
		return receiver != null && receiver.canReceiveMessage();
	}
	
	@Override
	public synchronized void connectDestPort(Link link){
		// A list, so adding the same link twice keeps it twice, and one disconnect removes only
		// one entry.
		connectedLinks.add(link);
	}

	@Override
	public synchronized void disconnect(Link link) {
		connectedLinks.remove(link);
	}

	@Override
	public synchronized boolean canConnectDestPort(Link link) {
		return true; //Most ports would not deny connections to itself
	}
	@Override
	public void addMessageListener(MessageEventListener listener){
		System.out.println("Add");
		messageEventListeners.add(listener);
	}
	@Override
	public void clearMessageListeners(){
		messageEventListeners.clear();
	}
	@Override
	public Collection<MessageEventListener> getMessageListeners(){
		// A copy, so changing the result does not change the listeners.
		Collection<MessageEventListener> result = new LinkedList<MessageEventListener>();
		result.addAll(messageEventListeners);
		return result;
	}
	public void emitMessageEvent(Message<?> msg){
		if(messageEventListeners.isEmpty())
			return;
		for(MessageEventListener listener : messageEventListeners){
			// Every listener gets a separate clone, so none can alter what another listener or the
			// receiver sees.
			listener.onMessageEvent(this, msg.cloneMessage());
		}
	}
}
