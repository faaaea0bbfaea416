package director.hlspec.exception;

/**
 * Exception thrown when trying to enter an unsupported thread object inheriting from {@link SimulationWorker}.
 * An object of this type is thrown by {@link HLSimulationComponent#enterHlThread(HLWorkerThread)} when receiving a 
 * worker different from the trigger {@link HLWorkerThread} or receiver {@link HLWorkerThread}. 
 */
public class UnsupportedWorkerThreadException extends RuntimeException {

	/**
	 * No constructors are declared, so instances carry neither message nor cause.
	 */
	private static final long serialVersionUID = 1L;
}
