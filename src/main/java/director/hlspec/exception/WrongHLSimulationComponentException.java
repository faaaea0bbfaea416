package director.hlspec.exception;

/**
 * Exception thrown when entering an {@link HLWorkerThread} in an HLSimulationComponent different from his parent.
 * An object of this type is thrown by {@link HLSimulationComponent#enterHlThread(HLWorkerThread)} 
 * when the specified HLWorkerThread belong to a different HLSimulationComponent than this one. 
 */
public class WrongHLSimulationComponentException extends RuntimeException {

	/**
	 * Only the implicit no-arg constructor exists, so the type alone names the failure.
	 */
	private static final long serialVersionUID = 1L;
}
