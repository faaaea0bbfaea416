/*
 * Checks that runSimulator gives a JavaFrontend subclass a ConsoleScenario and then runs its
 * runSimulationScenario override. That override builds a 1 ms time-triggered root, sets an end
 * condition at 0.002 s and records each step.
 */
package frontend.java.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import part.endcondition.timed.EndTimeCondition;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class JavaFrontendTest {

	@Test
	void subclassRunsItsScenario() {
		List<SimulationTime> steps = new ArrayList<>();
		// The override relies on simulationScenario having been set by runSimulator before this
		// method is called.
		JavaFrontend frontend = new JavaFrontend() {
			@Override
			public void runSimulationScenario() {
				TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
				simulationScenario.setRootComponent(domain);
				simulationScenario.setEndCondition(new EndTimeCondition(new SimulationTime(0.002)));
				new TimeTriggeredBehavior(domain) {
					@Override
					public void timeStep() {
						steps.add(getSimulationTime());
					}
				};
				simulationScenario.run();
			}
		};
		frontend.runSimulator(new String[0]);
		assertEquals(ConsoleScenario.class, frontend.simulationScenario.getClass());
		// The end condition includes its time, so steps run at 0, 1 and 2 ms.
		assertEquals("[0.0, 0.001, 0.002]", steps.toString());
	}
}
