package director.fsm;

import director.fsm.variables.Variable;

import java.util.Collection;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationTime;

/**
 * Container for states and (user) variables of a statemachine.
 *
 * (User) variables can be accessed from guard expressions, etc. and from
 * effect expressions. No additional semantics like attaching incoming messages
 * to an input-port can be done with it. One can just use FSM variables in the
 * traditional style to work with values, etc.
 *
 * Options available for FSMContainer implementations: 1. Add variable to
 * container by using addVariable (Note: variable needed at configuration time)
 * 1a. Explicitly create variable object by using the constructors in
 * Variable<T>. The name and type used at creation is used as name and type when
 * added to container/a VariableSet. 1b. Specify variable name and class,
 * variable will be created with ' undef' value 2. Define name and class, but
 * assign value at runtime e.g. in start-up effect. ImplicitVariableCreation is
 * used for that purpose. If set enabled, the variable with the requested name
 * will be created and added to the variableSet if not already present. Note
 * that this method can only be used safely if it is known beforehand that the
 * variable is not a part of another state. 3. Set values of non-existent
 * variable using setVariableValue. If ImplicitVariableCreation is enabled, the
 * defined variable will be created. Otherwise, an exception will occur. 4. Get
 * non-existent variable non-typesafe: use getVariableValue(String name).
 * Implicit creation includes the requirement of certainty of non-existence in
 * other variableSets.
 */
public interface FSMContainer {
    /**
     * Adds a state to the embedded statemachine.
     *
     * @param state State to be added.
     */
    void addState(State state);

    /**
     * Adds an initial state to the embedded statemachine.
     *
     * @param state State to be added.
     */
    void addInitialState(InitialState state);

    /**
     * Gets the next timer expiry.
     */
    SimulationTime getNextTimer();

    /**
     * Gets a list of active states for collecting timer values and executing
     * transitions.
     *
     * @return Active states.
     */
    Collection<State> getActiveStates();

    /**
     * Calls initializeFSM() of all nested states and sets their initialized
     * flags.
     */
    void initializeFSM();

    /**
     * Returns true, if the statemachine is already initialized; false otherwise
     * Can be overwritten to simulate a composite state
     *
     * @return True when isInitialized.
     */
    boolean isInitialized();

    /**
     * Gets the FSM semantics in which this container is embedded.
     *
     * @return The FSM semantics.
     */
    FSMSemantics getFSMSemantics();

    /**
     * Gets the enclosing FSM. In the most cases, this returns the FSM system.
     *
     * @return The FSM that encloses this state
     */
    FSMContainer getEnclosingFSM();

    /**
     * Makes the state active, when its incoming transition is fired.
     *
     * @param state State to be activated.
     */
    void activateState(State state);

    /**
     * Makes the state inactive, when its incoming transition is fired.
     *
     * @param state State to be deactivated.
     */
    void deactivateState(State state);

    /**
     * Resets the whole containing FSM. This is required at re-entry of the
     * state.
     */
    void resetContainedFSM();

    /**
     * Adds a variable to the container. Do not use for animations!
     *
     * @param name The name of the variable.
     * @param var The variable itself.
     */
    void addVariable(String name, Variable<? extends Object> var);

    /**
     * Gets the variable with the specified name if exists.
     *
     * @param name The name of the variable.
     * @return The variable if exists.
     */
    Variable<? extends Object> getVariable(String name);

    /**
     * Sets the value of the found variable.
     *
     * @param varName The name of the variable.
     * @param value The value to be set.
     */
    <T> void setVariableValue(String varName, T value);

    /**
     * Gets the value of the found variable.
     *
     * @param varName The name of the variable.
     * @return The value of the found variable.
     */
    <T> T getVariableValue(String varName);

    /**
     * Sets the automated creation and addition of variables.
     *
     * This method lets unknown variables be generated during runtime and
     * added automatically to the VariableSet. Note that it can only be used if
     * it is ensured that the variable(s) do not exist in other states or in the
     * enclosing state as well.
     *
     * @param newValue The new value.
     */
    void setImplicitVariableCreation(boolean newValue);

    /**
     * Gets the value for implicit creation of variables.
     *
     * A true value indicates that the FSMContainer will create non-existent
     * variables by itself.
     *
     * @return The current value.
     */
    boolean getImplicitVariableCreation();

    /**
     * Returns director associated with this container.
     *
     * @return FSMDirector.
     */
    Director getFSMDirector();

}
