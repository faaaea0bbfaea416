package simulator.core.framework.component;

import java.util.Collection;

import simulator.core.annotation.CreateChildProperty;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.Port;

/**
 * A container component is a component within which other components can be
 * nested. Container components allow the hierarchical composition of systems.
 */
public interface Container extends Component, CommunicatingComponent {
	
	/**
	 * Returns all sub-components (child components).
	 * 
	 * @return		all child components.
	 */
	public Collection<Component> getContainedComponents();
	
	/**
	 * The componentType argument is not tied to T, so the caller's element type is unchecked.
	 */
	public <T extends Component> Collection<T> getContainedComponentsByType( Class<?> componentType );

	/**
	 * Returns a sub-component with a specific name. 
	 * 
	 * @param	componentName	name of the component
	 * @return		component with the specified name or null if no component was found.
	 */
	public Component getNamedContainedComponent( String componentName );
	
	/**
	 * Returns a sub-component with the specified component type and name.
	 * @param	componentType	class of the component
	 * @param	componentName	name of the component. Can be null.
	 * @return		the matching sub-component
	 */
	public Component getNamedContainedComponentType( Class<?> componentType, String componentName );
	
	/**
	 * Adds a new component to the parent's list of sub-components.
	 * 
	 * @param	component	new sub-component.
	 */
	public void addComponent( Component component );
	
	/**
	 * Removes a component from the list of sub-components.
	 * 
	 * @param	component	component to be removed.
	 */
	public void removeComponent( Component component );
	
	/**
	 * Returns T, so callers keep the component's static type.
	 */
	public <T extends Component> T findComponentContainer( T component );
	/**
	 * Checks whether a component exists in the list of sub-components.
	 * 
	 * @param	component	component instance
	 * @return		true if component is present in the list.
	 */
	public boolean containsComponent( Component component );
	
	/**
	 * The following methods allow the creation of ports in a component.
	 * TODO: Think about for structure: in, out, in/out. How about external and internal connection.
	 */
	@CreateChildProperty(name = "input")
	public InputPort createInputPort( String name );
	
	/**
	 * The create methods carry distinct CreateChildProperty names: input, output and inout.
	 */
	@CreateChildProperty(name = "output")
	public OutputPort createOutputPort( String name ) ;

	@CreateChildProperty(name = "inout")
	public BidirectionalPort createBidirectionalPort( String name );
	
	/**
	 * Input and output ports are listed separately, and the bidirectional create method has no
	 * matching getter here.
	 */
	public Collection<InputPort> getInputPorts();
	public Collection<OutputPort> getOutputPorts();
	
	
	/***************************************
	 * New Port Connection API
	 ***************************************
	 ***************************************/
	
	public Port getPort( String portName );
	
	/**
	 * Typed lookups by name, next to the untyped getPort.
	 */
	public InputPort getInputPort( String portName );

	public OutputPort getOutputPort( String portName );
	
	/**
	 * Overloads differ in the target: a port named on this container, or a named port on another
	 * container.
	 */
	public InputPort connectToInput( String containerPortName );

	public InputPort connectToInput( Container target, String targetPortName );

	/**
	 * Contained variants take a target container alongside the port name.
	 */
	public InputPort connectToContainedInput( Container target, String targetPortName );

	public OutputPort connectToOutput( String containerPortName );

	public OutputPort connectToOutput( Container target, String targetPortName );

	public OutputPort connectToContainedOutput( Container target, String targetPortName );
	
	/**
	 * Part of the connection API above, alongside the delegate queries below.
	 */
	public void detach();

	public Collection<String> getDelegatePorts();

	/**
	 * Tests a single name among those returned by getDelegatePorts.
	 */
	public boolean hasDelegate(String delegateName);
}
