/*
 * Typed read access to a named input port, returning the value of the message at its receiver.
 */
package director.timedirector.simpleapi;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.port.InputPort;

public class InputVariable<T> {

	protected InputPort inputPort = null;
	
	public InputVariable(SemanticDomainMember parentComponent, String name) {
		// An existing port of that name is reused; a new one is created only when none is found.
		this.inputPort = parentComponent.getInputPort(name);
		if(this.inputPort == null)
			this.inputPort = parentComponent.createInputPort(name);		
	}
	
	@SuppressWarnings("unchecked")
	public T getValue() {
		try{
			return (T)this.inputPort.getReceiver().getMessage().getValue();			
		}catch (NullPointerException e) {
			// no receiver or no message available yet
			return null;
		}
	}
}
