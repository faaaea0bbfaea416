/*
 * Runs a script and returns as an FDuration whatever the script leaves in the container's result
 * variable.
 */
package director.fsm.effect.javascript;

import director.fsm.FSMContainer;
import director.fsm.effect.DurationEffect;

import simulator.core.messages.typesystem.primitive.FDuration;

/**
 * Class for implementing duration effects based on a JavaScript.
 */
public class DurationEffectScript extends EffectScript<FDuration> implements DurationEffect {

	/**
	 * Leaves the script unset, so execute returns null until setScript supplies one.
	 */
	public DurationEffectScript(FSMContainer parfsm) {
		super(parfsm);
	}

	public DurationEffectScript(FSMContainer parfsm, String parAction) {
		super(parfsm,parAction);
	}

}
