package simulator.core.framework.components.port;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.event.listener.MessageEventListener;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * A bi-directional port, combining one input and one output port and delegating to them.
 *
 */
public class BidirectionalPort extends PortImpl implements InputPort, OutputPort, Port{

	/**
	 * Inbound port, receiving calls are delegated to it
	 */
	protected InputPort inputPort = null;
	
	/**
	 * Outbound port, sending calls are delegated to it
	 */
	protected OutputPort outputPort = null;

	/**
	 * Create an anonymous bi-directional port
	 * 
	 * @param parent
	 */
	public BidirectionalPort(Container parent) {
		super(parent);
		// The inner ports have no parent, so queueMessage on them never fills in a default sender.
		inputPort = new InputPortImpl(null);
		outputPort = new OutputPortImpl(null);
	}
	
	/**
	 * Create the port, with the name as reference on the subports
	 * 
	 * @param parent
	 * @param name
	 */
	public BidirectionalPort(Container parent, String name){
		super(parent, name);
		// For name "a" the port is "a" and the inner ports are "a_input" and "a_output".
		inputPort = new InputPortImpl(null, name + "_input");
		outputPort = new OutputPortImpl(null, name + "_output");
	}
	
	@Override
	public synchronized void setName(String newName) {
		// Keeps the inner names in step: "b" gives "b_input" and "b_output".
		this.name = newName;
		inputPort.setName(this.name + "_input");
		outputPort.setName(this.name + "_output");
	}

	/**
	 * Return the input port
	 * 
	 * @return
	 */
	public InputPort getInputPort() {
		return inputPort;
	}

	/**
	 * Set the input port
	 * 
	 * @param newInputPort
	 */
	public synchronized void setInputPort(InputPort newInputPort) {
		// The replacement port takes over no links, listeners or name from the old one.
		this.inputPort = newInputPort;
	}

	/**
	 * Return the output port
	 * 
	 * @return
	 */
	public OutputPort getOutputPort() {
		return outputPort;
	}

	/**
	 * Set the output port
	 * 
	 * @param newOutputPort
	 */
	public synchronized void setOutputPort(OutputPort newOutputPort) {
		this.outputPort = newOutputPort;
	}

	@Override
	public void receive(Message<? extends Object> message) throws MessageReceiveException {
		inputPort.receive(message);
	}

	@Override
	public synchronized void setReceiver(Receiver newReceiver) {
		inputPort.setReceiver(newReceiver);
	}

	@Override
	public synchronized Receiver getReceiver() {
		return inputPort.getReceiver();
	}

	@Override
	public synchronized boolean canReceive(){
		return inputPort.canReceive();
	}

	@Override
	public synchronized void connectDestPort(Link link) {
		inputPort.connectDestPort(link);
	}

	@Override
	public synchronized boolean canConnectDestPort(Link link) {
		return inputPort.canConnectDestPort(link);
	}
	
	@Override
	public Message<? extends Object> getFirstMessage() {
		return outputPort.getFirstMessage();
	}

	@Override
	public boolean hasMessageWaiting() {
		return outputPort.hasMessageWaiting();
	}

	@Override
	public void queueMessage(Message<? extends Object> message) {
		outputPort.queueMessage(message);
	}

	@Override
	public void transmitAllMessages() {
		outputPort.transmitAllMessages();
	}

	@Override
	public void transmitFirstMessage() {
		outputPort.transmitFirstMessage();
	}

	@Override
	public synchronized void connectSourcePort(Link link) {
		outputPort.connectSourcePort(link);
	}

	@Override
	public synchronized boolean canConnectSourcePort(Link link) {
		return outputPort.canConnectSourcePort(link);
	}

	@Override
	public synchronized void disconnect(Link link) {
		// A link may sit on either inner port, so both are asked; the one without it is left
		// unchanged.
		inputPort.disconnect(link);
		outputPort.disconnect(link);
	}

	@Override
	public void setMuted(boolean muted) {
		outputPort.setMuted(muted);
	}

	@Override
	public boolean isMuted() {
		return outputPort.isMuted();
	}

	@Override
	public Collection<Link> getConnectedLinks() {
		// A set, so a link registered on both inner ports counts once; order is not kept.
		HashSet<Link> links = new HashSet<Link>();
		links.addAll(inputPort.getConnectedLinks());
		links.addAll(outputPort.getConnectedLinks());
		return links;
	}

	@Override
	public void addMessageListener(MessageEventListener listener) {
		// One listener sees both incoming and outgoing traffic.
		inputPort.addMessageListener(listener);
		outputPort.addMessageListener(listener);
	}

	@Override
	public void clearMessageListeners() {
		inputPort.clearMessageListeners();
		outputPort.clearMessageListeners();
	}

	@Override
	public Collection<MessageEventListener> getMessageListeners() {
		// A listener added through addMessageListener is on both inner ports, so it appears twice
		// here.
		Collection<MessageEventListener> result = new LinkedList<MessageEventListener>();
		result.addAll(inputPort.getMessageListeners());
		result.addAll(outputPort.getMessageListeners());
		return result;
	}
}
