package director.stoppable;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.director.coredirector.semantics.Semantics;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * While suspended, fire calls are absorbed and remembered. On resume, one execution is scheduled
 * at the time of the last absorbed fire.
 */
public class StoppableDirector extends DirectorComponent implements StoppableDirectorIF {
	
	/** Attribute indicating if this director is active. */
	protected boolean isActive = true;
	
	/** Flag indicating if the director must try to schedule its execution once will be reactivated. */
	protected boolean hasWaitingEvents = false;
	
	/**
	 * Constructor using parent director.
	 * @param parentDirector Parent director.
	 */
	public StoppableDirector(Director parentDirector) {
		super(parentDirector);
	}
	
	/**
	* Constructor using parent director and behavior semantics.
	* @param parentDirector Parent director.
	* @param parSemantics Behavior semantics.
	*/
	public StoppableDirector(Director parentDirector, Semantics parSemantics) {
		super(parentDirector, parSemantics);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void suspend() {
		isActive = false;
		// Suspending clears any earlier pending mark, so only fires refused during this suspension
		// trigger a reschedule on resume.
		hasWaitingEvents = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resume() {
		isActive = true;
		if (hasWaitingEvents) {
			// This is the time stored by the last fire call, including refused ones, so the
			// reschedule is at the moment the director was last asked to run.
			SimulationTime nextFireTime = getSimulationTime();
			// Without a parent there is no director to schedule through, so pending events are not
			// replayed.
			if (getParent() != null)
				getDirector().scheduleDirectorExecution(nextFireTime, this);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isActive() {
		return isActive;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void fire(SimulationTime requestedExecutionTime, 
			SimulationDuration requestedStepSize) {
		// Time is updated even when inactive so that resume can reschedule at this requested time.
		setSimulationTime(requestedExecutionTime);
		if (isActive)
			super.fire(requestedExecutionTime, requestedStepSize);
		else
			hasWaitingEvents = true;
	}

}
