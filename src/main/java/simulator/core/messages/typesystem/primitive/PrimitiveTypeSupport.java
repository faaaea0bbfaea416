package simulator.core.messages.typesystem.primitive;

/**
 * This class provides support for primitive type validation. 
 */
public abstract class PrimitiveTypeSupport {
    
    /**
     * Checks if an object is one of the primitive types permitted in the simulation message system.
     */
    public static boolean isPrimitiveType(Object obj) {
        
        // Only String and these boxed wrappers count; Byte is not among them, and null yields
        // false.
        if (obj instanceof String)
            return true;
        else if (obj instanceof Character)
            return true;
        else if (obj instanceof Boolean)
            return true;
        else if (obj instanceof Integer)
            return true;
        else if (obj instanceof Long)
            return true;
        else if (obj instanceof Short)
            return true;
        else if (obj instanceof Float)
            return true;
        else if (obj instanceof Double)
            return true;
        else if (obj instanceof Void)
            return true; // NOTE: It does not hold for void.class.
        
        return false;
    }
    
    /**
     * Checks if a class, such as a field type, is one of the primitive types permitted above.
     */
    public static boolean isPrimitiveType(Class<?> type) {
        return type == String.class || type == Character.class || type == Boolean.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Float.class || type == Double.class
                || type == Void.class;
    }
    
    /**
     * Clones a primitive type.
     */
    public static Object clonePrimitive(Object input) {
        
        // Accepts the same set as isPrimitiveType; any other value throws
        // UnsupportedPrimitiveTypeException.
        if (input instanceof String) {
            // Each branch builds a distinct object with an equal value rather than returning the
            // input.
            return new String((String) input);
        } else if (input instanceof Character) {
            return new Character((Character) input);
        } else if (input instanceof Boolean) {
            return new Boolean((Boolean) input);
        } else if (input instanceof Integer) {
            return new Integer((Integer) input);
        } else if (input instanceof Long) {
            return new Long((Long) input);
        } else if (input instanceof Short) {
            return new Short((Short) input);
        } else if (input instanceof Float) {
            return new Float((Float) input);
        } else if (input instanceof Double) {
            return new Double((Double) input);
        } else if (input instanceof Void) {
            // A Void input yields the class literal void.class, not a Void instance.
            return void.class;
        } else
            throw new UnsupportedPrimitiveTypeException();
    }
}
