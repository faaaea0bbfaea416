package director.hlspec.exception;

/**
 * Exception thrown when trying to get a value messages from a non HLEvent message.
 * An object of this type is thrown by {@link HLSimulationComponent#getValueFromRxMessage(Message)} when trying to unwrap a message
 * which is not inheriting from {@link HLEvent} class.
 */
public class UnknownMessageTypeException extends RuntimeException {

	/**
	 * Instances carry no message; the exception type alone identifies the failed unwrap.
	 */
	private static final long serialVersionUID = 1L;
}
