package simulator.core.framework.api;

import java.util.Dictionary;

/**
 * 
 * The class is used to mapping linkInfoDetails.
 *
 */
public class LinkInfo {
	/**
	 * Package-private and held by reference. getProperty throws if this is null.
	 */
	Dictionary<?,?> linkInfoDetails =null;
	
	
	/**
	 * Creates the link info from the given details.
	 * 
	 * @param info
	 * 			Dictionary<?,?>
	 */
	public LinkInfo( Dictionary<?,?> info )
	{
		linkInfoDetails=info;
	}
	
	/**
	 * 
	 * @return
	 * 			Dictionary<?,?>
	 */
	public Dictionary<?,?> getLinkInfoDetails( )
	{
		return linkInfoDetails;
	}
	
	/**
	 * 
	 * @param key
	 * 				String
	 * @return
	 * 			Object
	 */
	public Object getProperty( String key)
	{
		// Returns null for an unknown key.
		return linkInfoDetails.get(key);
		
	}
	
}
