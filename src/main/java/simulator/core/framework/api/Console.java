package simulator.core.framework.api;

/**
 * The console interface provides an interface for displaying simulation output,
 * such as console messages or debug output.
 * @see		simulator.core.framework.api.ScenarioIF
 * @see		simulator.core.framework.component.debugging.Debugging
 */

public interface Console {

	/**
	 * Prints a debug message.
	 * @param text	the text to print.
	 */
	void debug( String text );
}
