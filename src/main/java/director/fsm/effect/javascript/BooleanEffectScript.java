package director.fsm.effect.javascript;

import director.fsm.FSMContainer;
import director.fsm.effect.BooleanEffect;

/**
 * Class for implementing a boolean effect based on a JavaScript program.
 */
public class BooleanEffectScript extends EffectScript<Boolean> implements BooleanEffect {

	/**
	 * Call setScript before using this as a guard. Otherwise execute returns null.
	 */
	public BooleanEffectScript(FSMContainer parfsm) {
		super(parfsm);
	}

	public BooleanEffectScript(FSMContainer parfsm, String parAction) {
		super(parfsm,parAction);
	}

}
