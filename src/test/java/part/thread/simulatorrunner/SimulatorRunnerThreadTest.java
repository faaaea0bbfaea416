/*
 * Checks one command round trip with a runner thread. sendMessage on the test thread passes an id
 * and a parameter. The overridden initializeSimulator waits for that command and transmits a
 * result built from both values, and sendMessage returns that result.
 */
package part.thread.simulatorrunner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

class SimulatorRunnerThreadTest {

	@Test
	void runnerAnswersACommand() {
		SimulatorRunnerThread runner = new SimulatorRunnerThread() {
			@Override
			protected void initializeSimulator() {
				SimulatorCommand command = waitForCommand();
				transmitCommandResult(command.messageId + ":" + command.messageParameter);
			}
		};
		// Marked as a daemon so that a thread still waiting for a command cannot keep the JVM
		// running.
		runner.setDaemon(true);
		runner.start();
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> assertEquals("3:step", runner.sendMessage(3, "step")));
	}
}
