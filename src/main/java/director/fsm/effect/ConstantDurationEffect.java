package director.fsm.effect;

import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.messages.typesystem.primitive.FDuration;

/**
 * Class for implementing a constant duration effect.
 */
public class ConstantDurationEffect implements DurationEffect {

	/**
	 * The constant duration delivered by this effect.
	 */
	protected FDuration duration;
	
	/**
	 * Construct a new constant duration effect.
	 * @param parDuration
	 * 		Simulation duration to deliver.
	 */
	public ConstantDurationEffect(FDuration parDuration) {
		duration = parDuration;
	}

	/**
	 * Construct a new constant duration effect.
	 * @param parDuration
	 * 		Simulation duration to deliver.
	 */
	public ConstantDurationEffect(SimulationDuration parDuration) {
		duration = new FDuration(parDuration);
	}
	
	
	/**
	 * Ignores the trigger and returns the same FDuration instance on every call. The
	 * SimulationDuration constructor converts once, at construction.
	 */
	@Override
	public FDuration execute(Message<? extends Object> triggerMsg) {
		return duration;
	}

}
