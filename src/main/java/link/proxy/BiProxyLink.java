/*
 * Wires a component inside a container to a bidirectional port on the container's boundary, with
 * one path per direction. Inbound, the extern port's input is an InputProxyPort built around a
 * container output port, which is linked to the inner component's port. Outbound, the inner port
 * links to a container InputProxyPort built around the output port set as the extern port's
 * output.
 */
package link.proxy;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.Container;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.InputProxyPort;
import simulator.core.framework.components.port.InputProxyPortImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;

public class BiProxyLink extends ComponentImpl {

	public BiProxyLink(CommunicatingComponent containedComponent, String componentPort, Container containingComponent,
			BidirectionalPort externPort) {
		OutputPort gsFromExternProxy = new OutputPortImpl(containingComponent, externPort+"::virtualInput");
		InputProxyPort gsFromExternInput = new InputProxyPortImpl(containingComponent, externPort+"::fromExtern", gsFromExternProxy);
		externPort.setInputPort(gsFromExternInput);
		
		OutputPort gsToExternOutput = new OutputPortImpl(containingComponent, externPort+"::toExtern");
		new InputProxyPortImpl(containingComponent, externPort+"::virtualOutput", gsToExternOutput);
		externPort.setOutputPort(gsToExternOutput);
		
		// Both links name their ports with the same strings built above from the extern port's
		// text.
		new LinkImpl(containingComponent, externPort+"::virtualInput", containedComponent, componentPort);
		new LinkImpl(containedComponent,componentPort,containingComponent,externPort+"::virtualOutput");
	}

}
