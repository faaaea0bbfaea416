package simulator.core.framework.components.link;

import java.util.Collection;

import simulator.core.framework.component.Component;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.messages.Message;

/**
 * Link is an interface for connecting two components, using ports. To communicate, a component needs a port.
 * 
 * Using a Link: To connect two components, one should subclass CommunicatingComponent to get a basic structure,
 * or use another form to create multiple ports and add them. Then, a third component, e.g. the Container
 * containing the two to be connected ones, should use the following code to connect the ports:
 * 
 * Link link = new LinkImpl(sourceComponent, "OutputPortName", destComponent, "InputPortName");
 * 
 * After this connection, the destination component will get messages sent to it via its input port.
 * 
 * Implementing a Port: See CommunicatingComponent.
 * 
 *
 */
public interface Link extends Component{
	/**
	 * Connect the given output and input port
	 * 
	 * @param fromPort source port
	 * @param destPort destination port
	 */
	public void connect(OutputPort fromPort, InputPort destPort);
	
	/**
	 * Disconnect the ports again, without deleting the link
	 */
	public void disconnect();
	
	/**
	 * Forward a message on the link, if it is connected. The message is already created and filled a
	 * suitable data structure, deciding what to do with it is also no longer the responsibility of the link.
	 * 
	 * @param message The message to send
	 */
	public void forward(Message<? extends Object> message);
	
	/**
	 * Return all connected ports. There should be one or two of them, never more. But if some are not
	 * ports but other connected constructs, like a bus, they might not show up. The integrity of these
	 * constructs uses more complex methods anyway.
	 * @return A Collection of connected components
	 */
	public Collection<Port> getConnectedPorts();
	
	/**
	 * Call with either an input or an output port. Will return the other connected port.
	 * 
	 * @param port Either input or output port
	 * @return Connected counterpart
	 */
	public Port getOtherPort(Port port);
	
	/**
	 * Test, if we are connected to the given port
	 * @param port The port to check
	 * @return Whether we are connected to it
	 */
	public boolean connectsTo(Port port);
	
	/**
	 * Return the port where messages get sent from
	 * @return output port where messages come from
	 */
	public OutputPort getFromPort();
	
	/**
	 * Return the port where messages get sent to
	 * @return input port where messages will go
	 */
	public InputPort getToPort();
}
