package simulator.core.messages.typesystem.primitive;

import java.util.Objects;

import simulator.core.messages.typesystem.NonStructuredType;

/**
 * The class to extend type classes of this kind. 
 * It provides a common equals method and methods for setting and getting a value.
 */
public abstract class PrimitiveType<T> extends NonStructuredType {
    
    /**
     * The value, which is internally stored.
     */
    protected T value;

    /**
     * Sets the value.
     */
    public void set(T value) {
        
        this.value = value;
    }
    
    public T get() {
        
        return this.value;
    }
    
    /**
     * Checks if an object of a sub-class of the PrimitiveType class has the same internal value as
     * this one.
     */
    protected boolean checkEquality(PrimitiveType<? extends T> otherElement) {
        
        // Throws NullPointerException if the other element holds a null value.
        return (otherElement.get().equals(get()));
    }
    
    /**
     * Two primitive type objects are equal if their internal values are equal.
     */
    public boolean equals(Object otherElement) {
        
        // instanceof is false for null, so comparing with null returns false.
        if (!(otherElement instanceof PrimitiveType<?>)) {
            return false;
        }
        
        PrimitiveType<?> otherPrimitiveValue = (PrimitiveType<?>) otherElement;
        // Only the wrapped values are compared, so instances of different subclasses with equal
        // values are equal.
        return otherPrimitiveValue.get().equals(get());
    }
    
    /**
     * Equal internal values give equal hash codes.
     */
    @Override
    public int hashCode() {
        
        return Objects.hashCode(get());
    }
}
