package director.fsm;

import director.fsm.effect.BooleanEffect;
import director.fsm.effect.Effect;

import simulator.core.framework.messages.Message;

/**
 * A directed edge from its parent state to a target state, with an optional guard and effect.
 * Every constructor registers the new transition with its parent state, so constructing one is
 * enough to attach it. The from state must not be null.
 */
public class Transition {
	
	/**
	 * Store the parent state.
	 */
	protected State parent = null;
	
	/**
	 * Store the target state of the transition.
	 */
	protected State target = null;
	
	/**
	 * Store the name of the transition.
	 */
	protected String name = null;
	
	/**
	 * Store the transition effect.
	 */
	protected Effect<? extends Object> effect = null;
	
	/**
	 * Store a guard for the transition.
	 */
	protected BooleanEffect guard = null;
	
	/**
	 * Create a new Transition between parent state and target.
	 * @param from
	 * 		The state from which this transition originates.
	 * @param target
	 * 		The target state of this transition.
	 */
	public Transition(State from, State target) {
		parent = from;
		parent.addTransition(this);
		this.target = target;
	}

	/**
	 * Create a new named Transition.
	 * @param from The start state of this transition (the state from which this transition originates).
	 * @param target The target state of this transition.
	 * @param parName The name of this transition.
	 */
	public Transition(State from, State target, String parName) {
		parent = from;
		parent.addTransition(this);
		this.target = target;
		name = parName; 
	}
	
	/**
	 * Create a new Transition object.
	 * @param from The start state of this transition (the state from wich this transition starts).
	 * @param target The target state of this transition.
	 * @param parName The name of this transition.
	 * @param parEffect The effect of this transition.
	 */
	public Transition(State from, State target, String parName, Effect<? extends Object> parEffect) {
		parent = from;
		parent.addTransition(this);
		this.target = target;
		name = parName;
		effect = parEffect;
	}

	/**
	 * Get the item's parent state.
	 * @return The parent state of this transition.
	 */
	public State getParentState() {
		return parent;
	}

	/**
	 * Get the item's target state.
	 * @return The target state of this transaction.
	 */
	public State getTargetState() {
		return target;
	}

	/**
	 * Get this transition's name.
	 * @return The name associated with this transition.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Get current effect.
	 * @return
	 * 		Transition effect
	 */
	public Effect<? extends Object> getEffect() {
		return effect;
	}

	/**
	 * Set effect of this transition.
	 * @param parEffect Effect to be assigned to this transaction.
	 */
	public void setEffect(Effect<? extends Object> parEffect) {
		effect = parEffect;
	}

	/**
	 * Return guard.
	 * @return
	 * 		The transition's guard (or null if no guard assigned)	
	 */
	public BooleanEffect getGuard() {
		return guard;
	}

	/**
	 * Assign guard to transition.
	 * @param parGuard
	 * 		The guard to be assigned to this transition.
	 */
	public void setGuard(BooleanEffect parGuard) {
		guard = parGuard;
	}
	
	/**
	 * Fire this transition.
	 */
	public void fire(Message<? extends Object> trigger) {
		// Deactivate start state.
		parent.getEnclosingFSM().deactivateState(parent);
		// If assigned, execute effect.
		if(effect != null) {
			// The effect runs after the start state is deactivated and before the target is
			// activated. Its return value is discarded.
			effect.execute(trigger);
		}
		// Activate target state.
		target.getEnclosingFSM().activateState(target);
	}

	/**
	 * Check whether transition is ready (can be enabled).
	 * @param trigger The message that triggered this transaction.
	 * @return Whether transaction can be enabled or not.
	 */
	public boolean isReady(Message<? extends Object> trigger) {
		// A transition without a guard is always ready.
		if(guard == null) {
			return true;
		} else {
			// A guard must return non-null, because a null Boolean throws NullPointerException
			// when unboxed on the next line.
			Boolean result = guard.execute(trigger);
			if(!result) return false;
		}
		return true;
	}
	
}
