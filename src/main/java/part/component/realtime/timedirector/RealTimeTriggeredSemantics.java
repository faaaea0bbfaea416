/*
 * Abstract layer over TimeTriggeredSemantics that only passes the director and the optional step
 * duration up. The polling subclass in this package supplies real-time waiting in startTimePeriod.
 */
package part.component.realtime.timedirector;

import director.timedirector.TimeTriggeredSemantics;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationDuration;

public abstract class RealTimeTriggeredSemantics extends
		TimeTriggeredSemantics {
	
	public RealTimeTriggeredSemantics(Director director) {
		super(director);
	}
	
	public RealTimeTriggeredSemantics(Director director, SimulationDuration parTimeStep) {
		super(director,parTimeStep);
	}

}
