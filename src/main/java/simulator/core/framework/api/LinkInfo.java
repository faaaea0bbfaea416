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
	Dictionary<?,?> finfo =null;
	
	
	/**
	 * Creates the link info from the given details.
	 * 
	 * @param info
	 * 			Dictionary<?,?>
	 */
	public LinkInfo( Dictionary<?,?> info )
	{
		finfo=info;
	}
	
	/**
	 * 
	 * @return
	 * 			Dictionary<?,?>
	 */
	public Dictionary<?,?> getLinkInfoDetails( )
	{
		return finfo;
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
		return finfo.get(key);
		
	}
	
}
