package simulator.core.framework.api;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationDuration;

/**
 * A director whose time advances in steps of the size returned here.
 */
public interface IDiscreteTimeDirector extends Director {

	/**
	 * Returns the step size
	 * 
	 * @return SimulationDuration the step size for a discrete time simulation
	 */
	SimulationDuration getTimeStepSize();
}
