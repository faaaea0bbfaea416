package simulator.core.framework.api;

/**
 * This interface encapsulate a hint that can be retrieved by a 
 * SimulationController and used by an Allocator 
 * 
 */
public interface TopologyHint {
	
}
