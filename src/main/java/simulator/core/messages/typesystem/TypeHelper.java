package simulator.core.messages.typesystem;

import simulator.core.messages.typesystem.primitive.PrimitiveTypeSupport;

/**
 * Provides several type system service methods.
 */
public class TypeHelper {
    
    /**
     * Clones a primitive type value or a DataType value.
     */
    public static Object clonePrimitiveOrDataType(Object toBeCloned) {
        
        // Values that are neither permitted primitives nor DataType fail the cast with
        // ClassCastException; null is copied as null.
        if (toBeCloned == null)
            return null;
        if (PrimitiveTypeSupport.isPrimitiveType(toBeCloned))
            return PrimitiveTypeSupport.clonePrimitive(toBeCloned);
        else {
            
            try {
                return ((DataType) toBeCloned).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Reached only when clone throws CloneNotSupportedException, so callers then receive null.
        return null;
    }
}
