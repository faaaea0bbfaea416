/*
 * Checks scenario services around a run: an end condition, console output, checkers and
 * named-component lookup. It then checks configuration properties and debug output on a plain
 * component. Output.of captures standard output so printed lines can be compared exactly. The
 * first test runs a 1 ms time-triggered domain whose only behaviour runs the checkers and prints
 * its time at each step. The other two use a Motor and ConsoleDebugging without running a
 * scenario.
 */
package simulator.core.framework.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import part.console.zeroconsole.ZeroConsole;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.api.EndCondition;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.annotation.Property;
import simulator.core.framework.component.debugging.ConsoleDebugging;
import simulator.core.framework.component.debugging.Debugging;
import simulator.core.framework.configuration.Configuration;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;
import testsupport.Output;

class ScenarioTest {

	@Test
	void endConditionConsoleNamedComponentsAndCheckers() {
		ConsoleScenario scenario = new ConsoleScenario("top");
		TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
		domain.setName("domain");
		scenario.setRootComponent(domain);
		List<SimulationTime> checked = new ArrayList<>();
		// Clearing before adding makes the final count depend on this checker alone; it is cleared
		// again at the end.
		scenario.clearCheckers();
		scenario.addChecker(() -> checked.add(domain.getSimulationTime()));
		TimeTriggeredBehavior worker = new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				getSimulationComponent().getScenario().runCheckers();
				getSimulationComponent().getScenario().getConsole().debug("step " + getSimulationTime());
			}
		};
		// Registered as "worker", but looked up below as "domain.worker", so the stored name is
		// prefixed by the parent's name.
		scenario.addNamedComponent("worker", worker.getSimulationComponent());
		// ends after the third step
		scenario.setEndCondition(new EndCondition() {
			// Steps at 0.0, 0.001 and 0.002 are not past 0.002, so they run; by the next time the
			// check is true and the run stops.
			public boolean check(Director controller) {
				return controller.getSimulationTime().gt(new SimulationTime(0.002));
			}

			public SimulationTime getSimulationEndTime() {
				// No fixed end time is offered, so only the check above ends the run.
				return null;
			}
		});
		String printed = Output.of(scenario::run);
		// Carriage returns are dropped so the comparison holds whatever line separator the
		// platform prints.
		assertEquals("step 0.0\nstep 0.001\nstep 0.002\n", printed.replace("\r", ""));
		assertEquals(3, checked.size());
		assertSame(worker.getSimulationComponent(), scenario.getNamedComponent("domain.worker"));
		// After the swap, debug output must print nothing at all.
		scenario.setConsole(new ZeroConsole());
		assertEquals("", Output.of(() -> scenario.getConsole().debug("quiet")));
		scenario.clearCheckers();
	}

	public static class Motor extends ComponentImpl {
		/**
		 * Configurable and described, so speed shows in the property list and takes the loaded
		 * value 42.
		 */
		@Property(description = "rotations per minute")
		protected Integer speed = 10;

		/**
		 * Not configurable, so it is left out of the property list and loading "changed" leaves it
		 * at "m-1".
		 */
		@Property(isConfigurable = false)
		protected String serial = "m-1";

		public Integer getSpeed() {
			return speed;
		}

		public void setSpeed(Integer speed) {
			this.speed = speed;
		}
	}

	@Test
	void debuggingAndConfigurationProperties() {
		Motor motor = new Motor();
		motor.setName("motor");
		assertTrue(motor.getConfigurationPropertyList().contains("speed"));
		assertTrue(!motor.getConfigurationPropertyList().contains("serial"));
		motor.loadConfiguration(Map.of("speed", 42, "serial", "changed"));
		assertEquals(42, motor.getCfgProperty("speed"));
		assertEquals("m-1", motor.getDebugProperties().get("serial"));
		assertEquals("rotations per minute", motor.getPropertyDescription("speed"));

		// Debug receivers live in the shared Configuration, so the console receiver added here is
		// removed in the finally block even if an assertion fails.
		@SuppressWarnings("unchecked")
		java.util.Collection<Debugging> receivers = (java.util.Collection<Debugging>) Configuration.getInstance()
				.getConfigurationValue(Configuration.CFG_DEBUG_RECEIVERS);
		List<Debugging> console = new ArrayList<>();
		try {
			String printed = Output.of(() -> {
				// Created inside the capture, as in the next test, so it is made while standard
				// output is redirected.
				console.add(new ConsoleDebugging());
				receivers.addAll(console);
				motor.debugMessage(Debugging.Detail.Application, "started");
				// Only the Application line may appear; the Debug-level line must not.
				motor.debugMessage(Debugging.Detail.Debug, "hidden");
			});
			assertTrue(printed.contains("motor") && printed.contains("Application") && printed.endsWith("started\n"), printed);
			assertTrue(!printed.contains("hidden"), printed);
		} finally {
			receivers.removeAll(console);
		}
	}

	@Test
	void debugLineShowsTheComponentTime() {
		TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
		domain.setSimulationTime(new SimulationTime(0.003));
		String printed = Output.of(() -> new ConsoleDebugging().debugMessage(domain, Debugging.Detail.Application, "x"));
		// The line starts on a new line with the component time to nine decimals, 0.003 becoming
		// "0.003000000", padded before the component's type name.
		assertTrue(printed.contains("\n0.003000000    TimeTriggered"), printed);
	}
}
