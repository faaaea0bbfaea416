package frontend.groovy.runner;

/**
 * Groovy runner for loading and executing groovy based simualtion scenarios.
 *
 */

public class RunnerProcess {

	/**
	 * Returns null without the prefix, and an empty string when the parameter is only the prefix.
	 */
	public static String getParameterValue(String prefix, String parameter) {
		if(!parameter.startsWith(prefix))
			return null;
		
		return parameter.substring(prefix.length());
	}
	
	public static void processParameter(Runner runner, String parameter) {
		String value = null;
		
		// -cp: --> Classpath/Rootpath
		if((value = getParameterValue("-cp:", parameter)) != null) {
			runner.addRootPath(value);
			System.out.println("** " + value + " (" + parameter + ")");
		}
		
		// -var: --> variable bindings
		if((value = getParameterValue("-var:", parameter)) != null) {
			// Splits at the first '=', so "-var:a=b=c" binds a to "b=c". Without '=', "-var:a"
			// binds a to "".
			if (value.indexOf('=') < 0)
				value += "=";
			String varName = value.substring(0, value.indexOf('='));
			String varVal = value.substring(value.indexOf('=')+1);
			runner.addVariableBinding(varName, varVal);
		}
	}
	
	/**
	 * At least three arguments are required, since args[2] is read first.
	 */
	public static void main(String[] args) {
		// Arguments: pid, base path, script path, then optional parameters
		System.out.println("Runner: " + args.length);
		System.out.println("- Path: " + args[2]);
		
		String pid = args[0];
		String basePath = args[1];
		String scriptPath = args[2];
		
		Runner groovyRunner = new Runner(pid);
		groovyRunner.addRootPath(basePath);
		
		// Step through all parameters
		for(int i = 3; i < args.length; i++) {
			processParameter(groovyRunner, args[i]);
		}
		
		groovyRunner.runGroovyFile(scriptPath);
		
		// Reached only after a successful run: a failed script throws out of runGroovyFile.
		System.exit(0);
	}

}
