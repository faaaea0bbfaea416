package director.fsm.effect;

import simulator.core.framework.messages.Message;

/**
 * Common contract for guards and effects. Type is the result type, and Void is used where no
 * result exists.
 */
public interface Effect<Type> {

	/**
	 * Evaluate the effect for a given trigger message. 
	 * @param triggerMsg
	 * 		The message that triggered the transition.
	 * @return
	 * 		Generic return object.
	 */
	public Type execute(Message<? extends Object> triggerMsg);
		
}
