/*
 * Thrown when a StructuredData subclass declares a public managed field of an unsupported type.
 */
package simulator.core.messages.typesystem.exception;

public class InvalidContainedTypeException extends InvalidTypeException {
    
    private static final long serialVersionUID = 1L;
}
