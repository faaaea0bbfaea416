/*
 * Thrown by clonePrimitive for any value outside the permitted primitive types.
 */
package simulator.core.messages.typesystem.primitive;

public class UnsupportedPrimitiveTypeException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
}
