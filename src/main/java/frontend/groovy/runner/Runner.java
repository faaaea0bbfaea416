package frontend.groovy.runner;

import groovy.lang.Binding;
import groovy.util.GroovyScriptEngine;
import groovy.util.ResourceException;
import groovy.util.ScriptException;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Groovy runner for loading and executing groovy based simualtion scenarios.
 *
 */

public class Runner {

	// Root paths where groovy scripts may reside
	protected Collection<String> rootPaths = new LinkedList<String>();
	
	// Collection of attribute/value mappings
	protected Map<String, String> variableBindings = new HashMap<String, String>();
	
	// Cache for storing parent proccess id
	protected String pid = "0";
	
	/**
	 * The process id stays "0" unless given.
	 */
	public Runner() {

	}

	public Runner(String processID) {
		this.pid = processID;
	}

	public void addRootPath(String path) {
		this.rootPaths.add(path);
	}

	public void addRootPath(String[] paths) {
		for (String path : paths) {
			this.rootPaths.add(path);
		}
	}
	
	public void clearRootPaths() {
		this.rootPaths.clear();
	}
	
	public Collection<String> getRootPaths() {
		// Returns the live collection, so changes made through it affect later runs.
		return this.rootPaths;
	}
	
	public String[] getRootPathArray() {
		String[] result = new String[this.rootPaths.size()];
		this.rootPaths.toArray(result);
		return result;
	}
	
	public void addVariableBinding(String variable, String value) {
		this.variableBindings.put(variable, value);
	}
	
	public void runGroovyFile(String filePath) {
		try {
			// A new engine is built from the current root paths on each call, so paths added later
			// apply to the next run.
			GroovyScriptEngine gse = new GroovyScriptEngine(this.getRootPathArray());
			Binding binding = new Binding();
			
			// bind some useful variables
			binding.setVariable("FERAL_Server_PID", this.pid);

			// Bind all other variables
			for (String variableName : this.variableBindings.keySet()) {
				// Applied after the PID, so a binding named FERAL_Server_PID replaces it.
				binding.setVariable(variableName, this.variableBindings.get(variableName));
			}
			System.out.println("FP: " + filePath);
			gse.run(filePath, binding);

		} catch (IOException | ResourceException | ScriptException e) {
			// Rethrown, so the caller (and the runner process's exit status) sees the failed run.
			throw new RuntimeException(e);
		}

	}

	public static void main(String[] args) {
		// Test of functionallity
		Runner groovyRunner = new Runner();

		// Resolves the test script under "testsuite" in the working directory.
		groovyRunner.addRootPath(System.getProperty("user.dir") + File.separator + "testsuite");

		groovyRunner.runGroovyFile("dataflow" + File.separator + "TestDataFlow.groovy");

	}

}
