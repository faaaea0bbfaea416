package director.fsm.scripting;

import director.fsm.variables.Variable;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import simulator.core.framework.messages.Message;

public class ScriptingInterface
{
	/**
	 * Standard constructor initializing the internal data structures of the scripting interface.
	 *
	 */
	public ScriptingInterface()
	{
		// If no engine is registered under "JavaScript", scriptEngine stays null and every later
		// put or eval throws a NullPointerException.
		if (scriptEngineManager == null)
		{
			scriptEngineManager = new ScriptEngineManager();
			scriptEngine = scriptEngineManager.getEngineByName("JavaScript");
		}
	}
	
	
	/**
	 * Creates a script engine variable containing the variable.
	 * 
	 * @param id The name assigned to variable.
	 * @param variable The variable object required by the script engine.
	 */
	public void putVar(String id, Variable<? extends Object> variable)
	{
		// ScriptEngine.put binds in the engine scope, so reusing an id replaces the earlier
		// binding, whatever kind it was.
		scriptEngine.put(id, variable);
	}
	
	
	/**
	 * Creates a script engine variable containing the message msg.
	 * 
	 * @param id The name assigned to msg.
	 * @param msg The message variable object required by the script engine.
	 */
	public void putMsg(String id, Message<? extends Object> msg)
	{
		scriptEngine.put(id, msg);
	}
	
	
	/**
	 * Creates a script engine variable containing the object object.
	 * 
	 * @param id The name assigned to object.
	 * @param object The object required by the script engine.
	 */
	public void putObject(String id, Object object)
	{
		scriptEngine.put(id, object);
	}
	
	
	/**
	 * Executes the given script.
	 * 
	 * @param script The script to be executed.
	 */
	public void invoke(String script)
	{
		try
		{
			// Script errors are rethrown, so the FSM does not go on as if the script had run.
			scriptEngine.eval(script);
		}
		catch (ScriptException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	
	protected ScriptEngineManager scriptEngineManager = null;
	protected ScriptEngine scriptEngine = null;	
}
