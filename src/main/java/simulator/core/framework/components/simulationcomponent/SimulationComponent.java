package simulator.core.framework.components.simulationcomponent;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.runnablecomponent.RunnableComponentImpl;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Abstract base class for Simulation Components that are handled inside Simulation Directors.
 *
 * <p>
 * A Simulation Component holds a Simulation Worker, which can be set via {@link #setWorker(SimulationWorker)}.
 * </p>
 *
 * <p>
 * Simulation Components are Runnable Components by definition which means that they are bound to
 * their director and have to be executed in the order that is determined by their director.<br />
 * </p>
 *
 * <p><u>Basic</u> methods for communication purposes are inherited from the {@link SemanticDomainMemberImpl}
 * class and therefore are available in an implementing class.
 * </p>
 *
 */
public abstract class SimulationComponent<WORKER extends SimulationWorker<?>> extends RunnableComponentImpl implements
        SimulationComponentIF<WORKER> {

    // =======================================================================//
    // ==================== + Member Variables + ===========================//
    // =======================================================================//

    /**
     * The only worker for this SimulationComponent.
     */
    protected WORKER worker = null;

    // =======================================================================//
    // ======================= + Constructors + =============================//
    // =======================================================================//

    /**
     * Creates a Simulation Component with default properties.
     *
     * @param parentComponent
     *            The Parent of the new Simulation Component (must be a {@link SemanticDomainMember})
     */
    public SimulationComponent( SemanticDomainMember parentComponent ) {
        // The parent must be a SemanticDomainMember; setParent throws BadParentException for any
        // other Container.
        super( parentComponent );
    }

    // =======================================================================//
    // ======================= + Public Methods + ===========================//
    // =======================================================================//

    /**
     * Sets the worker of this Simulation Component. This will overwrite the
     * currently used worker, if one is set.
     *
     * @param parWorker
     *            The worker that should be used during simulation.
     */
    @Override
    public synchronized void setWorker( WORKER parWorker ) {
        // Replaces any current worker without telling it; the old worker keeps its own reference
        // to this component.
        worker = parWorker;
    }

    /**
     * Returns the worker of this Simulation Component. May be null if currently
     * no worker is set.
     *
     * @return The worker of this Simulation Component.
     */
    @Override
    public WORKER getDefaultWorker() {
        // Null until a worker is set or after it is removed. A worker's setSimulationComponent
        // checks for null to claim this slot.
        return worker;
    }

    /**
     * Removes a worker from the simulation component. If the given worker is the current default
     * worker it will be removed.
     *
     * @param removedWorker
     *            The worker to remove from the simulation component.
     */
    @Override
    public synchronized void removeWorker( WORKER removedWorker ) {
        // Compares references, so removing any worker other than the current one does nothing.
        if ( worker == removedWorker ) {
            worker = null;
        }
    }

}
