package frontend.java.application;

import scenario.consolescenario.ConsoleScenario;

import simulator.core.framework.api.ScenarioIF;

/**
 * This is a base class for java-based frontends. It provides
 * some simple base functionallty
 */
public abstract class JavaFrontend {

	protected ScenarioIF simulationScenario;
	
	/**
	 * The method sets up and runs the simulation scenario.
	 */
	public abstract void runSimulationScenario();
	
	// Normal main entry point
	public void runSimulator(String[] args) {
		// Initialize scenario
		this.simulationScenario = new ConsoleScenario();

		// run simulation scenario
		runSimulationScenario();
	}

}
