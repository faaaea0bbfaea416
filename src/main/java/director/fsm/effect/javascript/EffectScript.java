package director.fsm.effect.javascript;

import director.fsm.FSMContainer;
import director.fsm.effect.Effect;
import director.fsm.variables.Variable;

import simulator.core.framework.messages.Message;

/**
 * Scripted Guard implementation based on an inline-script in a subclass. 
 * In order to access the necessary FSM variables, a FSM state represents an enclosing FSM.
 *
 */
public abstract class EffectScript<Type> implements Effect<Type> {

	/**
	 * Stores a reference to the enclosing FSMContainer. This enables access to local variables.
	 */
	protected FSMContainer fsm = null;

	/**
	 * Stores the script for evaluating the effect.
	 */
	protected String action = null;
	
	/**
	 * Creates a new guard effect based on an JavaScript string. In this constructor, no script is assigned!
	 * @param parfsm
	 * 		Enclosing FSMContainer (used to access local variables).
	 */
	public EffectScript(FSMContainer parfsm) {
		fsm = parfsm;
	}

	/**
	 * Creates a new guard effect based on an JavaScript string.
	 * @param parfsm
	 * 		Enclosing FSMContainer (used to access local variables).
	 * @param parAction
	 * 		Action string (code) for evaluation the effect.
	 */
	public EffectScript(FSMContainer parfsm, String parAction) {
		fsm = parfsm;
		action = parAction;
	}
	
	/**
	 * Assign script to be used.
	 * @param parAction
	 * 		The assigned script.
	 */
	public void setScript(String parAction) {
		// Replaces the current script. Passing null makes execute return null without invoking
		// anything.
		action = parAction;
	}
	
	/**
	 * Return current scripts.
	 * @return
	 * 		Currently set action script.
	 */
	public String getScript() {
		return action;
	}
	
	@Override
	public Type execute(Message<? extends Object> triggerMsg) {
		// If no action script, return null.
		if(action == null) return null;
		// Invoke script.
		Variable<Type> returnValue = new Variable<Type>(fsm,"result");
		// The script sees the trigger under the name "msg" and must store its result in the FSM
		// variable "result". That variable is read only after invoke has finished.
		fsm.getFSMSemantics().getScriptingEngine().putMsg("msg",triggerMsg);
		fsm.getFSMSemantics().getScriptingEngine().invoke(action);
		// Return value.
		return returnValue.getValue();
	}

}
