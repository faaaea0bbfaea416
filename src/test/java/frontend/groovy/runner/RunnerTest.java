/*
 * Checks the Groovy runner. Its default main run prints the output of a data-flow script, its
 * parameters add a script root path and bind script variables, and size units convert to bits.
 */
package frontend.groovy.runner;

import static frontend.groovy.simulationtime.SimulationTimeUnits.factorValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.Output;

class RunnerTest {

	@Test
	void runnerRunsTheDataFlowTestScript() {
		// With no arguments, main runs a default script. Everything it prints is captured and
		// checked.
		String printed = Output.of(() -> Runner.main(new String[0]));
		// running sums of 1..5 fed back through the register
		assertTrue(printed.contains("0.0 accumulate: 1 + 0 = 1"), printed);
		// At 4 ms, the sum of 1 to 4 fed back by the register is 10, and 5 is added to it.
		assertTrue(printed.contains("0.004 accumulate: 5 + 10 = 15"), printed);
		assertTrue(printed.contains("0.004 total: 15 + 5 = 20"), printed);
	}

	@Test
	void processParametersAddRootPathAndBindVariables(@TempDir Path dir) throws IOException {
		Files.writeString(dir.resolve("Greet.groovy"), "println \"hello ${who} from ${FERAL_Server_PID}\"");
		// The argument "7" is bound as FERAL_Server_PID in scripts, as the printed "from 7" shows.
		Runner runner = new Runner("7");
		RunnerProcess.processParameter(runner, "-cp:" + dir);
		// Only the first '=' separates the name from the value, so who is bound to "a=b".
		RunnerProcess.processParameter(runner, "-var:who=a=b");
		String printed = Output.of(() -> runner.runGroovyFile("Greet.groovy"));
		assertTrue(printed.contains("hello a=b from 7"), printed);
		// a script that cannot be loaded fails the run
		assertThrows(RuntimeException.class, () -> runner.runGroovyFile("Missing.groovy"));
	}

	@Test
	void sizesAreCountedInBits() {
		// A byte counts as eight times the "b" unit.
		assertEquals(8 * factorValue("b"), factorValue("byte"));
		assertEquals(8 * 1024, factorValue("kbyte"));
		// The mixed-case "mByte" is accepted and is worth 8 × 1048576.
		assertEquals(8 * 1048576, factorValue("mByte"));
	}
}
