package frontend.javascript;

import frontend.javascript.scriptengine.ScriptingInterface;

import java.io.FileNotFoundException;
import java.io.FileReader;

import scenario.consolescenario.ConsoleScenario;

import simulator.core.framework.configuration.Configuration;
import simulator.core.framework.scenario.Scenario;

/**
 * The Simulator class is the main class of the COSES simulator. Its main
 * function is to load the appropriate scenario, configure it and run it.
 * 
 */
public class JavaScriptSimulator {

	protected ScriptingInterface scriptingInterface;
	protected Configuration simulatorConfiguration;
	protected Scenario simulationScenario;

	/**
	 * Simulator constructor sets up initial data structures.
	 */
	public JavaScriptSimulator() {
		// Show startup message
		System.out.println("Simulator $Revision: 1626 $\n--------------------------------\n");

		this.scriptingInterface = new ScriptingInterface();

		// Get configuration for running scenario
		this.simulatorConfiguration = Configuration.getInstance();

		// Initialize scenario
		this.simulationScenario = new ConsoleScenario();

		// Wrap scenario via interface
		this.scriptingInterface.setScenario(this.simulationScenario);
	}

	/**
	 * Returns the simulator configuration based on the commandline arguments.
	 * 
	 * @return The configuration
	 */
	public Configuration getConfiguration() {
		return this.simulatorConfiguration;
	}

	/**
	 * Trigger execution
	 */
	public void execute() {
		// When the file is not found, the stack trace is printed and the run ends.
		try {
			this.scriptingInterface.setReader(new FileReader(this.simulatorConfiguration.getScenarioFile()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		this.scriptingInterface.invoke();
	}

}
