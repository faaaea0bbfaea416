package simulator.core.framework.components.simulationcomponent.worker;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;

/**
 * Simulation workers are part of the architecture that is called "inverted control".
 * Where simulation components are integrated into the simulation via director's components that implement simulation components can have
 * one or multiple workers that are responsible for the actual realization of required functionality.
 *
 */
public interface SimulationWorker<T extends RunnableComponent> extends CommunicatingComponent {
    /**
     * AbstractSimulationWorker also makes itself the component's worker if that slot is empty.
     */
    public void setSimulationComponent( T simulationComponent );

    /**
     * May be null if the worker was constructed with no component.
     */
    public T getSimulationComponent();
}
