package director.hlspec.exception;

/**
 * Exception thrown when trying to set a message multicast transmission in an  
 * HLEvent.
 * An object of this type is thrown by {@link HLEvent#setReceiver(Collection)} when trying to modify the message receivers.
 */
public class UnsupportedMulticastMessageException extends RuntimeException {

	/**
	 * Only the implicit constructor exists, so no detail message is attached.
	 */
	private static final long serialVersionUID = 1L;
}
