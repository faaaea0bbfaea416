/*
 * Unchecked error for a component type that cannot be instantiated; it carries no message.
 */
package simulator.core.framework.factory;

public class BadSimulationComponentTypeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
