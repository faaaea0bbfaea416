package simulator.core.framework.exception;

/**
 * Tags exceptions that concern a model element. It declares no methods.
 */
public interface IModelElementException {
	// MARKER INTERFACE
}
