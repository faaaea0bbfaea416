/*
 * Checks the JavaScript frontend. It runs an example scenario file to its end, tests the
 * command-line switch rules, and runs with a scenario file that does not exist.
 */
package frontend.javascript;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import simulator.core.framework.configuration.Configuration;
import testsupport.Output;

class MainTest {

	@Test
	void scenarioFileRunsToItsEndTime() {
		String printed = Output.of(() -> Main.main(new String[] { "examples/producer-consumer.js" }));
		assertTrue(printed.contains("0.0 received null"), printed);
		assertTrue(printed.contains("0.01 received 0"), printed);
		assertTrue(printed.contains("0.05 received 4"), printed);
		// Nothing is printed for 0.06, so the run stops after its 50 ms step.
		assertFalse(printed.contains("0.06"), printed);
	}

	@Test
	void switchRules() {
		JavaScriptSimulator sim = new JavaScriptSimulator();
		ParameterSet parameter = new ParameterSet(new String[] { "-dpp", "-c=2", "-x", "file.js" });
		// processSwitch returns true for a known switch. "-c=2" also stores 2 as the processor
		// count.
		assertTrue(Main.processSwitch(parameter, "dpp", sim));
		assertTrue(Main.processSwitch(parameter, "c", sim));
		assertEquals(2, sim.getConfiguration().getConfigurationValue(Configuration.CFG_PROCESSOR_COUNT));
		// It returns false for an unknown switch, and for "c" when the value is not an integer or
		// is absent.
		assertFalse(Main.processSwitch(parameter, "x", sim));
		assertFalse(Main.processSwitch(new ParameterSet(new String[] { "-c=x" }), "c", sim));
		assertFalse(Main.processSwitch(new ParameterSet(new String[] { "-c" }), "c", sim));
		// Puts the processor count back to the machine's count after this test set it to 2.
		sim.getConfiguration().setConfigurationValue(Configuration.CFG_PROCESSOR_COUNT,
				Runtime.getRuntime().availableProcessors());
	}

	@Test
	void missingScenarioFileEndsTheRun() {
		JavaScriptSimulator sim = new JavaScriptSimulator();
		sim.getConfiguration().setScenarioFile("no/such/scenario.js");
		// Executing with a scenario file that cannot be found returns without throwing.
		assertDoesNotThrow(sim::execute);
	}
}
