/*
 * Message-specific event provider; it redeclares the inherited listener registration method and
 * adds no members.
 */
package simulator.core.framework.component.event.provider;

import simulator.core.framework.component.event.listener.MessageEventListener;

public interface MessageEventProvider extends EventProvider {
	
	@Override
	public void addMessageListener(MessageEventListener listener); 
	
}
