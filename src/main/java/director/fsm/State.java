package director.fsm;

import director.eventdirector.messages.InitialRunEventMessage;
import director.fsm.effect.Effect;
import director.fsm.exception.FSMException;
import director.stoppable.StoppableDirectorIF;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Class to implement (composite) States within the statemachine. As an
 * FSMContainer, a state can embed further states.
 *
 */
public class State extends FSMContainerImpl implements NamedFSMElement, FSMContainer {

    /**
     * All outgoing transitions; addTransition also puts each one into exactly one of the two lists
     * below.
     */
    protected List<Transition> transitions = new LinkedList<Transition>();

    protected List<TimedTransition> timerTransitions = new LinkedList<TimedTransition>();

    protected List<Transition> nonTimerTransitions = new LinkedList<Transition>();

    protected List<Effect<? extends Object>> onEnterEffects = new LinkedList<Effect<? extends Object>>();

    protected List<Effect<? extends Object>> onExitEffects = new LinkedList<Effect<? extends Object>>();

    /** True while this state is active. */
    protected boolean isActive = false;

    /**
     * Reference to the container in which the statemachine is defined.
     */
    protected FSMContainer enclosingFSM = null;

    /**
     * Simulation time at which this state was activated.
     */
    protected SimulationTime referenceTime = null;

    /** Name mapping, not used for logic. */
    protected String stateName = null;

    /**
     * AutoConstructor: Registers in the set forwarded as a parameter. Normally,
     * this is directly the list in the responsible FSM.
     *
     * @param parFSM State to append.
     */
    public State(FSMContainer parFSM) {
        super(parFSM);
        parFSM.addState(this);
        // This holds the same container that the superclass stores as fsmContainer.
        enclosingFSM = parFSM;
    }

    /**
     * AutoConstructor: Registers in the set forwarded as a parameter. Normally,
     * this is directly the list in the responsible FSM.It registers local name
     * mapping as well.
     *
     * @param parFSM Parameter FSM
     * @param parName Parameter name
     */
    public State(FSMContainer parFSM, String parName) {
        super(parFSM);
        setName(parName);
        parFSM.addState(this);
        enclosingFSM = parFSM;
    }

    /**
     * Adds an outgoing transition, sorted into timed and non-timed transitions.
     *
     * @param transition Transition registered at the transition-list.
     */
    public void addTransition(Transition transition) {
        // Classified once, here; a TimedTransition is never checked as a non-timed transition.
        transitions.add(transition);
        if (transition instanceof TimedTransition) {
            timerTransitions.add((TimedTransition) transition);
        } else {
            nonTimerTransitions.add(transition);
        }
    }

    ///// Semantic elements concerning the Statemachines
    /**
     * Sets the flag, indicating that this state is active and the location of
     * the Token, when an incoming Transition, i.e. where 'this' is the 'to'
     * argument of the Transition is fired. This operation gets called when the
     * state is entered and it enables outgoing Transitions.
     */
    protected void activate() {
        // Get relevant referenceTime when activated. Calculate all timeouts of outgoing paths from the given
        // reference time.
        referenceTime = getFSMSemantics().getDirector().getSimulationTime();
        // Timeouts are recomputed on each entry, relative to the entry time just recorded.
        for (Transition t : transitions) {
            if (t instanceof TimedTransition) {
                ((TimedTransition) t).calculateTimeout();
            }
        }
        // Execute onEnter effects.
        for (Effect<?> effect : onEnterEffects) {
            // Enter effects run before isActive is set and before the nested initial states are
            // activated.
            effect.execute(null);
        }

        isActive = true;

        // After we register the composite state as active, we have to
        // activate initial states as well.
        // Therefore, reset should be used instead of initializeFSM().
        resetContainedFSM();

        // Resume directors attached to this state, suspend all others.
        for (StoppableDirectorIF stoppableDirector : getFSMSemantics().stateActivatedDirectors.keySet()) {
            // Identity comparison: only directors mapped to this exact state are resumed. Every
            // other attached director is suspended, including those of states that remain active.
            if (getFSMSemantics().stateActivatedDirectors.get(stoppableDirector) == this) {
                if (!stoppableDirector.isActive()) {
                    stoppableDirector.resume();
                }
            } else {
                if (stoppableDirector.isActive()) {
                    stoppableDirector.suspend();
                }
            }
        }
    }

    /**
     * Sets the flag, indicating that this state is inactive and the location of
     * the Token, when an outgoing Transition, i.e. where 'this' is the 'from'
     * argument of the Transition is fired. This operation gets called when the
     * state is exited.
     */
    protected void deactivate() {
        // Execute onExit effects.
        for (Effect<?> effect : onExitEffects) {
            // Exit effects run before the flag clears; nested states are not deactivated here.
            effect.execute(null);
        }
        
        isActive = false;
    }

    /**
     * Returns true if and only if there is at least one readyTransition
     * registered at this state.
     *
     * @param trigger Parameter trigger
     * @return Boolean value
     */
    protected boolean hasReadyTransitions(Message<? extends Object> trigger) {
        // Builds the full ready set just to test emptiness, so guards and timer checks are
        // evaluated.
        return !getReadyTransitions(trigger).isEmpty();
    }

    /**
     * Gets a set containing the ready timed and non-timed transitions of this
     * state, or, if none is ready, the ready transitions of nested states.
     *
     * @param trigger Parameter trigger
     * @return Transition collection
     */
    @Override
    protected Collection<Transition> getReadyTransitions(Message<? extends Object> trigger) {
        Collection<Transition> result = new HashSet<Transition>();

        // Add all timed-transitions which should be executed at that point in time.
        for (TimedTransition timedTransition : timerTransitions) {
            // Ready once the entry time plus the computed timeout has been reached.
            if (timedTransition.isReady(referenceTime, getFSMSemantics().getDirector().getSimulationTime())) {
                result.add(timedTransition);
            }
        }

        // Add all non-timed ready transitions
        for (Transition transition : nonTimerTransitions) {
            // Set parameter filterGeneratedMessages to true, if you want
            // 'autogenerated' messages to be filtered.
            if (getFSMSemantics().filterGeneratedMessages()) {
                // Initial run messages bypass the filter; messages sent by the
                // FSM's own communication endpoint are skipped.
                try {
                    // A null trigger throws on getSender and is caught below, so it passes the
                    // filter and reaches isReady.
                    if (!(trigger instanceof InitialRunEventMessage)) {
                        // Identity match against the endpoint's default worker picks out messages
                        // the FSM sent itself.
                        if (trigger.getSender() == this.getFSMSemantics().getCommEndpoint().getDefaultWorker()) {
                            continue;
                        }
                    }
                } catch (NullPointerException e) {
                    // If message == null, then just let it pass without mangling around
                }
            }

            // Check to see if the transition condition is ready
            if (transition.isReady(trigger)) {
                result.add(transition);
            }
        }

        // Outer transitions take precedence: nested states are consulted only when this state has
        // none ready.
        if (result.isEmpty()) {
            // Fall back to the ready transitions of nested states
            result.addAll(super.getReadyTransitions(trigger));
        }

        return result;
    }

    /**
     * Returns the next simulation time for a given timeout transition. The
     * result might be <code>null</code> if there are only non-timed transitions
     * and no timer is expired at the current simulation time.
     *
     * @return Simulation time for which the state machine wants to be resumed
     * for continuing the simulation.
     */
    @Override
    public SimulationTime getNextTimer() {
        SimulationTime nextTimer = null;
        // If the entering of this state is not already done, the query is invalid.
        if (!isActive) {
            // Only active states may be queried; FSMContainerImpl queries states only through its
            // active list.
            throw new FSMException("State must be active when calculating expired timers");
        }

        // For each non-expired deltaDuration we insert the (absolute) execution time.
        SimulationTime expiryTime = null;
        for (Transition transition : transitions) {
            if (transition instanceof TimedTransition) {
                SimulationDuration deltaDuration = ((TimedTransition) transition).getTransitionTimeout().get();
                if (deltaDuration != null) {
                    expiryTime = referenceTime.add(deltaDuration);
                    // Only future expiries count; a timer that has already expired is left to
                    // getReadyTransitions. For example, a state entered at 10 ms with timeouts of
                    // 5 ms and 2 ms gives expiries of 15 ms and 12 ms, so the next timer is 12 ms.
                    if (expiryTime.gt(getFSMSemantics().getDirector().getSimulationTime())) {
                        // If nextTime is not set, initialize and set.
                        // Otherwise check to overwrite the value if the new
                        // expiryTime is less the next execution time
                        if (nextTimer == null) {
                            nextTimer = expiryTime;
                        }
                        if (expiryTime.lt(nextTimer)) {
                            nextTimer = expiryTime;
                        }

                    }
                }
            }
        }

        // The earliest timer among this state's active nested states, or null if there is none.
        SimulationTime nextTimerFromNestedStates = super.getNextTimer();

        if (nextTimerFromNestedStates != null) {
            // if no timer for outgoing transitions is running, use the timer of the next state.
            if (nextTimer == null) {
                nextTimer = nextTimerFromNestedStates;
            }
            // if a timer for an outgoing transition is running and one of the
            // timers of the next state is earlier -> use the timer of that state.
            if (nextTimerFromNestedStates.lt(nextTimer)) {
                // nextTimer is non-null here because of the null check just above.
                nextTimer = nextTimerFromNestedStates;
            }
        }

        return nextTimer;
    }

    /**
     * Returns the state's name or null if the name is not set.
     *
     * @return The state's name or null.
     */
    @Override
    public String getName() {
        return stateName;
    }

    /**
     * Sets the state's name.
     */
    @Override
    public void setName(String name) {
        stateName = name;
    }

    /**
     * Add an effect to the list that will be executed on entering the state.
     *
     * @param effect Effect
     */
    public void addOnEnterEffect(Effect<? extends Object> effect) {
        onEnterEffects.add(effect);
    }

    /**
     * Add an effect to the list that will be executed on exiting the state.
     *
     * @param effect Effect
     */
    public void addOnExitEffect(Effect<? extends Object> effect) {
        onExitEffects.add(effect);
    }

}
