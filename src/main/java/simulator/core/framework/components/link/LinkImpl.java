package simulator.core.framework.components.link;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.Container;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * Link is a simple class for connecting two components.
 * To communicate, a component needs a port.
 */
public class LinkImpl extends ComponentImpl implements Link{

	/**
	 * Link things via ports, from port
	 */
	protected OutputPort fromPort;

	/**
	 * Link things via ports, to port
	 */
	protected InputPort toPort;

	/**
	 * Create a link based on a port from and to port. Not only will
	 * the parent of the ports be relevant, but also the real source (the component which created
	 * messages) and destination component.
	 * 
	 * @param parFromComponent Component where the link starts
	 * @param fromPort Connected outgoing port
	 * @param parToComponent Component where the link ends
	 * @param toPort Connected inbound port
	 */
	public LinkImpl(CommunicatingComponent parFromComponent, String fromPort, CommunicatingComponent parToComponent, String toPort){ //Here, de-encapsulate the parameters and split into components and communication-components
		
		// The names are resolved to the containers that actually hold those ports, which may
		// differ from the components passed in.
		Container fromComponent = parFromComponent.getCommunicationComponent(fromPort);
		Container toComponent = parToComponent.getCommunicationComponent(toPort);
		// The two ends must share an ancestor container; if none is found this is null and the
		// next line fails.
		Container commonContainer = findCommonRoot(fromComponent, toComponent); //The common root of the source and dest container. Usually not null
		
		// The ports come from the common container, so the link sits at the level that can see
		// both ends.
		OutputPort output = commonContainer.connectToContainedOutput(fromComponent, fromPort);
		InputPort input = commonContainer.connectToContainedInput(toComponent, toPort);
		connect(output, input);
	}
	
	/**
	 * Create just a link based on two ports. Note that this is a bit less flexible than the
	 * component-port connect, because the link will not be reconnected if the components
	 * add containers inbetween.
	 * 
	 * @param from The port where the link starts
	 * @param to The port where the link ends
	 */
	public LinkImpl(OutputPort from, InputPort to){
		super(null);
		connect(from, to);
	}
	
	/**
	 * Create a link based on two ports. Note that this is a bit less flexible than the
	 * component-port connect, because the link will not be reconnected if the components
	 * add containers inbetween.
	 * 
	 * @param from The port where the link starts, must be an output port
	 * @param to The port where the link ends, must be an input port
	 * @throws IllegalPortTypeException If one of the ports has the wrong direction
	 */
	public LinkImpl(Port from, Port to){
		super(null);
		// Both directions are checked before connect, so a rejected pair leaves both ports
		// untouched.
		if (!(from instanceof OutputPort))
				throw(new IllegalPortTypeException());
		if (!(to instanceof InputPort))
			throw(new IllegalPortTypeException());
		connect((OutputPort)from, (InputPort)to);
	}
	
	/**
	 * Find the common root of the two components, meaning the nearest container which contains both.
	 * This will be used to find the container which hosts the link.
	 * 
	 * @param compA The first component
	 * @param compB The second one
	 * @return The common container, which can communicate with both, or null if there is none
	 */
	protected Container findCommonRoot(Container compA, Container compB){
		// Order of tests: same container, then one containing the other, then a walk up from compA
		// through getNextParent(Director.class) until a container holds both.
		if (compA == compB)
			return compA;
		
		if (compA instanceof Container && compA.containsComponent(compB))
			return compA;
		
		if (compB instanceof Container && compB.containsComponent(compA))
			return compB;
		
		Container checkedComponent = compA;
		do{
			// Reaching a container without a parent means there is no shared ancestor.
			if (checkedComponent.getParent() == null) //We are not hosting any component shared between the two above
				return null;
			
			checkedComponent = checkedComponent.getNextParent(Director.class); //Get next parent container
		}while (!checkedComponent.containsComponent(compA) || !checkedComponent.containsComponent(compB));
		
		return checkedComponent;
	}
	
	/**
	 * Connect an input and an output port with this link. This will tell the ports to connect to it too.
	 * 
	 * @param from The output port to receive from
	 * @param to The input port to deliver to
	 */
	@Override
	public void connect(OutputPort from, InputPort to){
		// The fields are set before the ports register this link. Ports from an earlier connect
		// stay registered; disconnect first to move a link.
		this.fromPort = from;
		this.toPort = to;
		
		fromPort.connectSourcePort(this);
		toPort.connectDestPort(this);
	}
	
	/**
	 * The opposite of connect. Tells the ports to disconnect from the link.
	 */
	@Override
	public void disconnect(){
		// The ports drop this link, but the fields keep them, so getFromPort, getToPort and
		// connectsTo still report them afterwards.
		fromPort.disconnect(this);
		toPort.disconnect(this);
	}
	
	/**
	 * Forward a message on to the event receiver. This will be the part where the deciding will begin
	 * what to do with the message. As I think more of the messages as events, this is the place where
	 * events are redirected and routed to the event receiver.
	 * 
	 * The recipient can be a component which will sort them, or multiple receivers. Since multiple receivers
	 * could be within different containers, the Link should not know all those details.
	 * 
	 * @param message The message to send
	 */
	@Override
	public void forward(Message<? extends Object> message){
		// A delivery failure is only printed. The sender never sees it, and the other links of the
		// same output still get their copies.
		try {
			toPort.receive(message);
		} catch (MessageReceiveException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Collection<Port> getConnectedPorts() {
		// A new list on each call, in the order from-port then to-port.
		Collection<Port> result = new LinkedList<Port>();
		result.add(fromPort);
		result.add(toPort);
		return result;
	}

	@Override
	public Port getOtherPort(Port port) {
		// Compared by identity. Any port that is not fromPort, even one not on this link, gets
		// fromPort back.
		if (port == fromPort)
			return toPort;
		else
			return fromPort;
	}

	@Override
	public boolean connectsTo(Port port) {
		if (port == fromPort)
			return true;
		if (port == toPort)
			return true;
		return false;
	}

	@Override
	public OutputPort getFromPort() {
		return fromPort;
	}

	@Override
	public InputPort getToPort() {
		return toPort;
	}
}
