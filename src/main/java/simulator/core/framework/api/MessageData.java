package simulator.core.framework.api;

/**
 * Base interface from which all Data objects are derived.
 */
public interface MessageData extends Cloneable {
	/**
	 * Returns a copy (clone) of the message data object
	 * @return the copy
	 */
	public Object clone();

}
