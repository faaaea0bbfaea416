/*
 * Named component that exposes its debug properties as a map, by name and with descriptions, and
 * emits debug messages tagged with a detail level.
 */
package simulator.core.framework.component.interfaces;

import java.util.Collection;
import java.util.Map;

import simulator.core.framework.component.debugging.Debugging;

public interface DebuggableComponent extends NamedComponent {

	public Map<String, Object> getDebugProperties();	
	
    public Collection<String> getDebugPropertyNames();

    public Object getDebugPropertyValue(String propertyName);
    
    public String getPropertyDescription(String propertyName);
    
    public void debugMessage(Debugging.Detail detail, String message);
}
