package simulator.core.framework.api;

/**
 * Hub is the interface as an agent for systems in order to deliver and retrieve relevant data when running simulation.
 *
 */
public interface Hub {

}
