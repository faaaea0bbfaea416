/*
 * Scenario preset with a BasicConsole, so debug messages print to standard output. Constructors
 * taking a SimulationTime also install an EndTimeCondition, and setEndTime replaces the end
 * condition with a new one.
 */
package scenario.consolescenario;

import part.console.basicconsole.BasicConsole;
import part.endcondition.timed.EndTimeCondition;

import simulator.core.framework.scenario.Scenario;
import simulator.core.framework.time.SimulationTime;

public class ConsoleScenario extends Scenario {

	public ConsoleScenario() {
		super("");
		setConsole(new BasicConsole());
	}
	
	public ConsoleScenario(String name) {
		super(name);
		setConsole(new BasicConsole());
	}
	
	public ConsoleScenario(SimulationTime endingTime) {
		super("");
		setConsole(new BasicConsole());
		setEndCondition(new EndTimeCondition(endingTime));
	}

	public ConsoleScenario(SimulationTime endingTime, String name) {
		super(name);
		setConsole(new BasicConsole());
		setEndCondition(new EndTimeCondition(endingTime));
	}

	public void setEndTime(SimulationTime time) {
		setEndCondition(new EndTimeCondition(time));
	}
	
}
