/*
 * Unchecked exception thrown when a second singleton structural component is constructed.
 */
package simulator.core.framework.component.structural;

public class SingletonInstantiationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
