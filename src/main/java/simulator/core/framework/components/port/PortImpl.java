package simulator.core.framework.components.port;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.component.Container;
import simulator.core.framework.components.link.Link;

/**
 * PortImpl is a base class for implementing ports for components. It keeps the connected links,
 * the name and a reference on the containing component.
 *
 */
public abstract class PortImpl extends ComponentImpl implements Port{
	
	/**
	 * A collection of all links connected to source or destination ends
	 */
	List<Link> connectedLinks = new LinkedList<Link>();
	
	/**
	 * Constructor for the container as reference port. Some names can then be anonymous, especially inputs,
	 * where one can simply say there is something getting into direction x. We also define no builder, because
	 * ports will be build by their parent components, which will have the class of the port as default
	 * attribute. This also permits two containers which do not share a port-connection interface to connect.
	 */
	public PortImpl(Container parent) {
		// Without a name argument, the name is left as ComponentImpl sets it.
		super(parent);
	}

	/**
	 * Constructor for the container as reference port. Nameless ports like ins and outs can here be easily
	 * encoded.
	 */
	public PortImpl(Container parent, String name) {
		super(parent);
		this.name = name;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Gives for example "OutputPortImpl [name=out] [hash=...] [parentHash=null]" when there is
		// no parent.
		builder.append(getClass().getSimpleName() + " [name=");
		builder.append(this.name);
		builder.append("] [hash=");
		builder.append(hashCode());
		builder.append("] [parentHash=");
		builder.append(this.getParent() == null ? "null" : String.valueOf(this.getParent().hashCode()));
		builder.append("]");
		return builder.toString();
	}

	@Override
	public Collection<Link> getConnectedLinks() {
		// Returns the live list. Connecting or disconnecting while a caller iterates it changes it
		// underneath.
		return connectedLinks;
	}

}
