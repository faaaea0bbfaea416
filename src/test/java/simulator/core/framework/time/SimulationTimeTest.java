/*
 * Checks SimulationTime and SimulationDuration as seconds-plus-nanoseconds values. It covers
 * arithmetic and comparison, equal hashing of equal durations built two ways, and rounding of a
 * seconds double to whole nanoseconds. The rounding is checked directly and by counting steps in a
 * run.
 */
package simulator.core.framework.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.messages.typesystem.primitive.FDuration;

class SimulationTimeTest {

	@Test
	void timeArithmetic() {
		SimulationTime t = new SimulationTime(1, 500000000);
		SimulationDuration d = new SimulationDuration(0, 700000000);
		// 1.5 s plus 0.7 s carries into the seconds part to give 2.2 s, and subtraction borrows to
		// give 0.8 s.
		assertEquals(new SimulationTime(2, 200000000), t.add(d));
		assertEquals(new SimulationTime(0, 800000000), t.sub(d));
		// A time minus a time gives a duration, not a time.
		assertEquals(new SimulationDuration(0, 800000000), t.sub(new SimulationTime(0, 700000000)));
		// Division counts whole durations: 1.5 / 0.7 gives 2.
		assertEquals(2, t.div(d));
		assertTrue(t.lt(t.add(d)) && t.add(d).gt(t) && !t.lt(t));
		assertTrue(d.add(SimulationDuration.INFINITE).isInfinite());
	}

	@Test
	void equalDurationsAndPrimitiveValuesHashAlike() {
		// The set holds a single element only if the one-argument constructor counts nanoseconds
		// and equal durations hash alike.
		assertEquals(1, new HashSet<>(List.of(new SimulationDuration(0, 5000), new SimulationDuration(5000))).size());
		assertEquals(1, new HashSet<>(List.of(new FDuration(new SimulationDuration(0, 5000)),
				new FDuration(new SimulationDuration(5000)))).size());
	}

	@Test
	void secondsAreRoundedToTheNearestNanosecond() {
		// The double 1.001 lies just below 1.001, so truncating would give 1000999999 ns; rounding
		// gives 1001000000.
		assertEquals(1001000000L, new SimulationTime(1.001).getTimeAsLong());
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(1.001));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
		scenario.setRootComponent(domain);
		AtomicInteger steps = new AtomicInteger();
		new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				steps.incrementAndGet();
			}
		};
		scenario.run();
		// Steps at 0, 0.001, and so on up to 1.001 inclusive make 1002; an end time truncated to
		// 1.000999999 would give 1001.
		assertEquals(1002, steps.get());
	}
}
