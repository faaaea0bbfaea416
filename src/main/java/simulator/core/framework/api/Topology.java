/*
 * Describes a simulation topology of components and links, each added together with a
 * TopologyHint. Components can be read back as one collection or selected by a hint, while links
 * come back only as one collection.
 */
package simulator.core.framework.api;

import java.util.Collection;

import simulator.core.framework.components.link.Link;
import simulator.core.framework.components.simulationcomponent.SimulationComponentIF;

/**
 * This interface provides access to the simulation topology
 * 
 *
 */
public interface Topology {

	public void addComponent( SimulationComponentIF<?> factory, TopologyHint topologyHint );
	public void addLink( Link link, TopologyHint topologyHint );
	public Collection<SimulationComponentIF<?>> getComponents();
	public Collection<Link> getLinks();
	
	public Collection<SimulationComponentIF<?>> getComponents( TopologyHint hint );
}
