package director.fsm;

import director.fsm.effect.DurationEffect;

import simulator.core.framework.time.SimulationTime;
import simulator.core.messages.typesystem.primitive.FDuration;

/**
 * Class used for temporal transitions in a statemachine.
 *
 */
public class TimedTransition extends Transition {
    /** Parameter of a transition determining the minimal required wait-time. */
    protected DurationEffect timeoutEffect;

    /** The timeout determines when a Transition can become ready for
     * execution. It is relative to the time the source state was entered and
     * is calculated by the timeout effect.
     */
    protected FDuration timeout;

    /**
     * Constructor with timed transition only waiting for the time-out.
     *
     * @param from The state to come from
     * @param to The state to return to
     * @param parTimeout Effect for timeout calculation
     */
    public TimedTransition(State from, State to, DurationEffect parTimeout) {
        super(from, to);
        timeoutEffect = parTimeout;
    }

    /**
     * Constructor with timed transition only waiting for the time-out including
     * naming for enhanced tracing.
     *
     * @param from The state to start from
     * @param to The state to go to upon firing
     * @param name The optional transition name, set to <code>null</code> if not needed
     * @param parTimeout Effect for timeout calculation
     */
    public TimedTransition(State from, State to, String name, DurationEffect parTimeout) {
        super(from, to, name);
        timeoutEffect = parTimeout;
    }

    //// Getter and setter
    /**
     * Get the current assigned relative time out value.
     *
     * @return The expired time
     */
    public FDuration getTransitionTimeout() {
        return timeout;
    }

    /**
     * Calculate the timeout using the timeoutEffect. Hint: just call this
     * method when time (regarding (virtual) time semantics) has changed.
     */
    public void calculateTimeout() {
        // Evaluated on each entry by State.activate; the result stays fixed until it is
        // recomputed.
        timeout = timeoutEffect.execute(null);
    }

    /**
     * Get the timeout as a duration-Effect.
     *
     * @param referenceTime When the timer starts
     * @return The effect
     */
    public DurationEffect getDurationEffect(SimulationTime referenceTime) {
        // referenceTime is not used; the stored effect is returned as is.
        return timeoutEffect;
    }

    /**
     * Set timeout to new value.
     *
     * Take care about using that timeout value -> some new calculation might be
     * necessary!
     *
     * @param newEffect The new effect
     */
    public void setDurationEffect(DurationEffect newEffect) {
        // The cached timeout keeps its old value until calculateTimeout runs again.
        timeoutEffect = newEffect;
    }

    /**
     * Returns true in case guard and timeout are valid.
     *
     * @param referenceTime State entering time
     * @param now Trigger time
     * @return True in case guard and timeout are valid.
     */
    public boolean isReady(SimulationTime referenceTime, SimulationTime now) {
        try {
            // Ready when referenceTime plus timeout is less than or equal to now, bounds included.
            // For example, a state entered at 10 ms with a 5 ms timeout is ready from 15 ms on.
            if (!(referenceTime.add(timeout.get())).lte(now)) {
                return false;
            }
        } catch (NullPointerException e) {
            // A missing reference time or timeout means no timer is running, so the transition is
            // not ready.
            return false;
        }

        // Timers have no trigger message, so the base check receives null.
        return super.isReady(null);
    }

}
