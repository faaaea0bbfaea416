/*
 * Lets a component expose its details as a ComponentInfo dictionary wrapper.
 */
package simulator.core.framework.api;

public interface MonitorableComponentIF {

    public ComponentInfo getComponentInfo();

}
