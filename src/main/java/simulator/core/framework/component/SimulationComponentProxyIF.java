package simulator.core.framework.component;

import simulator.core.framework.components.simulationcomponent.SimulationComponentIF;

/**
 * The getSimulationComponent() function should return the simulation component
 * instead of the proxy.
 */
public interface SimulationComponentProxyIF {

    public SimulationComponentIF getSimulationComponent();
}
