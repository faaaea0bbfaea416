package director.fsm;

import director.fsm.component.FSMComponent;
import director.fsm.effect.BooleanEffect;
import director.fsm.effect.VoidEffect;
import director.fsm.effect.dynamic.DynamicEffect;

import framework.exception.IllegalOperationException;

import java.util.Collection;
import java.util.HashSet;

import simulator.core.framework.component.Container;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.time.SimulationTime;

/**
 * Class to declare FSM systems.
 *
 * It includes all functions, which could also be applied a FSMContainer and it
 * functions as a Container for communication and such...
 *
 */
public class FSMSystem extends FSMContainerImpl implements SimulationWorker {

    /**
     * Reference to the semantics... implicitly is director component as well.
     */
    protected FSMSemantics semantics;

    /**
     * Parameter constructor with calling parent half layer constructor.
     * @param parSemantics Semantics of Simulation Engine.
     */
    public FSMSystem(FSMSemantics parSemantics) {
        // This is the root container with no parent, so getFSMSemantics is overridden to return
        // the stored semantics instead of delegating.
        super(null);
        semantics = parSemantics;
    }

    @Override
    public FSMSemantics getFSMSemantics() {
        return semantics;
    }

    public VoidEffect newEffect(FSMComponent component, String code) {
        return DynamicEffect.effect(this, component, code);
    }

    public BooleanEffect newGuard(FSMComponent component, String code) {
        return DynamicEffect.guard(this, component, code);
    }

    /**
     * Returns a handle to the current time through the director or current
     * simulation time.
     *
     * @return The current simulation time.
     */
    public SimulationTime getTime() {
        return getFSMSemantics().getDirector().getSimulationTime();
    }


    /**
     * Returns simulation component by name.
     *
     * Note that the name does currently not have any meaning.
     */
    @Override
    public Container getCommunicationComponent(String portName) {
        // Every port name maps to the same communication endpoint.
        return getFSMSemantics().getCommEndpoint();
    }

    @Override
    public Collection<Container> getAllCommunicationComponents() {
        // A single-element set holding the one communication endpoint.
        Collection<Container> result = new HashSet<Container>();
        result.add(getFSMSemantics().getCommEndpoint());
        return result;
    }

    /**
     * Unused as the System gets its simulation worker and components from the
     * director through the semantics.
     */
    @Override
    public void setSimulationComponent(RunnableComponent simComponent) {
        // Always throws; the simulation component is fixed as the director of the semantics.
        throw new IllegalOperationException();
    }

    /**
     * @return Simulation component of the attached director.
     */
    @Override
    public RunnableComponent getSimulationComponent() {
        // The director serves as the simulation component of this worker.
        return getFSMSemantics().getDirector();
    }

}
