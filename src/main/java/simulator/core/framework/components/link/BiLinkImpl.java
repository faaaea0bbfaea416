/*
 * Connects two ports with a pair of opposite one-way links so that messages travel both ways;
 * getLinks returns the pair, and disconnect detaches both.
 */
package simulator.core.framework.components.link;

import java.util.Collection;
import java.util.HashSet;

import simulator.core.framework.component.CommunicatingComponent;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.components.port.Port;

public class BiLinkImpl extends ComponentImpl{
	/**
	 * Connections from A to B
	 */
	protected Link linkA = null;

	/**
	 * Connections from B to A
	 */
	protected Link linkB = null;

	public BiLinkImpl(CommunicatingComponent componentA, String portA, CommunicatingComponent componentB, String portB){
		linkA = new LinkImpl(componentA, portA, componentB, portB);
		linkB = new LinkImpl(componentB, portB, componentA, portA);
	}

	public BiLinkImpl(Port portA, Port portB){
		super(null);
		// Each port is the source of one link and the destination of the other, so both ports must
		// be input and output ports at once, as BidirectionalPort is; otherwise LinkImpl throws
		// IllegalPortTypeException.
		linkA = new LinkImpl(portA, portB);
		linkB = new LinkImpl(portB, portA);
	}

	public Collection<Link> getLinks(){
		Collection<Link> links = new HashSet<Link>();
		links.add(linkA);
		links.add(linkB);
		return links;
	}
	public void disconnect(){
		linkA.disconnect();
		linkB.disconnect();
	}
	
}
