/*
 * Paces each time-triggered step against the wall clock by spinning on System.nanoTime with
 * Thread.yield. Each wait is the step duration divided by SpeedFactor, so a 10 ms step at 2.0
 * waits 5 ms. The first call waits the initial delay instead.
 */
package part.component.realtime.timedirector;

import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationDuration;

public class PollingRealTimeTriggeredSemantics extends
		RealTimeTriggeredSemantics {
	
	/**
	 * The value -1 marks that no period has started yet.
	 */
	protected long lastTimeNS = -1;
	protected long initialDelayNS = 0;
	protected long stepDurationNS = 0;
	
	protected double SpeedFactor = 0.0;
	
	public PollingRealTimeTriggeredSemantics(Director director, double SpeedFactor) {
		super(director);
		this.SpeedFactor = SpeedFactor;
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	}

	public PollingRealTimeTriggeredSemantics(Director director, SimulationDuration parTimeStep) {
		super(director, parTimeStep);
		this.SpeedFactor = 1.0; //1.0 = real time 1:1
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	}

	public void setInitialSchedulingDelay(SimulationDuration newDelay) {
		initialDelayNS = newDelay.getRawTimeNS();
	}
	
	public SimulationDuration getInitialSchedulingDelay() {
		return new SimulationDuration(initialDelayNS);
	}
	
	// Busy-waits until the scaled step duration (or initial delay on the first call) has passed
	@Override
	protected void startTimePeriod() {
		long time = 0;
		stepDurationNS=getStepDuration().getRawTimeNS();
		
		if (lastTimeNS == -1) {
			lastTimeNS=System.nanoTime();
			while (((time = System.nanoTime()) - lastTimeNS) < initialDelayNS/SpeedFactor) Thread.yield();
		}
		else {
			while (((time = System.nanoTime()) - lastTimeNS) < stepDurationNS/SpeedFactor) Thread.yield();
		}
		
		// Keeping the exit time means an overrun is not made up: with a 10 ms step and a period
		// taking 15 ms, the next wait ends at once and the schedule shifts by 5 ms.
		lastTimeNS = time;
	}

}
