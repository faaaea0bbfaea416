/*
 * Runs JavaScript against a simulation scenario: setScenario binds the scenario into the engine
 * under the global name scenario, setReader supplies the script text, and invoke evaluates it.
 * Both setters must be called before invoke.
 */
package frontend.javascript.scriptengine;

import java.io.Reader;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import simulator.core.framework.scenario.Scenario;

public class ScriptingInterface {
	
	protected ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
	/**
	 * There is one engine per instance, so a binding made by setScenario stays in place for every
	 * later invoke.
	 */
	protected ScriptEngine scriptEngine = scriptEngineManager.getEngineByName("JavaScript");
	protected Reader scriptReader;
	
	public void setReader(Reader newReader) {
		this.scriptReader = newReader;
	}
	
	public Reader getReader() {
		return this.scriptReader;
	}
	
	public void setScenario(Scenario simulationScenario) {
		scriptEngine.put("scenario", simulationScenario);
	}
	
	/**
	 * Evaluates the whole script from the current reader. Script errors are rethrown, so callers
	 * see a failed script.
	 */
	public void invoke() {
		try {
			scriptEngine.eval(scriptReader);
		} catch (ScriptException e) {
			throw new RuntimeException(e);
		}
	}

}
