package simulator.core.framework.components.port;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.event.listener.MessageEventListener;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.messages.Message;

/**
 * OutputPortImpl is a base class for implementing output-ports for components. It queues messages and
 * transmits them to all connected links, informing registered listeners.
 *
 */
public class OutputPortImpl extends PortImpl implements OutputPort{

	/**
	 * A queue which holds the waiting (for transport) messages
	 */

	Queue<Message<? extends Object>> waitingMessages = new LinkedList<Message<? extends Object>>();
	
	/**
	 * Mute the port, if it's true, messages send will disappear
	 */
	protected boolean isMuted = false;
	
	/**
	 * List of all listeners, which should be informed when messages are transmitted
	 */
	protected Collection<MessageEventListener> messageEventListeners = new LinkedList<MessageEventListener>();

	/**
	 * Constructor for the container as reference port. Some names can then be anonymous, especially inputs,
	 * where one can simply say there is something getting into direction x. We also define no builder, because
	 * ports will be build by their parent components, which will have the class of the port as default
	 * attribute. This also permits two containers which do not share a port-connection interface to connect.
	 */
	public OutputPortImpl(Container parent) {
		super(parent);
	}
	/**
	 * Constructor for the container as reference port. Nameless ports like ins and outs can here be easily
	 * encoded.
	 */
	public OutputPortImpl(Container parent, String name) {
		super(parent, name);
	}

	@Override
	public Message<? extends Object> getFirstMessage() {
		// Queue.remove throws NoSuchElementException on an empty queue, so callers check
		// hasMessageWaiting first.
		return waitingMessages.remove();
	}

	@Override
	public boolean hasMessageWaiting() {
		return !waitingMessages.isEmpty();
	}

	@Override
	public void queueMessage(Message<? extends Object> message) {
		if (message == null)
			return;

		message.getSender(); 
		
		// A muted port drops the message before it is queued, so no listener hears of it.
		if (this.isMuted)
			return;
		// A sender is filled in only when it is missing and the parent is a SimulationComponent.
		if (this.getParent() != null && this.getParent() instanceof SimulationComponent && message.getSender() == null){ //Set the sender if not already done
			message.setSender(((SimulationComponent)this.getParent()).getDefaultWorker());
		}
		
		waitingMessages.offer(message);

	}

	@Override
	public void transmitAllMessages() {
		// Messages queued while forwarding are sent in this same call.
		while (hasMessageWaiting()){
			transmitFirstMessage();
		}
	}

	@Override
	public void transmitFirstMessage() {
		Message<? extends Object> currentMessage = getFirstMessage();
		if (currentMessage == null)
			return;
		// Listeners are told even when no link is connected.
		emitMessageEvent(currentMessage);
		boolean isFirstLink = true;
		// With three links, the first gets the original and the other two each get a clone, so no
		// two receivers share one instance.
		for (Link link : connectedLinks){
			if (isFirstLink) //Pass one directly and clone the others
				link.forward(currentMessage);
			else
				link.forward(currentMessage.cloneMessage());
			isFirstLink = false; 
		}
	}

	@Override
	public synchronized void connectSourcePort(Link link){
		// Duplicates are kept, as in InputPortImpl.
		connectedLinks.add(link);
	}

	@Override
	public synchronized void disconnect(Link link) {
		connectedLinks.remove(link);
	}

	@Override
	public boolean canConnectSourcePort(Link link) {
		return true; //Most ports want to connect
	}
	@Override
	public void setMuted(boolean muted) {
		this.isMuted = muted;
	}
	@Override
	public boolean isMuted() {
		return this.isMuted;
	}
	@Override
	public void addMessageListener(MessageEventListener listener){
		messageEventListeners.add(listener);
	}
	@Override
	public void clearMessageListeners(){
		messageEventListeners.clear();
	}
	@Override
	public Collection<MessageEventListener> getMessageListeners(){
		Collection<MessageEventListener> result = new LinkedList<MessageEventListener>();
		result.addAll(messageEventListeners);
		return result;
	}
	public void emitMessageEvent(Message<?> msg){
		// Every listener gets its own clone, so it cannot alter what the links deliver.
		for(MessageEventListener listener : messageEventListeners){
			listener.onMessageEvent(this, msg.cloneMessage());
		}
	}
}
