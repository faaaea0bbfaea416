package director.fsm.effect.fsmcomponent;

import director.fsm.component.FSMComponent;
import director.fsm.effect.BooleanEffect;

/**
 * Base class for guards that need the owning FSM component. Subclasses implement execute and reach
 * the component through getComponent.
 */
public abstract class BooleanEffectComp implements BooleanEffect {

	/**
	 * Stores the associated FSM component.
	 */
	protected FSMComponent component;
	
	/**
	 * Construct a new BooleanEffectComp object.
	 * @param parComponent
	 * 		Associated FSM component
	 */
	public BooleanEffectComp(FSMComponent parComponent) {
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
