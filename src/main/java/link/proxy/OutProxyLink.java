/*
 * Routes an inner component's port out of its container. An InputProxyPort named after the extern
 * output port plus ::inproxy is made on the container around that port, and a link joins the inner
 * port to it.
 */
package link.proxy;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.Container;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.port.InputProxyPortImpl;
import simulator.core.framework.components.port.OutputPort;

public class OutProxyLink extends ComponentImpl {

	public OutProxyLink(CommunicatingComponent containedComponent, String componentPort, Container containingComponent,
			OutputPort externPort) {
		new InputProxyPortImpl(containingComponent, externPort+"::inproxy", externPort);
		new LinkImpl(containedComponent,componentPort,containingComponent,externPort+"::inproxy");
	}

}
