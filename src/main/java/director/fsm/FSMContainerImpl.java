package director.fsm;

import director.fsm.variables.Variable;
import director.fsm.variables.VariableSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationTime;

/**
 * Base implementation of an FSM container, holding states, active states and
 * variables, and offering common operations on them.
 *
 */
public class FSMContainerImpl implements FSMContainer {

    /**
     * Reference to the container in which the statemachine is defined.
     */
    protected FSMContainer fsmContainer = null;

    /**
     * Set of all states, which need to be initialized, reset after firing, etc.
     */
    protected Set<State> allStates = new HashSet<State>();

    /**
     * Currently available initialStates.
     */
    protected Set<State> initialStates = new HashSet<State>();

    /**
     * Currently active states including composite states, which are also active.
     */
    protected List<State> activeStates = new LinkedList<State>();

    /**
     * Variables contained in this VariableSet.
     */
    protected VariableSet variableSet = new VariableSet(this);

    /**
     * If enabled, the container allows implicit creation of variables.
     */
    protected boolean implicitVariableCreation = false;

    /**
     * Flag indicates that initialized is already called.
     */
    protected boolean initialized = false;

    /**
     * Constructor
     */
    public FSMContainerImpl(FSMContainer parent) {
        // A null parent is only usable where getFSMSemantics is overridden, as in FSMSystem;
        // otherwise it delegates to this parent.
        fsmContainer = parent;
    }

    @Override
    public void addState(State addedState) {
        // A set, so adding the same state twice has no effect.
        allStates.add(addedState);
    }

    @Override
    public void addInitialState(InitialState addedState) {
        // Initial states are also registered as ordinary states, so initializeFSM reaches them
        // too.
        addState(addedState);
        initialStates.add(addedState);
    }

    /**
     * Gets the next timer expiry.
     */
    @Override
    public SimulationTime getNextTimer() {
        // Gets all timer expiries of active states (of this class-layer)
        SimulationTime result = null;
        // Picks the earliest non-null expiry; the result is null when no active state has a
        // pending timer. For example, timers at 5 ms and 3 ms yield 3 ms.
        for (State activeState : activeStates) {
            SimulationTime nextTimer = activeState.getNextTimer();
            if (nextTimer != null) {
                if ((result == null) || (result.gt(nextTimer))) {
                    result = nextTimer;
                }
            }
        }
        return result;
    }

    @Override
    public Collection<State> getActiveStates() {
        return activeStates;
    }

    /**
     * @see FSMContainer#initializeFSM()
     */
    @Override
    public void initializeFSM() {
        // Call initialize of each state registered in this FSM.
        // This also calls initializeFSM of all nested FSM and sets the
        // initialized flags of these states.
        for (FSMContainer nestedContainer : allStates) {
            // Recurses into nested containers, since each State is itself an FSMContainer.
            nestedContainer.initializeFSM();
        }

        initialized = true;
    }

    @Override
    public void resetContainedFSM() {
        // Cleared first so that no previously active state stays active and every variable holds
        // its default; each initial state is then activated, which runs its enter effects.
        activeStates.clear();
        variableSet.reset();
        for (State initialState : initialStates) {
            activateState(initialState);
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns true, if and only if there is at least one state, which has an
     * outgoing transition in readyness.
     * @param triggerMsg Trigger Msg
     */
    protected boolean hasAnyStateWithReadyTransition(Message<? extends Object> triggerMsg) {
        for (State activeState : activeStates) {
            if (activeState.hasReadyTransitions(triggerMsg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets a set containing each one ready-transition per active state.
     *
     * If a particular state is active, it chooses a ready transition of that
     * state, whereas for a particular state there can be multiple readyTransitions,
     * but only one will be chosen (and fired). The first element in iteration
     * order is taken.
     *
     * @param triggerMsg Trigger Msg.
     * @return Collection of enabled transitions.
     */
    protected Collection<Transition> getReadyTransitions(Message<? extends Object> triggerMsg) {
        // A set, so a transition chosen by two active states is fired only once.
        Collection<Transition> selectedReadyTransitions = new HashSet<Transition>();

        // Add all chosen transitions of all enabled states.
        for (State activeState : activeStates) {
            Collection<Transition> readyTransitions = activeState.getReadyTransitions(triggerMsg);
            if (!readyTransitions.isEmpty()) {
                // If the set of readyTransitions is not empty, pick one.
                // Note that the loop is just used to access the element of the
                // set.
                for (Transition selectedTransition : readyTransitions) {
                    selectedReadyTransitions.add(selectedTransition);
                    // Only the first transition per state is taken; the source is a HashSet, so
                    // which one is taken does not follow insertion order.
                    break;
                }
            }
        }
        return selectedReadyTransitions;
    }

    /**
     * Actual execution of selected ready Transitions.
     * @param triggerMsg Trigger Msg
     */
    protected void fireReadyTransitions(Message<? extends Object> triggerMsg) {
        Collection<Transition> firingTransitions = getReadyTransitions(triggerMsg);

        for (Transition firingTransition : firingTransitions) {
            // The selection is made before any firing, so states activated by one firing add no
            // transitions in this pass.
            firingTransition.fire(triggerMsg);

            // Both the receiver and the communication endpoint are reset after each fired
            // transition, returning their ports to initial values between firings.
            getFSMSemantics().getReceiver().postFire();
            getFSMSemantics().getCommEndpoint().postFire();
        }
    }

    @Override
    public FSMSemantics getFSMSemantics() {
        return fsmContainer.getFSMSemantics();
    }

    @Override
    public FSMContainer getEnclosingFSM() {
        return fsmContainer;
    }

    /**
     * This operation gets called when the state (incoming Transition) is fired.
     * It lets the state be active.
     *
     * @param state State to be activated
     */
    @Override
    public void activateState(State state) {
        // The state is listed first, then activate() runs its enter effects and resets its nested
        // states. The list keeps duplicates if an already active state is activated again.
        activeStates.add(state);
        state.activate();
    }

    /**
     * This operation gets called when the state (outgoing Transition) is fired.
     * It lets the state be inactive as long as no other incoming Transition is
     * done.
     * @param state State to be deactivated
     */
    @Override
    public void deactivateState(State state) {
        // Exit effects run before the state leaves the active list; remove() drops only its first
        // occurrence.
        state.deactivate();
        activeStates.remove(state);
    }

    /**
     * Registered in both the variable set and the scripting engine, so scripts reach the same
     * variable object under the same name.
     */
    @Override
    public void addVariable(String name, Variable<? extends Object> var) {
        // Add variable to FSM
        variableSet.addVariable(name, var);
        // Add variable also to scripting environment
        getFSMSemantics().getScriptingEngine().putVar(name, var);
    }

    @Override
    public Variable<? extends Object> getVariable(String name) {
        return variableSet.findVariable(name);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setVariableValue(String varName, Object value) {
        // With implicit creation on, a missing variable is created untyped and added under the
        // requested name before the value is set.
        Variable<Object> variable = (Variable<Object>) variableSet.findVariable(varName);
        if ((variable == null) && (implicitVariableCreation)) {
            variable = new Variable<Object>(this, varName);
            variableSet.addVariable(varName, variable);
        }
        variable.setValue(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getVariableValue(String varName) {
        // A missing variable yields null, the same as a variable holding null. The cast is
        // unchecked, so a wrong T only shows at the caller's assignment.
        Variable<T> variable = (Variable<T>) variableSet.findVariable(varName);
        if (variable == null) {
            return null;
        }

        return variable.getValue();
    }

    @Override
    public void setImplicitVariableCreation(boolean newValue) {
        implicitVariableCreation = newValue;
    }

    @Override
    public boolean getImplicitVariableCreation() {
        return implicitVariableCreation;
    }

    @Override
    public Director getFSMDirector() {
        // Resolved through the semantics, so every nesting level reaches the same director.
        return getFSMSemantics().getDirector();
    }

}
