/*
 * Console whose debug method ignores every message, so nothing is printed.
 */
package part.console.zeroconsole;

import simulator.core.framework.api.Console;

public class ZeroConsole implements Console {

	@Override
	public void debug(String debugMessage) {
		// do nothing
	}

}
