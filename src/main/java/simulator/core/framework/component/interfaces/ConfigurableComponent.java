/*
 * Component whose settings are read and written by string key, listed by name, and loaded in bulk
 * from a key-to-value map.
 */
package simulator.core.framework.component.interfaces;

import java.util.Collection;
import java.util.Map;

public interface ConfigurableComponent {
	
	public void setCfgProperty(String key, Object value);
	
	public Object getCfgProperty(String key);
	
	public Collection<String> getConfigurationPropertyList(); 
	
	public Map<String, Object> getConfigurationValues(String[] type);  

	public void loadConfiguration(Map<String, Object> parProperties);
	
}
