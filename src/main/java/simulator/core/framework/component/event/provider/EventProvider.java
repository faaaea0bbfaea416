/*
 * Source of events on which message listeners can be registered.
 */
package simulator.core.framework.component.event.provider;

import simulator.core.framework.component.event.listener.MessageEventListener;

public interface EventProvider {

	public void addMessageListener(MessageEventListener listener); 
	
}
