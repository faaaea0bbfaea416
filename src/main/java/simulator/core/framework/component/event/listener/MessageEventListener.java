/*
 * Listener called with a component and the message of a message event.
 */
package simulator.core.framework.component.event.listener;

import simulator.core.framework.component.Component;
import simulator.core.framework.messages.Message;

public interface MessageEventListener extends EventListener {
	
	public void onMessageEvent(Component component, Message<?> msg);

}
