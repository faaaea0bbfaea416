/*
 * Unchecked error raised when a message cannot be read from a receiver buffer. It can carry a text
 * or none.
 */
package simulator.core.framework.exception;

public class MessageReceiveException extends SimulatorException {

	private static final long serialVersionUID = 1L;

	public MessageReceiveException() {
	}

	public MessageReceiveException(String message) {
		super(message);
	}

}
