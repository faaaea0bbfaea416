package simulator.core.framework.factory;

/**
 * Factory Pattern
 *
 * @param <T>
 */
public interface Factory<T> {
	/**
	 * Parameters are untyped, and each implementation decides how they map to construction.
	 */
	public T createInstance(Object... params);
}
