package frontend.javascript;

import simulator.core.framework.configuration.Configuration;

/**
 * Main class of simulator.
 * 
 * 
 */
public class Main {

	/**
	 * Test, if only one plain parameter is left - the input file.
	 * 
	 * @param parameter
	 *            The set of command line parameters
	 * @return true if there's the input file number ok alone
	 */
	protected static boolean checkParameter(ParameterSet parameter) {
		// Exactly one non-switch argument, the input file, is accepted; switches are not counted.
		if (parameter.getParameterCount() != 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Test, if the given switch's name is known
	 * 
	 * @param key
	 *            switch name
	 * @return true if switch name is known
	 */
	protected static boolean checkSwitch(String key) {
		if ("h".equals(key))
			return true;
		else if ("c".equals(key))
			return true;
		else if ("dpp".equals(key))
			return true;
		return false;
	}

	/**
	 * Process a command line switch (maybe with value if they provide one).
	 * 
	 * @param parameter
	 *            The set of command line parameters, read for the switch value
	 * @param key
	 *            The switch name
	 * @param sim
	 *            The simulator class for direct configuration access
	 * @return true if everything worked fine, otherwise false
	 */
	protected static boolean processSwitch(ParameterSet parameter, String key, JavaScriptSimulator sim) {
		// Unknown keys return false. A value of c that is not a whole number returns false too.
		if ("h".equals(key)) {
			dumpUsageInformation();
			// Help exits immediately, before any later switch is handled.
			System.exit(0);
		} else if ("c".equals(key)) {
			try {
				sim.getConfiguration().setConfigurationValue(Configuration.CFG_PROCESSOR_COUNT,
						Integer.valueOf(parameter.getSwitch(key)));
			} catch (NumberFormatException e) {
				return false;
			}
			return true;
		} else if ("dpp".equals(key))
			// there are no platform dependent plugins to disable
			return true;

		return false;
	}

	/**
	 * Check parameter and switch values and fill configuration with them.
	 * 
	 * @param parameter
	 *            The set of command line parameters
	 * @param sim
	 *            The simulator class for direct configuration access
	 */
	protected static void processParameter(ParameterSet parameter, JavaScriptSimulator sim) {
		boolean returnValue = true;

		// Switch keys come from a HashMap, so their order does not follow the command line. A
		// false result prints the usage and exits with status 0.
		for (String switchKey : parameter.getSwitchKeys()) {
			returnValue = processSwitch(parameter, switchKey, sim);

			if (!returnValue) {
				dumpUsageInformation();
				System.exit(0);
			}
		}

		// Set scenarioFile variable in configuration
		sim.getConfiguration().setScenarioFile((String) (parameter.getParameter()).toArray()[0]);
	}

	/**
	 * Show a short message how to call the simulator instance
	 */
	protected static void dumpUsageInformation() {
		System.out.println("Simulator: Invocation information");
		System.out.println("");
		System.out.println("simulator <switches> inputfile");
		System.out.println("---------------------------------------------------------------------------------------");
		System.out.println("Known switches:");
		System.out.println("-c=<nr> Maximum number of uses cores (default=all)    -h Show this help message");
		System.out.println("-dpp    Disable platform dependent plugins");
	}

	/**
	 * Expect the input file name and setup simulator
	 * 
	 * @param args
	 *            The command line arguments
	 */
	public static void main(String[] args) {
		// Order matters: the arguments are checked before the simulator is built, and the scenario
		// file must be set before execute. A wrong argument count exits with status 1.
		ParameterSet parameter = new ParameterSet(args);

		// Check for invocation
		if (!checkParameter(parameter)) {
			dumpUsageInformation();
			System.exit(1);
		}

		// Initialize simulator
		JavaScriptSimulator simulatorMain = new JavaScriptSimulator();

		// Set simulator parameter
		processParameter(parameter, simulatorMain);

		// Execute simulation
		simulatorMain.execute();
	}

}
