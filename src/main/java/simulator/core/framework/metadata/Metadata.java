package simulator.core.framework.metadata;

/**
 * Base class for all meta data classes. Provides meta data that can
 * be attached to components
 * 
 * 
 */
public abstract class Metadata
{
	/**
	 * Helper function to retrieve the clazz name of a given object
	 * 
	 * @param object The object which class name should be extracted
	 * @return The class name of the given object as a String
	 */
	protected static String getClassName(Object object)
	{
		// Throws NullPointerException for a null object. Nested classes come out with '$', e.g.
		// "Outer$Inner".
		return object.getClass().getName();
	}
}
