/*
 * Console that prints each debug message as its own line on standard output.
 */
package part.console.basicconsole;

import simulator.core.framework.api.Console;

public class BasicConsole implements Console {

	@Override
	public void debug(String message) {
		System.out.println(message);
	}

}
