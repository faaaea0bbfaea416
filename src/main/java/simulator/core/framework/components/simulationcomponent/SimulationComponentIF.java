package simulator.core.framework.components.simulationcomponent;

import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Class that defines how to fire within a environment of Simulation. Workers can be defined for each SimulationComponent.
 *
 */
public interface SimulationComponentIF<T extends SimulationWorker<?>> extends RunnableComponent {
    /**
     * Implementations replace the current worker, if any.
     */
    public void setWorker( T worker );

    /**
     * May return null; workers then take the slot when they are associated.
     */
    public T getDefaultWorker();

    /**
     * Removes a worker from the simulation component. If the given worker is the current default
     * worker it will be removed.
     *
     * @param removedWorker
     *            The worker to remove from the simulation component.
     */
    public void removeWorker( T removedWorker );
}
