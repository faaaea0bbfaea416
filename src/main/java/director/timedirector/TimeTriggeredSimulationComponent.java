/*
 * Runs a time triggered worker inside the framework: fire stores the step size and time, calls the
 * default worker's timeStep, then clears the step size, so getStepDuration returns a value only
 * while a step runs. Timer requests are passed to the controlling director.
 */
package director.timedirector;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.director.coredirector.RxBuffer;
import simulator.core.framework.director.coredirector.buffer.SampleHoldBuffer;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Simulation component that forwards every time step to its default
 * time triggered worker.
 * 
 */
public class TimeTriggeredSimulationComponent extends
					SimulationComponent<TimeTriggeredWorker> {

	/**
	 * Non-null only during fire; null before the first step and between steps.
	 */
	protected SimulationDuration stepDuration;
	
	public TimeTriggeredSimulationComponent(SemanticDomainMember parentComponent) {
		super(parentComponent);
	}

	@Override
	public void fire(SimulationTime now, SimulationDuration parStepSize) {
		// forward the Fire call to the default worker
		this.stepDuration = parStepSize;
		this.setSimulationTime(now);
		this.getDefaultWorker().timeStep();
		// Clearing stops a later caller outside fire from reading the finished step's duration.
		this.stepDuration = null;
	}

	public SimulationDuration getStepDuration() {
		return this.stepDuration;
	}

	public void scheduleTimer(SimulationTime expirationTime, 
							  Message<? extends Object> payload) {
		this.getDirector().requestTimer(expirationTime, this, payload);
	}

	@Override
	public RxBuffer getComponentRxBuffer() {
		// Each call builds a new SampleHoldBuffer.
		return new SampleHoldBuffer();
	}
}
