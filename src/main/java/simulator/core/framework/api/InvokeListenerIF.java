/*
 * Callbacks for a run: step gets a current time, a step size and a maximum time; updateState gets
 * a SimulationState with the current and maximum times.
 */
package simulator.core.framework.api;

import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public interface InvokeListenerIF {
	public abstract void step(SimulationTime currentSimTime, SimulationDuration stepSize, SimulationTime maxSimTime);
	public abstract void updateState(SimulationState simulationState, SimulationTime currentSimTime, SimulationTime maxSimTime);
}
