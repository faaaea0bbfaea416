/*
 * Input port that adds no behaviour to InputPortImpl; only its type differs.
 */
package simulator.core.framework.components.port;

import simulator.core.framework.component.Container;

public class TimerInputPort extends InputPortImpl {

	public TimerInputPort(Container parent) {
		super(parent);
	}
	
	
}
