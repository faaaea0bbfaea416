package director.fsm;

import simulator.core.framework.messages.Message;

/**
 * A transition that is ready only for a trigger of the given message class or one of its subtypes.
 * The inherited guard check then also applies.
 */
public class TriggeredTransition extends Transition {

	/**
	 * Stores a (super) type that is expected of a trigger message for firing this transaction.
	 */
	protected Class<?> messageTrigger = null;
	
	/**
	 * Create a new triggered transition.
	 * @param parent The parent state (this transition can be fired when the FSM system is in this state).
	 * @param target The target state of this transition (if the transition can be fired, the FSM system will switch to this state).
	 * @param receive The class for which messages can trigger the execution of this transition. Can be a super type.
	 */
	public TriggeredTransition(State parent, State target, Class<?> receive) {
		super(parent, target);
		messageTrigger = receive;
	}
	
	/**
	 * Create a new triggered transition.
	 * @param parent The parent state (this transition can be fired when the FSM system is in this state).
	 * @param target The target state of this transition (if the transition can be fired, the FSM system will switch to this state).
	 * @param name The name of this transition.
	 * @param receive The class for which messages can trigger the execution of this transition. Can be a super type.
	 */
	public TriggeredTransition(State parent, State target, String name, Class<? extends Message<? extends Object>> receive) {
		super(parent,target,name);
		messageTrigger = receive;
	}
	
	@Override
	public boolean isReady(Message<? extends Object> trigger) {
		// With no trigger class set, any trigger passes this check, including null.
		if(messageTrigger != null) { // A special message is necessary, fail if none present.
			if(trigger == null) return false;
			// 1) Required message type must match trigger type or trigger type must be a subtype.
			if(!messageTrigger.isAssignableFrom(trigger.getClass())) return false;
		}
		// The type is checked first, so the guard only ever sees messages of the required type.
		return super.isReady(trigger);
	}

}
