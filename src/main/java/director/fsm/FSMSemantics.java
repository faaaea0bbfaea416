package director.fsm;

import director.eventdirector.EventTriggeredSemantics;
import director.eventdirector.EventTriggeredSimulationComponent;
import director.fsm.scripting.ScriptingInterface;
import director.stoppable.StoppableDirectorIF;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Class implementing the FSM semantics.
 *
 * Creates the internal objects and provides them to the users, when needed.
 * Further on, it separates the internal model (put it to the root component)
 * and the end user model (where the communication-ports are located).
 *
 */
public class FSMSemantics extends EventTriggeredSemantics {
    /** Random-source used in the model. */
    protected Random random = new Random();

    /** The actual component (system) where the transitions are added to. */
    protected FSMSystem fsmSystem = null;

    /** The internal receiver-component reacting on incoming messages. */
    protected EventTriggeredSimulationComponent receiverComponent = null;

    /** The worker attached to the receiver, defining its semantics. */
    protected EventReceiverProxyWorker receiverWorker = null;

    /** Interface for scripting language, which is embedded in the model. */
    protected ScriptingInterface scriptInterface = null;

    /** Timer event currently scheduled for the next timeout. */
    protected DiscreteEvent nextScheduledTimer = null;

    /** Mapping of activated states and their according directors. */
    protected Map<StoppableDirectorIF, State> stateActivatedDirectors = new HashMap<StoppableDirectorIF, State>();

    /** Determines if the local messages should be filtered out. */
    protected boolean filterGeneratedMessages = false;
    
    /**
     * Constructor filtering locally generated messages.
     *
     * @param parent The parent component attached to director component.
     * @param maxDeviation Maximum time deviation that are allowed.
     */
    public FSMSemantics(final Director parent, final SimulationDuration maxDeviation) {
        // Filtering of locally generated messages is on by default.
        this(parent, maxDeviation, true);
    }

    /**
     * Constructor.
     *
     * @param parent The parent component attached to director component.
     * @param maxDeviation Maximum time deviation that are allowed.
     * @param filterGenMessages If true, simulation ignore generated messages,
     * otherwise just like EventDirector.
     */
    public FSMSemantics(final Director parent, final SimulationDuration maxDeviation,
            final boolean filterGenMessages) {
        super(parent, maxDeviation);

        // Set attributes
        filterGeneratedMessages = filterGenMessages;

        // Create basic semantic components
        receiverComponent = new EventTriggeredSimulationComponent(getDirector());
        receiverWorker = new EventReceiverProxyWorker(receiverComponent);
        fsmSystem = new FSMSystem(this);
        // The receiver worker must exist before this point, since its communication port is
        // published to the scripting interface right below.
        scriptInterface = new ScriptingInterface();

        // Attach outside world's port to internal description
        scriptInterface.putObject("port", receiverWorker.getFSMCommunicationPort());
    }

    /**
     * @return the receiverComponent
     */
    public EventTriggeredSimulationComponent getReceiver() {
        return receiverComponent;
    }

    /**
     * @return the fsmSystem
     */
    public FSMSystem getFSMSystem() {
        return fsmSystem;
    }

    /**
     * Gets the random source.
     *
     * @return Random source.
     */
    public Random getRNG() {
        return random;
    }

    /**
     * Gets the handle to retrieve outPort-names for binding and reacting on
     * incoming messages.
     *
     * @return the commEndpoint
     */
    public SimulationComponent<?> getCommEndpoint() {
        // This is the component that holds the internal port pair created by the receiver worker.
        return (SimulationComponent<?>) receiverWorker.getSimulationComponent();
    }

    /**
     * @return The underlying worker containing the semantics.
     */
    public SimulationWorker<?> getWorker() {
        return receiverWorker;
    }

    /**
     * Handles both message events and the timer events from scheduleTimedExecution, which carry no
     * message. The return value is always false.
     */
    @Override
    protected boolean fireEvent(final DiscreteEvent event, final SimulationTime eventTime, final RunnableComponent target) {
        // For Messages, we delete the automated timer-events and insert the expected event.
        if (event.getMessage() instanceof Message) {
            if (nextScheduledTimer != null) {
                // An arriving message cancels the pending timer; a new one is scheduled at the end
                // from the states that are then active.
                getDirector().getTimerQueue().remove(nextScheduledTimer);
            }
        }

        // Set event semantics
        getDirector().setSimulationTime(eventTime);
        
        // Check if we are initialized
        if (!getFSMSystem().isInitialized()) {
            // Lazy setup on the first event: all states are initialized, then the initial states
            // are activated.
            getFSMSystem().initializeFSM();
            getFSMSystem().resetContainedFSM();

            // After initializing, clear empty events generated, by just set the ports back to its initial value
            getReceiver().postFire();
            getCommEndpoint().postFire();
        }

        // Execute the actual one firing => timer or message.
        if (event.getMessage() instanceof Message) {
            // Only message events fire message-triggered transitions; timer events go straight to
            // the loop below.
            getFSMSystem().fireReadyTransitions(event.getMessage());
        }

        // Execute combined by asking transitions of state Machine for readyness and execution.
        while (getFSMSystem().hasAnyStateWithReadyTransition(null)) {
            // Repeats with a null trigger until no active state has a ready transition, so chains
            // of timed and guard-only transitions complete at the same simulation time.
            getFSMSystem().fireReadyTransitions(null);
        }

        // Set back to initial values
        getCommEndpoint().postFire();

        // Get to-be-calculated timers and insert them, if any active states are there.
        SimulationTime nextTimer = getFSMSystem().getNextTimer();
        if (nextTimer != null) {
            // nextScheduledTimer is replaced by the new event; only the latest one can be removed
            // when a message arrives.
            scheduleTimedExecution(nextTimer, getDirector());
        }

        // return value is fixed to false, as we only schedule the timer.
        return false;
    }

    /**
     * Schedules timed execution.
     *
     * @param when  When schedulded
     * @param parDirector   Parameter director
     */
    public void scheduleTimedExecution(SimulationTime when, Director parDirector) {
        // An event with no message and no target; fireEvent tells it apart from message events by
        // its missing message.
        nextScheduledTimer = new DiscreteEvent(when, null, parDirector, null);
        getDirector().scheduleDirectorExecution(nextScheduledTimer);
    }

    
    public ScriptingInterface getScriptingEngine() {
        return scriptInterface;
    }

    /**
     * Attaches a director to a state; the director is resumed when that state
     * is activated and suspended when another state is activated.
     */
    public void attachDirectorToState(StoppableDirectorIF director, State attachedState) {
        // Keyed by director, so attaching the same director again moves it to the new state.
        // State.activate resumes or suspends each entry.
        stateActivatedDirectors.put(director, attachedState);
    }
    
    /**
     * Returns true or false depending on whether or not to ignore locally
     * generated messages.
     *
     * @return True if should ignore.
     */
    public boolean filterGeneratedMessages() {
        return filterGeneratedMessages;
    }
}
