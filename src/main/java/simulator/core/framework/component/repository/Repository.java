/*
 * Process-wide registry that maps a class name to a registered prototype, from which new
 * components of that type are created; every instance method synchronizes on the one shared
 * instance.
 */
package simulator.core.framework.component.repository;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import simulator.core.framework.component.Component;

public class Repository {

	protected static Repository instance = new Repository();

	public static Repository getRepository() {
		return Repository.instance; 
	}
	
	protected Map<String, Component> repository = new HashMap<String, Component>();
	
	private Repository() {	
	}
	
	public synchronized void register(Component newComponent) {
		// Keyed by fully qualified class name, so registering a second object of the same class
		// replaces the first.
		String componentName = newComponent.getClass().getName();
		this.repository.put(componentName, newComponent);
	}

	public synchronized void clear() {
		this.repository.clear();
	}

	public synchronized Component createInstance(String componentType) {
		// An unregistered type makes get return null, so this call then throws a
		// NullPointerException.
		return ((Component)this.repository.get(componentType).newInstance());
	}
	
	public synchronized boolean hasComponentType(String componentType) {
		return this.repository.containsKey(componentType);  
	}
	
	public synchronized Collection<String> getComponentTypes() {
		return this.repository.keySet();
	}
	
}
