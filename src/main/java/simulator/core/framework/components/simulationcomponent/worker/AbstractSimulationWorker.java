package simulator.core.framework.components.simulationcomponent.worker;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.component.SimulationComponentProxyIF;
import simulator.core.framework.component.interfaces.NestableComponent;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.simulationcomponent.SimulationComponentIF;

/**
 * Abstract class for Simulation Actions that can be performed within a Simulation Component.
 *
 */

public abstract class AbstractSimulationWorker<T extends SimulationComponentIF> implements SimulationWorker<T>,
        NestableComponent {

    // =======================================================================//
    // ==================== + Member Variables + ===========================//
    // =======================================================================//

    /**
     * The Simulation Component that is controlled by this worker.
     */
    protected T simulationComponent = null;

    /**
     * The alias name of this worker.
     */
    protected String name = null;

    // =======================================================================//
    // ======================= + Constructors + =============================//
    // =======================================================================//

    /**
     * Creates a new Simulation Worker. This method should be given a proxied Simulation Component,
     * but can also be used with a "sole" Simulation Component. For any other Semantic Domain Member
     * a default Simulation Component is created.
     *
     * @param parSimComponent
     *            The associated Simulation Component.
     */
    @SuppressWarnings( "unchecked" )
    public AbstractSimulationWorker( SemanticDomainMember parSimComponent ) {
        // if parSimComponent is a proxy and valid simulation component
        if ( ( parSimComponent instanceof SimulationComponentProxyIF ) &&
                ( ( (SimulationComponentProxyIF) parSimComponent ).getSimulationComponent() != null ) ) {
            // A proxy is only unwrapped if it holds a component. A proxy holding null falls
            // through to the checks below.
            setSimulationComponent( (T) ( (SimulationComponentProxyIF) parSimComponent ).getSimulationComponent() );
            return;
        }
        if ( parSimComponent instanceof SimulationComponentIF ) {
            // The cast to T is unchecked; a component of the wrong type only fails later, where it
            // is used as T.
            setSimulationComponent( (T) parSimComponent ); // its a simcomponent
            return;
        }
        // True for every non-null argument. For null, no branch runs and simulationComponent stays
        // null, so later delegating calls throw NullPointerException.
        if ( parSimComponent instanceof SemanticDomainMember ) {
            // This abstract method is called from the constructor, so subclass fields are not yet
            // initialized when it runs.
            final T simComponent = createDefaultSimulationComponent( parSimComponent );
            setSimulationComponent( simComponent );
            return;
        }
    }

    // =======================================================================//
    // ===================== + Protected Methods + ==========================//
    // =======================================================================//

    protected abstract T createDefaultSimulationComponent( SemanticDomainMember parSimComponent );

    // =======================================================================//
    // ======================= + Public Methods + ===========================//
    // =======================================================================//

    /**
     * Sets the associated Simulation Component.
     * This allows workers to "jump" between simulation components.
     *
     * <p>
     * If the Associated Simulation Component currently has no worker set,
     * this new worker will be set automatically as worker for the
     * Simulation Component.
     * </p>
     *
     * @param simComponent
     *            The Simulation Component that has to be associated with this worker.
     */
    @Override
    public synchronized void setSimulationComponent( T simComponent ) {
        // simComponent must not be null; the field is assigned before the call below dereferences
        // it.
        simulationComponent = simComponent;
        // An existing worker is kept. This worker may then point at a component whose default
        // worker is a different one.
        if ( simComponent.getDefaultWorker() == null ) {
            // if the sim component currently has no worker, use this one
            simComponent.setWorker( this );
        }
    }

    /**
     * Returns the associated Simulation Component of this Worker.
     *
     * @return The Simulation Component associated with this worker.
     */
    @Override
    public T getSimulationComponent() {
        return simulationComponent;
    }

    /**
     * Returns a Communication Component of this Simulation Worker.
     *
     * @param name
     *            the name of the component that should be returned
     * @return The required communication component
     */
    @Override
    public Container getCommunicationComponent( String name ) {
        // Delegates to the component; fails if no component is associated.
        return getSimulationComponent().getCommunicationComponent( name );
    }

    /**
     * Returns a {@link Collection} of all Communication Components of this worker.
     *
     * @return A collection of all communication components in this worker.
     */
    @Override
    public Collection<Container> getAllCommunicationComponents() {
        return getSimulationComponent().getAllCommunicationComponents();
    }

    /**
     * Returns a {@link Collection} of all Input Port names available in this worker.
     *
     * @return The names of all input ports of this worker.
     */
    public Collection<String> getAllInputPortNames() {
        // Builds a new list on each call, ordered by component and then by port, without removing
        // duplicate names.
        final Collection<String> result = new LinkedList<>();
        for ( final Container commComponent : getAllCommunicationComponents() ) {
            for ( final InputPort inputPort : commComponent.getInputPorts() ) {
                result.add( inputPort.getName() );
            }
        }
        return result;
    }

    /**
     * Returns a {@link Collection} of all Input Ports available in this worker.
     *
     * @return All input ports of this worker.
     */
    public Collection<InputPort> getAllInputPorts() {
        // Same traversal as getAllInputPortNames, but collects the ports themselves.
        final Collection<InputPort> result = new LinkedList<>();
        for ( final Container commComponent : getAllCommunicationComponents() ) {
            for ( final InputPort inputPort : commComponent.getInputPorts() ) {
                result.add( inputPort );
            }
        }
        return result;
    }

    /**
     * Returns a {@link Collection} of all Output Port names available in this worker.
     *
     * @return The names of all output ports of this worker.
     */
    public Collection<String> getAllOutputPortNames() {
        // Builds a new list on each call, ordered by component and then by port, without removing
        // duplicate names.
        final Collection<String> result = new LinkedList<>();
        for ( final Container commComponent : getAllCommunicationComponents() ) {
            for ( final OutputPort outputPort : commComponent.getOutputPorts() ) {
                result.add( outputPort.getName() );
            }
        }
        return result;
    }

    /**
     * Returns a {@link Collection} of all Output Ports available in this worker.
     *
     * @return All output ports of this worker.
     */
    public Collection<OutputPort> getAllOutputPorts() {
        final Collection<OutputPort> result = new LinkedList<>();
        for ( final Container commComponent : getAllCommunicationComponents() ) {
            for ( final OutputPort outputPort : commComponent.getOutputPorts() ) {
                result.add( outputPort );
            }
        }
        return result;
    }

    /**
     * Sets an alias name for this Simulation Worker.
     *
     * @param name
     *            Alias name of this Simulation Worker
     */
    @Override
    public synchronized void setName( String name ) {
        this.name = name;
    }

    /**
     * Returns an alias name of this Simulation Worker, if set.
     *
     * @return Alias Name of this Simulation Worker
     */
    @Override
    public synchronized String getName() {
        return this.name;
    }

    /**
     * Gets the full name of this worker.
     *
     * The full name is determined by the parent's qualified name extended with
     * the worker name.
     *
     * @return the qualified name of this worker
     */
    @Override
    public String getQualifiedName() {
        // Parent "a.b" and name "w" give "a.b.w". An empty parent name gives "w", and a null or
        // empty worker name gives "a.b.<unnamed>".
        final StringBuffer qualifiedName = new StringBuffer( getParent().getQualifiedName() );
        if ( qualifiedName.length() > 0 ) { // if top level a "." should not be used
            qualifiedName.append( "." );
        }
        if ( this.getName() != null && this.getName().length() > 0 ) {
            qualifiedName.append( this.getName() );
        } else {
            qualifiedName.append( "<unnamed>" );
        }

        return qualifiedName.toString();
    }

    /**
     *
     * Returns this worker's parent, which is the simulation component.
     *
     */
    @Override
    public T getParent() {
        // getQualifiedName relies on this being non-null.
        return getSimulationComponent();
    }

    /**
     * Removes the worker from the simulation component.
     */
    public void detachWorker() {
        // Remove worker from component contained by
        getSimulationComponent().removeWorker( this );
    }

    /**
     * Removes the worker from the simulation component and detaches the simulation component.
     */
    public synchronized void detachSimulationComponent() {
        // Remove worker from component contained by
        getSimulationComponent().removeWorker( this );
        // The component's worker slot is cleared only if this is its current worker, and that
        // happens before the component is detached. This worker still references the component
        // afterwards.
        getSimulationComponent().detach();
    }
}
