package director.fsm;

import simulator.core.framework.messages.Message;

/**
 * Transition class matching a defined trigger-message class when computing
 * whether it is ready to be fired.
 *
 */
public class SimpleTriggeredTransition extends Transition {

    /** Trigger condition. */
    protected Class<?> messageTrigger = null;

    /**
     * Creates a message triggered transition. The state becomes ready if the
     * parameters return true and a provided Messsage matches the messageTrigger
     * object's Class.
     *
     * @param from Preceding state.
     * @param to Following state.
     * @param trigger Message trigger condition.
     */
    public SimpleTriggeredTransition(final State from, final State to, final Class<? extends Message<? extends Object>> trigger) {
        super(from, to);
        messageTrigger = trigger;
    }

    /**
     * Creates a message triggered transition. The state becomes ready if the
     * parameters return true and a provided Messsage matches the messageTrigger
     * object's Class.
     *
     * @param from Preceding state.
     * @param to Following state.
     * @param name Name used for representation purposes.
     * @param trigger Message trigger condition.
     */
    public SimpleTriggeredTransition(final State from, final State to, final String name,
            final Class<? extends Message<? extends Object>> trigger) {
        super(from, to, name);
        messageTrigger = trigger;
    }

    @Override
    public boolean isReady(Message<? extends Object> trigger) {
        // With no trigger class set, any message or none goes on to the base readiness check.
        if (messageTrigger != null) {
            // If the trigger does not fulfill the trigger condition, return
            // false, otherwise continue.
            if (trigger == null) {
                return false;
            }
            // Exact class match, so subclasses of the trigger class do not fire this transition. A
            // null trigger, as in timer events and follow-up passes, never fires it.
            if (!messageTrigger.equals(trigger.getClass())) {
                return false;
            }
        }
        return super.isReady(trigger);
    }

}
