/*
 * Checks domains paced against wall-clock time, with a 5 ms step and an end at 0.1 s. paced() runs
 * one real-time domain with a speed factor and returns the elapsed nanoseconds. The assertions
 * compare elapsed times with each other rather than with fixed limits, which leaves room for
 * machine load.
 */
package part.component.realtime.timedirector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class RealTimeTriggeredDomainTest {

	/**
	 * With this step and END, a run has 21 steps, from 0 to 100 ms inclusive.
	 */
	static final SimulationDuration STEP = new SimulationDuration(0, 5000000);
	static final SimulationTime END = new SimulationTime(0.1);

	/** Runs the scenario and returns its wall time in nanoseconds. */
	static long wallTime(ConsoleScenario scenario) {
		long start = System.nanoTime();
		scenario.run();
		return System.nanoTime() - start;
	}

	static long paced(double speedFactor) {
		ConsoleScenario scenario = new ConsoleScenario(END);
		scenario.setRootComponent(new RealTimeTriggeredDomain(STEP, speedFactor));
		return wallTime(scenario);
	}

	@Test
	void speedFactorScalesTheWallTime() {
		long realTime = paced(1.0);
		long fourTimesFaster = paced(4.0);
		// At factor 1 a run takes about 0.1 s of wall time, and at factor 4 about a quarter of
		// that. Requiring only more than double leaves margin for timing noise.
		assertTrue(realTime > 2 * fourTimesFaster, realTime + " vs " + fourTimesFaster);
	}

	@Test
	void nestedInTimeTriggeredRunsInRealTime() {
		long flat = paced(1.0);
		ConsoleScenario scenario = new ConsoleScenario(END);
		TimeTriggeredDomain parent = new TimeTriggeredDomain(STEP);
		scenario.setRootComponent(parent);
		RealTimeTriggeredDomain nested = new RealTimeTriggeredDomain(parent, STEP);
		AtomicInteger steps = new AtomicInteger();
		new TimeTriggeredBehavior(nested) {
			@Override
			public void timeStep() {
				steps.incrementAndGet();
			}
		};
		long nestedTime = wallTime(scenario);
		// A real-time domain nested in a plain time-triggered parent with the same step still runs
		// all 21 steps.
		assertEquals(21, steps.get());
		// Nesting must keep the wall time under 1.5 times that of a flat real-time run.
		assertTrue(nestedTime < 1.5 * flat, nestedTime + " vs " + flat);
	}

	@Test
	void stepConstructorRunsInRealTime() {
		ConsoleScenario scenario = new ConsoleScenario(END);
		// A bare director with no parent is given polling real-time semantics directly.
		DirectorComponent domain = new DirectorComponent(null);
		new PollingRealTimeTriggeredSemantics(domain, STEP);
		scenario.setRootComponent(domain);
		// The preemptive timeout ends the test if the polling run never finishes. The run must
		// also take within 1.5 times a flat paced run, in either direction.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			long time = wallTime(scenario);
			long flat = paced(1.0);
			assertTrue(time < 1.5 * flat && flat < 1.5 * time, time + " vs " + flat);
		});
	}
}
