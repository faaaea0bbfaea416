package simulator.core.framework.factory;

/**
 * 
 * COMPONENT NAME OR FILE NOT FOUND
 *
 */
public class UnknownComponentTypeException extends RuntimeException {

	/**
	 * A plain RuntimeException, outside the SimulatorException hierarchy.
	 */
	private static final long serialVersionUID = 1L;
}
