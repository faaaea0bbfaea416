package director.hlspec.messages;

/**
 * Special message used to call the initialize() method.
 */
public class HLInitializeMsg extends HLEvent<Void> {
	
	/**
	 * Carries no value (Void); the message type alone marks an initialize request.
	 */
	private static final long serialVersionUID = 1L;
}
