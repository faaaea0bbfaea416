/*
 * Connects an input proxy port on a container's boundary to a port of a component inside it. An
 * output port named after the extern port plus ::virtualInput is made on the container, set as the
 * proxy's output, and linked to the inner port.
 */
package link.proxy;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.Container;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.port.InputProxyPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;

public class InProxyLink extends ComponentImpl {

	public InProxyLink(CommunicatingComponent containedComponent, String componentPort, Container containingComponent,
			InputProxyPort externPort) {
		OutputPort gsFromExternProxy = new OutputPortImpl(containingComponent, externPort+"::virtualInput");
		externPort.setOutput(gsFromExternProxy);

		new LinkImpl(containingComponent, externPort+"::virtualInput", containedComponent, componentPort);
	}

}
