/*
 * Pairs a communicating component with a port name; nothing looks up or creates the port, and
 * either value may be null as stored.
 */
package frontend.groovy.port;

import simulator.core.framework.component.CommunicatingComponent;

public class CommunicationEndpoint {
	
	protected CommunicatingComponent componentRef = null;
	protected String portName = null;
	
	public CommunicationEndpoint(CommunicatingComponent component, String name) {
		this.componentRef = component;
		this.portName = name;
	}
	
	public CommunicatingComponent getComponent() {
		return this.componentRef;
	}
	
	public String getPortName() {
		return this.portName;
	}

}
