package director.fsm.effect.dynamic;

import director.fsm.FSMSemantics;
import director.fsm.FSMSystem;
import director.fsm.effect.Effect;

import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;

/**
 * Basis class from which all dynamic effects derive.
 */
public abstract class DynamicBaseEffect<Type> implements Effect<Type> {
	
	/**
	 * Store default communication port.
	 */
	protected OutputPort out = null;
	
	/**
	 * Store communication object.
	 */
	protected SimulationComponent<?> comm = null;
	
	/**
	 * Store FSM system.
	 */
	protected FSMSystem fsm = null;
	
	/**
	 * Store FSM semantics object.
	 */
	protected FSMSemantics semantics = null;
	
	/**
	 * Derive from the base construction required for final effect classes.
	 * @param parFSMSystem
	 * 		The current FSM that the effect is invoked from.
	 */
	protected DynamicBaseEffect(FSMSystem parFSMSystem) {
		// Each lookup depends on the previous one, so this order is fixed. A null system throws
		// NullPointerException here. The port name "output" matches the one used by the generated
		// DynamicEffect source.
		fsm = parFSMSystem;
		semantics = fsm.getFSMSemantics();
		comm = semantics.getCommEndpoint();
		out = comm.getOutputPort("output");
	}
}
