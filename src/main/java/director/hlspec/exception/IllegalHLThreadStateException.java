package director.hlspec.exception;

/**
 * Exception thrown when trying to enter an already live HLWorkerThread.
 * An object of this type is thrown by {@link HLSimulationComponent#enterHlThread(HLWorkerThread)} when the argument 
 * specify a HLWorkerThread whose thread live attribute is true (i.e the thread has be entered and no yield() have been executed) .
 */
public class IllegalHLThreadStateException extends RuntimeException {

	/**
	 * No constructors are declared, so the exception type alone tells the failure.
	 */
	private static final long serialVersionUID = 1L;
}
