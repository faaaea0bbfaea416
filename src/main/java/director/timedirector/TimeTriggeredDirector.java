package director.timedirector;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationTime;

/**
 * Director for time triggered execution of a subsystem.
 * 
 * 
 */
public class TimeTriggeredDirector extends DirectorComponent {

	/**
	 * Constructor. Initialize the time triggered director component and time triggered
	 * execution semantics.
	 * 
	 * @param parentDirector Parent director.
	 */
	public TimeTriggeredDirector(Director parentDirector) {
		super(parentDirector);
		// Simulation time starts at zero before the semantics are created.
		this.currentTime = new SimulationTime(0,0);
		// The reference is not stored here. The semantics object only gets this director through
		// its constructor.
		new TimeTriggeredSemantics(this);
	}

}
