package director.fsm.effect.javascript;

import director.fsm.FSMContainer;
import director.fsm.effect.VoidEffect;

/**
 * Class for implementing a void effect based on a JavaScript program.
 *
 */
public class VoidEffectScript extends EffectScript<Void> implements VoidEffect {

	/**
	 * Until a script is set, execute invokes nothing and simply returns null.
	 */
	public VoidEffectScript(FSMContainer parfsm) {
		super(parfsm);
	}

	public VoidEffectScript(FSMContainer parfsm, String parAction) {
		super(parfsm,parAction);
	}

}
