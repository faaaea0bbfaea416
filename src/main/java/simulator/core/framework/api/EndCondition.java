/*
 * Pairs a boolean check against a Director with a reported simulation end time.
 */
package simulator.core.framework.api;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationTime;

public interface EndCondition {
	
	boolean check( Director controller );
	
	SimulationTime getSimulationEndTime();
}
