/*
 * Unchecked error for a port that cannot be found, carrying only the caller's message.
 */
package simulator.core.framework.exception;

public class UnknownPortExeception extends SimulatorException {
	private static final long serialVersionUID = -1613814617877266806L;

	public UnknownPortExeception(String message) {
		super(message);
	}
}
