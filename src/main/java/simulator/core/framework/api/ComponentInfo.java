/*
 * Wraps a dictionary of component details by reference, exposing it whole or looked up by key.
 */
package simulator.core.framework.api;

import java.util.Dictionary;

public class ComponentInfo {

	private Dictionary<String, ?> componentInfoDetails; 

	public ComponentInfo( Dictionary<String, ?> componentInfoDict )
	{
		this.componentInfoDetails = componentInfoDict;
	}
	
	public Dictionary<String, ?> getComponentInfoDetails()
	{
		return this.componentInfoDetails;
	}
	
	public Object getProperty( String key )
	{
		// Dictionary.get rejects a null key with NullPointerException.
		return componentInfoDetails.get( key );
	}
	
}
