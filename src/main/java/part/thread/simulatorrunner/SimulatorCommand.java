/*
 * Snapshot of a pending message id and parameter, built by waitForCommand.
 */
package part.thread.simulatorrunner;

public class SimulatorCommand {
	public int messageId;
	public Object messageParameter;
}
