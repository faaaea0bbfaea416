/*
 * Director component for time-triggered execution: each constructor builds a
 * TimeTriggeredSemantics with this component and gives it a step duration, and the accessors reach
 * that duration through the inherited semantics field, cast to TimeTriggeredSemantics.
 */
package director.timedirector.simpleapi;

import director.timedirector.TimeTriggeredSemantics;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;

public class TimeTriggeredDomain extends DirectorComponent {

	public TimeTriggeredDomain(SimulationDuration stepDuration) {
		super(null);
		TimeTriggeredSemantics semantics = new TimeTriggeredSemantics(this);
		semantics.setStepDuration(stepDuration);
	}
	
	public TimeTriggeredDomain(SemanticDomainMember parent) {
		super(parent);
		TimeTriggeredSemantics semantics = new TimeTriggeredSemantics(this);
		// Without an explicit duration, the step defaults to SimulationDuration._1MS.
		semantics.setStepDuration(SimulationDuration._1MS);
	}
	
	public TimeTriggeredDomain(SemanticDomainMember parent, SimulationDuration stepDuration) {
		super(parent);
		TimeTriggeredSemantics semantics = new TimeTriggeredSemantics(this);
		semantics.setStepDuration(stepDuration);
	}

	/**
	 * The cast throws ClassCastException when the semantics field holds another semantics type.
	 */
	public void setStepDuration(SimulationDuration stepDuration) {
		((TimeTriggeredSemantics) this.semantics).setStepDuration(stepDuration);
	}
	
	public SimulationDuration getStepDuration() {
		return ((TimeTriggeredSemantics) this.semantics).getStepDuration();
	}
}
