package director.fsm.component;

import director.fsm.FSMSemantics;
import director.fsm.FSMSystem;

import java.util.Collection;
import java.util.HashSet;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.Container;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;

/**
 * Base class for components that run an FSM under their own internal director. It exposes the
 * semantics object's single endpoint as its only communication component.
 */
public abstract class FSMComponent implements CommunicatingComponent {
	
	/**
	 * The Director for running the FSM system.
	 */
	protected Director director = null;
	
	/**
	 * Stores a Semantics class for the FSM.
	 */
	protected FSMSemantics fsmSemantics = null;
	
	/**
	 * Build an FSM component.
	 */
	public FSMComponent(SemanticDomainMember parentComponent) {
		// Create internal Director object.
		director = new DirectorComponent(parentComponent);
		// Create Semantics object.
		fsmSemantics = new FSMSemantics(director,new SimulationDuration(1000L));
	}
	
	/**
	 * Returns component's Director.
	 * @return
	 * 		Director object for controlling the simulation.
	 */
	public Director getFSMDirector() {
		return director;
	}
	
	/**
	 * Returns the FSM object.
	 * @return
	 * 		FSM object encapsulating all FSM states and components.
	 */
	public FSMSystem getFSMSystem() {
		return fsmSemantics.getFSMSystem();
	}

	/**
	 * Return communication endpoint.
	 * @return
	 * 		Communication component associated with this FSM system.
	 */
	@Override
	public SimulationComponent<?> getCommunicationComponent(String portName) {
		// The port name is ignored, so every name returns the same endpoint.
		return fsmSemantics.getCommEndpoint();
	}
	
	/**
	 * Returns all communication components available in this FSM component.
	 * @return
	 * 		Collection of all communication components (see {@link CommunicatingComponent#getCommunicationComponent(String)}).
	 */
	@Override
	public Collection<Container> getAllCommunicationComponents() {
		// This set always holds exactly one element: the endpoint returned by
		// getCommunicationComponent.
		Collection<Container> result = new HashSet<Container>();
		result.add(fsmSemantics.getCommEndpoint());
		return result;
	}

}
