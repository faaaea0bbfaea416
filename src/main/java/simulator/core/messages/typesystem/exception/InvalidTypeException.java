package simulator.core.messages.typesystem.exception;

/**
 * Exception type which indicates an invalid type.
 */
public class InvalidTypeException extends RuntimeException {
    
    /**
     * Exceptions are Serializable, and a fixed id keeps serialized forms compatible across
     * rebuilds.
     */
    private static final long serialVersionUID = 1L;
}
