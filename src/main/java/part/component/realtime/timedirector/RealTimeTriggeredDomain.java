package part.component.realtime.timedirector;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;

/**
 * Director component whose steps are paced against the wall clock by a polling semantics.
 */
public class RealTimeTriggeredDomain extends DirectorComponent {
	
	public RealTimeTriggeredDomain(SimulationDuration stepDuration) {
		this(stepDuration,1.0); //1.0 = real time 1:1
	}
	
	public RealTimeTriggeredDomain(SimulationDuration stepDuration, double SpeedFactor) { // SpeedFactor: 1.0 is real time (1:1); the waiting time per step is divided by it
		// No parent director, so this domain stands at the top level.
		super(null);
		
		// The semantics is kept in no field. It is tied to this director only through the
		// reference passed to its constructor.
		PollingRealTimeTriggeredSemantics semantics = new PollingRealTimeTriggeredSemantics(this,SpeedFactor);
		semantics.setStepDuration(stepDuration);
	}
	
	public RealTimeTriggeredDomain(Director parent, SimulationDuration stepDuration) {
		this(parent, stepDuration, 1.0); //1.0 = real time 1:1
	}

	public RealTimeTriggeredDomain(Director parent, SimulationDuration stepDuration, double SpeedFactor) { // SpeedFactor: 1.0 is real time (1:1); the waiting time per step is divided by it
		super(parent);
		PollingRealTimeTriggeredSemantics semantics = new PollingRealTimeTriggeredSemantics(this,SpeedFactor);
		semantics.setStepDuration(stepDuration);
	}

}
