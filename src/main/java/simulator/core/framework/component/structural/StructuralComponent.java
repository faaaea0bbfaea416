/*
 * Groups contained components behind named delegate ports and resolves a port name to the
 * component that communicates on it. One map from port name to container is shared by every
 * method: setDelegatePort fills it, and the lookup and link methods read it.
 * replaceContainedComponent swaps a contained component by moving its links onto the replacement
 * before re-pointing the map entries. Resolution recurses through each mapped container's own
 * getCommunicationComponent.
 */
package simulator.core.framework.component.structural;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.Container;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.component.SemanticDomainMemberImpl;
import simulator.core.framework.components.link.Link;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.simulationcomponent.worker.AbstractSimulationWorker;

public class StructuralComponent extends SemanticDomainMemberImpl {

	/**
	 * Maps a port name to the contained container that handles it; one container may appear under
	 * several port names.
	 */
	protected Map<String, Container> mappedComponents;

	public StructuralComponent() {
		super();
		this.mappedComponents = new HashMap<String, Container>();
	}

	public StructuralComponent(SemanticDomainMember parent) {
		super(parent);
		this.mappedComponents = new HashMap<String, Container>();
	}

	public void setDelegatePort(String portName, Container component) {
		this.mappedComponents.put(portName, component);
	}

	/**
	 * Stores the worker's simulation component, not the worker, so later lookups and replacements
	 * see the component.
	 */
	public void setDelegatePort(String portName, AbstractSimulationWorker<?> worker) {
		this.mappedComponents.put(portName, worker.getSimulationComponent());
	}

	@Override
	public Collection<String> getDelegatePorts() {
		return this.mappedComponents.keySet();
	}

	public CommunicatingComponent getDelegate(String portName) {
		return this.mappedComponents.get(portName);
	}

	@Override
	public boolean hasDelegate(String portName) {
		return this.mappedComponents.containsKey(portName);
	}

	public void clearDelegate(String portName) {
		this.mappedComponents.remove(portName);
	}

	public void clearDelegates() {
		this.mappedComponents.clear();
	}

	// ----- simulation methods ---------------------------------------------------------------------------------------
	@Override
	public Container getCommunicationComponent(String portName) {
		// Delegates to the container mapped under the same port name; an unmapped name gives null
		// from the map, and the call then throws a NullPointerException.
		return (this.mappedComponents.get(portName)).getCommunicationComponent(portName);
	}
	
	@Override
	public Collection<Container> getAllCommunicationComponents() {
		// A container mapped under two port names is expanded twice, so the list can hold
		// duplicates.
		Collection<Container> result = new LinkedList<Container>();
		for (Container containedContainer : this.mappedComponents.values()) {
			result.addAll(containedContainer.getAllCommunicationComponents());
		}
		return result;
	}

	public void replaceContainedComponent(Container oldComponent, Container newComponent) {
		// Port names are gathered over all of the old component's communication components before
		// any link is touched, so redirecting cannot change the sets being walked.
		Collection<String> inputPortNames = this.getInputPortNames(oldComponent);
		Collection<String> outputPortNames = this.getOutputPortNames(oldComponent);
		InputPort inputPort;
		OutputPort outputPort;
		for (String inputPortName : inputPortNames) {
			// Each name is resolved on the old component again, so it must still map to a
			// communication component that exposes that port.
			inputPort =  oldComponent.getCommunicationComponent(inputPortName).getInputPort(inputPortName); 
			System.out.println("i:"+inputPort.getName()+" - "+inputPort.getConnectedLinks());
			this.redirectLinks(inputPort, newComponent);
		}
		for (String outputPortName : outputPortNames) {
			outputPort =  oldComponent.getCommunicationComponent(outputPortName).getOutputPort(outputPortName); 
			System.out.println("o:"+outputPort.getName()+" - "+outputPort.getConnectedLinks());
			this.redirectLinks(outputPort, newComponent);
		}
		// Only values change during this walk, which HashMap allows while iterating its key set;
		// every key that pointed at oldComponent now points at newComponent.
		for (String key : this.mappedComponents.keySet()) {
			if (this.mappedComponents.get(key) == oldComponent) {
				this.mappedComponents.put(key, newComponent);
			}
		}
	}
	
	public void replaceContainedComponent(AbstractSimulationWorker<?> oldWorker, AbstractSimulationWorker<?> newWorker) {
		replaceContainedComponent((Container)oldWorker.getSimulationComponent(), (Container)newWorker.getSimulationComponent());
	}
	
	protected void redirectLinks(InputPort input, Container newComponent) {
		// Iterating a copy keeps the loop independent of whether disconnect alters the port's own
		// link list.
		Collection<Link> connectedLinks = new HashSet<Link>();
		connectedLinks.addAll(input.getConnectedLinks());
		for (Link link : connectedLinks) {
			String sourcePortName = link.getFromPort().getName();
			Container sourceComponent = link.getFromPort().getParent();
			String targetPortName = link.getToPort().getName();
			// The new link keeps the old source and the target port name but ends on newComponent,
			// and it is made before the old link is disconnected.
			new LinkImpl(sourceComponent, sourcePortName, newComponent, targetPortName);
			link.disconnect();
		}
	}
	
	protected void redirectLinks(OutputPort output, Container newComponent) {
		Collection<Link> connectedLinks = new HashSet<Link>();
		connectedLinks.addAll(output.getConnectedLinks());
		for (Link link : connectedLinks) {
			String sourcePortName = link.getFromPort().getName();
			String targetPortName = link.getToPort().getName();
			Container targetComponent = link.getToPort().getParent();
			new LinkImpl(newComponent, sourcePortName, targetComponent, targetPortName);
			link.disconnect();
		}
	}
	
	protected Collection<String> getInputPortNames(Container component) {
		// A set, so a port name used by several communication components is returned once.
		Collection<String> result = new HashSet<String>();
		for (Container communicationComponent : component.getAllCommunicationComponents()) { 
			for (InputPort inputPort : communicationComponent.getInputPorts()) {
				result.add(inputPort.getName());
			}
		}
		return result;
	}
	
	protected Collection<String> getOutputPortNames(Container component) {
		Collection<String> result = new HashSet<String>();
		for (Container communicationComponent : component.getAllCommunicationComponents()) {
			for (OutputPort outputPort : communicationComponent.getOutputPorts()) {
				result.add(outputPort.getName());
			}
		}
		return result;
	}
	
}
