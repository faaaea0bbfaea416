/*
 * Holds an insertion-ordered set of child components, its own ports among them, and finds them by
 * type, by name, or recursively through nested containers. Init calls are passed to the children
 * in the order they were added. Port lookups first ask the thread's scenario: when its topology is
 * fixed, lists and name maps of input and output ports are built on first use and reused after
 * that; otherwise each lookup scans the children again. Connection calls resolve only to this
 * container's own ports, and contained-connection calls throw. detach removes the container from
 * its parent and disconnects the links on its ports.
 */
package simulator.core.framework.component;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

import simulator.core.framework.api.ScenarioIF;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.InputPortImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.components.runnablecomponent.exception.WrongConnectionSetupException;
import simulator.core.framework.exception.SimulatorException;
import simulator.core.framework.factory.Factory;
import simulator.core.framework.factory.InstanceByClassFactory;
import simulator.core.framework.scenario.Scenario;

public class ContainerImpl extends ComponentImpl implements Container {

	/**
	 * These port caches stay null until the first lookup under a fixed topology, and nothing in
	 * this class clears them, so they describe the children present at that first call.
	 */
	protected Collection<InputPort> inputPortsCache = null;
	protected Collection<OutputPort> outputPortsCache = null;
	protected Map<String, InputPort> inputPortsNameCache = null;
	protected Map<String, OutputPort> outputPortsNameCache = null;
	/**
	 * The LinkedHashSet keeps insertion order, which sets both init order and lookup order; adding
	 * the same component twice leaves the set unchanged.
	 */
	protected LinkedHashSet<Component> containedComponents = new LinkedHashSet<Component>();
	protected Factory<InputPort> inputPortFactory = new InstanceByClassFactory<InputPort>(
			InputPortImpl.class);
	protected Factory<OutputPort> outputPortFactory = new InstanceByClassFactory<OutputPort>(
			OutputPortImpl.class);
	/**
	 * Set from the calling thread's scenario on the first port lookup that uses it, and kept for
	 * all later calls.
	 */
	protected ScenarioIF scenarioCache = null;

	public ContainerImpl(){
		super();
	}

	public ContainerImpl(Container parent){
		super(parent);
	}

	@Override
	public synchronized void localInit() {
		// Own children are initialized in the order they were added; each initializes its own.
		for (Component component : containedComponents) {
			component.localInit();
		}
	}

	@Override
	public synchronized void globalInit() {
		for (Component component : containedComponents) {
			component.globalInit();
		}
	}

	/**
	 * Returns the field itself rather than a copy, so a caller that adds or removes through it
	 * changes this container.
	 */
	@Override
	public synchronized Collection<Component> getContainedComponents() {
		return containedComponents;
	}

	/**
	 * isAssignableFrom lets subclasses and implementers match, so InputPort.class matches an
	 * InputPortImpl child. The cast to T is unchecked, so T must fit baseType. The result is a new
	 * list in child order and is empty when nothing matches.
	 */
	@Override
	public synchronized <T extends Component> Collection<T> getContainedComponentsByType(
			Class<?> baseType) {
		Collection<T> result = new LinkedList<T>();
		for (Component component : this.getContainedComponents()) {
			if (baseType.isAssignableFrom(component.getClass())) {
				result.add((T) component);
			}
		}
		return result;
	}

	/**
	 * Returns the first match in insertion order. Because name.equals is called, a null name
	 * throws a NullPointerException.
	 */
	@Override
	public synchronized Component getNamedContainedComponent(String name) {
		for (Component component : getContainedComponents()) {
			if (name.equals(component.getName())) {
				return component;
			}
		}
		return null;
	}

	@Override
	public synchronized Component getNamedContainedComponentType(
			Class<?> baseType, String name) {
		for (Component component : getContainedComponentsByType(baseType)) {
			// A null name finds a component of that type that has no name.
			if (Objects.equals(name, component.getName())) {
				return component;
			}
		}
		return null;
	}

	@Override
	public synchronized void addComponent(Component component) {
		containedComponents.add(component);
	}

	@Override
	public synchronized void removeComponent(Component component) {
		containedComponents.remove(component);
	}

	/**
	 * Returns the component itself when it is a direct child, the direct child container whose
	 * subtree holds it, or null. Example: this holds A and A holds B, so
	 * A.findComponentContainer(B) returns B and this.findComponentContainer(B) returns A.
	 */
	@Override
	public synchronized <T extends Component> T findComponentContainer(
			T component) {

		// First, is the component directly containted?
		if (getContainedComponents().contains(component)) {
			return component;
		} else {
			// If not, recursively ask the contained components that are
			// containers, and return the first result that is not null
			for (Component containedComponent : getContainedComponents()) {
				if (containedComponent instanceof Container == false)
					continue;
				Container containedContainer = (Container) containedComponent;
				if (containedContainer.findComponentContainer(component) != null) {
					// The cast to T is unchecked: the object returned is the child container, not
					// the component that was asked for.
					return (T) containedContainer;
				}
			}

			// The component was not found
			return null;
		}
	}

	/**
	 * True when the component sits anywhere in this subtree, at any depth.
	 */
	@Override
	public boolean containsComponent(Component component) {

		if (findComponentContainer(component) != null) {
			// Component was found
			return true;
		} else {
			// Component was not found
			return false;
		}
	}

	/**
	 * An existing input port with this name is returned instead of adding a second one; otherwise
	 * the new port becomes a child of this container.
	 */
	@Override
	public InputPort createInputPort(String portName) {
		if (this.getInputPort(portName) != null) {
			return this.getInputPort(portName);
		}
		InputPort input = new InputPortImpl(this);
		input.setName(portName);
		addComponent(input);
		return input;
	}

	@Override
	public OutputPort createOutputPort(String portName) {
		if (this.getOutputPort(portName) != null) {
			return this.getOutputPort(portName);
		}

		OutputPort output = new OutputPortImpl(this);
		output.setName(portName);
		addComponent(output);
		return output;
	}

	/**
	 * No name check is made here, so two calls with the same name add two separate ports.
	 */
	@Override
	public BidirectionalPort createBidirectionalPort(String portName) {
		BidirectionalPort commPort = new BidirectionalPort(this);
		commPort.setName(portName);
		addComponent(commPort);
		return commPort;
	}

	/**
	 * Under a fixed topology the first result is stored and returned on every later call;
	 * otherwise each call builds a new filtered list.
	 */
	@Override
	public synchronized Collection<InputPort> getInputPorts() {
		if (scenarioCache == null) {
			scenarioCache = Scenario.getThreadScenario();
		}
		if (scenarioCache.hasFixedTopology()) {
			if (inputPortsCache == null) {
				inputPortsCache = this
						.getContainedComponentsByType(InputPort.class);
			}
			return inputPortsCache;
		} else {
			return this.getContainedComponentsByType(InputPort.class);
		}
	}

	@Override
	public synchronized Collection<OutputPort> getOutputPorts() {
		if (scenarioCache == null) {
			scenarioCache = Scenario.getThreadScenario();
		}
		if (scenarioCache.hasFixedTopology()) {
			if (outputPortsCache == null) {
				outputPortsCache = this
						.getContainedComponentsByType(OutputPort.class);
			}
			return outputPortsCache;
		} else {
			return this.getContainedComponentsByType(OutputPort.class);
		}
	}

	/**
	 * Fills both the port lists and the name maps as needed, then looks in the input map before
	 * the output map, so an input port wins over an output port that has the same name. Within one
	 * kind, the map keeps the last port with a given name in child order.
	 */
	@Override
	public synchronized Port getPort(String portName) {
		Component foundComponent = null;
		if (scenarioCache == null) {
			scenarioCache = Scenario.getThreadScenario();
		}
		if (scenarioCache.hasFixedTopology()) {
			Port foundPort = null;
			// Initialize cache
			if (inputPortsCache == null) {
				inputPortsCache = this
						.getContainedComponentsByType(InputPort.class);
			}
			if (outputPortsCache == null) {
				outputPortsCache = this
						.getContainedComponentsByType(OutputPort.class);
			}
			if (inputPortsNameCache == null) {
				inputPortsNameCache = new HashMap<String, InputPort>();
				for (InputPort port : inputPortsCache) {
					inputPortsNameCache.put(port.getName(), port);
				}
			}
			if (outputPortsNameCache == null) {
				outputPortsNameCache = new HashMap<String, OutputPort>();
				for (OutputPort port : outputPortsCache) {
					outputPortsNameCache.put(port.getName(), port);
				}
			}
			// getting from cache
			if ((foundPort = inputPortsNameCache.get(portName)) != null) {
				return foundPort;
			} else if ((foundPort = outputPortsNameCache.get(portName)) != null) {
				return foundPort;
			} else {
				return null;
			}
		} else {
			// This branch scans the children with Objects.equals, so a null portName matches an
			// unnamed port.
			foundComponent = this.getNamedContainedComponentType(
					InputPort.class, portName);
			if (foundComponent != null) {
				return (Port) foundComponent;
			}
			foundComponent = this.getNamedContainedComponentType(
					OutputPort.class, portName);
			if (foundComponent != null) {
				return (Port) foundComponent;
			}
			return null;
		}
	}

	/**
	 * Same scheme as getPort, limited to input ports; it fills only the input cache and the input
	 * name map.
	 */
	@Override
	public synchronized InputPort getInputPort(String portName) {
		Component foundComponent = null;
		if (scenarioCache == null) {
			scenarioCache = Scenario.getThreadScenario();
		}
		if (scenarioCache.hasFixedTopology()) {
			InputPort foundPort = null;
			// Initialize cache
			if (inputPortsCache == null) {
				inputPortsCache = this
						.getContainedComponentsByType(InputPort.class);
			}
			if (inputPortsNameCache == null) {
				inputPortsNameCache = new HashMap<String, InputPort>();
				for (InputPort port : inputPortsCache) {
					inputPortsNameCache.put(port.getName(), port);
				}
			}
			// getting from cache
			if ((foundPort = inputPortsNameCache.get(portName)) != null) {
				return foundPort;
			} else {
				return null;
			}
		} else {
			foundComponent = this.getNamedContainedComponentType(
					InputPort.class, portName);
			if (foundComponent != null) {
				return (InputPort) foundComponent;
			}
			return null;
		}
	}

	/**
	 * This lookup reads the thread's scenario on every call and does not use scenarioCache; apart
	 * from that it mirrors getInputPort for output ports.
	 */
	@Override
	public synchronized OutputPort getOutputPort(String portName) {
		Component foundComponent = null;
		if (Scenario.getThreadScenario().hasFixedTopology()) {
			OutputPort foundPort = null;
			// Initialize cache
			if (outputPortsCache == null) {
				outputPortsCache = this
						.getContainedComponentsByType(OutputPort.class);
			}
			if (outputPortsNameCache == null) {
				outputPortsNameCache = new HashMap<String, OutputPort>();
				for (OutputPort port : outputPortsCache) {
					outputPortsNameCache.put(port.getName(), port);
				}
			}
			// getting from cache
			if ((foundPort = outputPortsNameCache.get(portName)) != null) {
				return foundPort;
			} else {
				return null;
			}
		} else {
			foundComponent = this.getNamedContainedComponentType(
					OutputPort.class, portName);
			if (foundComponent != null) {
				return (OutputPort) foundComponent;
			}
			return null;
		}
	}

	/**
	 * Resolves only to this container's own input port, and returns null when no port has that
	 * name.
	 */
	@Override
	public InputPort connectToInput(String portName) {
		return getInputPort(portName);
	}

	/**
	 * The target must equal this container; any other target throws a SimulatorException.
	 */
	@Override
	public InputPort connectToInput(Container target, String portName) {
		if (target.equals(this)) {
			return getInputPort(portName);
		} else {
			throw new SimulatorException(
					"Connecting to non-existing simulation component");
		}
	}

	/**
	 * A plain container cannot connect into its contained components. SemanticDomainMemberImpl
	 * overrides this and passes the call to its director.
	 */
	@Override
	public InputPort connectToContainedInput(Container target, String portName) {
		throw new WrongConnectionSetupException();
	}

	@Override
	public OutputPort connectToOutput(String portName) {
		return getOutputPort(portName);
	}

	@Override
	public OutputPort connectToOutput(Container target, String portName) {
		if (target.equals(this)) {
			return getOutputPort(portName);
		} else {
			throw new SimulatorException(
					"Connecting to non-existing simulation component");
		}
	}

	@Override
	public OutputPort connectToContainedOutput(Container target, String portName) {
		throw new WrongConnectionSetupException();
	}

	/**
	 * A container without a parent is the root and cannot be detached. Otherwise it is removed
	 * from its parent first, then each link on its input and output ports is disconnected.
	 */
	@Override
	public synchronized void detach() {
		if (getParent() == null) {
			throw new RuntimeException("Cannot remove root component");
		}
		getParent().removeComponent(this);
		for (InputPort inputPort : getInputPorts()) {
			// Disconnect every link attached to this port
			for (Link link : inputPort.getConnectedLinks()) {
				link.disconnect();
			}
		}
		for (OutputPort outputPort : getOutputPorts()) {
			// Disconnect every link attached to this port
			for (Link link : outputPort.getConnectedLinks()) {
				link.disconnect();
			}
		}
	}

	/**
	 * This container acts as its own communication component for any port name and has no delegate
	 * ports, so hasDelegate returns false and getDelegatePorts returns an empty set.
	 */
	@Override
	public Container getCommunicationComponent(String portName) {
		return this;
	}

	@Override
	public Collection<Container> getAllCommunicationComponents() {
		Collection<Container> result = new HashSet<Container>();
		result.add(this);
		return result;
	}

	@Override
	public Collection<String> getDelegatePorts() {
		return new HashSet<String>();
	}

	@Override
	public boolean hasDelegate(String portName) {
		return false;
	}
}
