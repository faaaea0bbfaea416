package simulator.core.framework.components.simulationcomponent.worker;

import simulator.core.framework.component.Component;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.simulationcomponent.SimulationComponentIF;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationTime;

/**
 * An abstract class for "simple" simulation workers.
 *
 */
public abstract class SimplifiedSimulationWorker<T extends SimulationComponentIF>
        extends AbstractSimulationWorker<T> {

    // =======================================================================//
    // ======================= + Constructors + =============================//
    // =======================================================================//

    /**
     * Creates a simple worker for an associated simulation component.
     *
     * @param parentComponent
     *            The associated simulation component of this worker.
     */
    public SimplifiedSimulationWorker( SemanticDomainMember parentComponent ) {
        // The component is resolved by the superclass rules: proxy unwrapped, component used
        // directly, or a default one created.
        super( parentComponent );
    }

    // =======================================================================//
    // ===================== + Protected Methods + ==========================//
    // =======================================================================//

    /**
     * This method creates a new Input Port with a given name within the internal Simulation Component.
     *
     * @param portName
     *            The name of the new port.
     * @return A new InputPort with the name given in the parameters.
     */
    protected InputPort createInputPort( String portName ) {
        // Ports are created on the associated component, not on the worker.
        return getSimulationComponent().createInputPort( portName );
    }

    /**
     * This method creates a new Output Port with a given name within the internal simulation component
     *
     * @param portName
     *            The name of the new port.
     * @return A new OutputPort with the name given in the parameters.
     */
    protected OutputPort createOutputPort( String portName ) {
        return getSimulationComponent().createOutputPort( portName );
    }

    /**
     * This method creates a new Bidirectional Port with a given name within the internal simulation component
     *
     * @param portName
     *            The name of the new port.
     * @return A new BidirectionalPort with the name given in the parameters.
     */
    protected BidirectionalPort createBidirectionalPort( String portName ) {
        return getSimulationComponent().createBidirectionalPort( portName );
    }

    /**
     * This method deletes a port with a given name.
     *
     * @param portName
     *            The name of the port that should be deleted.
     */
    protected synchronized void deletePort( String portName ) {
        // Removes any contained component with this name, not only ports; an unknown name does
        // nothing.
        final Component component = getSimulationComponent().getNamedContainedComponent( portName );
        if ( component != null ) {
            getSimulationComponent().removeComponent( component );
        }
    }

    /**
     * Checks, if there are new messages for a certain input port.
     *
     * @param portName
     *            The name of a <u>existing</u> input Port.
     * @return {@code true}, if there is a message waiting, {@code false} if not.
     */
    protected boolean isMessageWaiting( String portName ) {
        // Unlike getMessage, nothing is caught here, so the port must exist.
        return getSimulationComponent().getInputPort( portName ).getReceiver().isMessageWaiting();
    }

    /**
     * Gets a message from a certain input Port.
     *
     * @param portName
     *            The name of the input port.
     *
     * @return A message or null if no message is waiting.
     */
    protected Message<? extends Object> getMessage( String portName ) {
        try {
            // Any NullPointerException in this chain becomes null, so callers cannot tell a
            // missing port from an empty one.
            return getSimulationComponent().getInputPort( portName ).getReceiver().getMessage();
        } catch ( final java.lang.NullPointerException e ) {
            return null;
        }
    }

    /**
     * Sends a message to a certain output port.
     *
     * @param portName
     *            The name of the output port (create by {@link #createOutputPort(String)}.
     * @param txMsg
     *            The message that should be sent.
     */
    protected void sendMessage( String portName, Message<? extends Object> txMsg ) {
        // Only queues the message. With the default postFire, queued messages are transmitted
        // during the component's postFire step.
        getSimulationComponent().getOutputPort( portName ).queueMessage( txMsg );
    }

    /**
     * Gets the simulation time from the associated simulation component.
     *
     * @return The current simulation time within the associated simulation component.
     */
    protected SimulationTime getSimulationTime() {
        // Returns time 0 if the component's time was never set and it keeps the default
        // getSimulationTime.
        return getSimulationComponent().getSimulationTime();
    }
}
