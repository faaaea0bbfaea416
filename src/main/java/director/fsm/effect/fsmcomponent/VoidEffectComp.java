package director.fsm.effect.fsmcomponent;

import director.fsm.component.FSMComponent;
import director.fsm.effect.VoidEffect;

/**
 * Base class for void effects that need the owning FSM component. Subclasses implement execute and
 * reach the component through getComponent.
 */
public abstract class VoidEffectComp implements VoidEffect {

	/**
	 * Stores the associated FSM component.
	 */
	protected FSMComponent component;

	/**
	 * Construct a new VoidEffectComp object.
	 * @param parComponent
	 * 		Associated FSM component.
	 */
	public VoidEffectComp(FSMComponent parComponent) {
		component = parComponent;
	}
	
	/**
	 * Returns an associated FSM component.
	 * @return
	 * 		Associated FSM component.
	 */
	protected FSMComponent getComponent() {
		return component;
	}


}
