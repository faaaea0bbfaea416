package director.eventdirector.messages;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.predefined.EventMessage;

/**
 * Message to indicate first execution of director.
 */
public class InitialRunEventMessage extends EventMessage {

    /** Message serial id. */
    private static final long serialVersionUID = 1L;

    /**
     * Class constructor.
     *
     * @param sender The sender of the Message.
     */
    public InitialRunEventMessage(final SimulationWorker<?> sender) {
        // Only the sender is passed on; State lets messages of this type bypass the filter for
        // messages the FSM generated itself.
        super(sender);
    }
}
