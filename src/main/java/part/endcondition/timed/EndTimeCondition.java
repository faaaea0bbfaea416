/*
 * End condition at a fixed simulation time. check returns false while endTime.gte holds for the
 * director's current time and true after that, and the same end time is reported as the simulation
 * end.
 */
package part.endcondition.timed;

import simulator.core.framework.api.EndCondition;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationTime;

public class EndTimeCondition implements EndCondition {
	
	protected SimulationTime endTime = null;
	
	public EndTimeCondition(SimulationTime time) {
		endTime = time;
	}

	@Override
	public boolean check(Director checkingDirector) {
		
		if (endTime.gte(checkingDirector.getSimulationTime())) return false;
		return true;
	}
	
	@Override
	public SimulationTime getSimulationEndTime() {
		return endTime;
	}

}
