/*
 * Contract for sinks of component debug messages; the declaration order of Detail decides which
 * levels a minimum lets through.
 */
package simulator.core.framework.component.debugging;

import simulator.core.framework.component.Component;

public interface Debugging {

	public static enum Detail {
		Application,
		Internal,
		Debug
	}
	
	public void setMinimumDetailLevel(Detail parMinDetail);
	
	public void debugMessage(Component sender, Detail detail, String message);
	
}
