package simulator.core.messages.typesystem;

/**
 * All "non-structured" data types must extend this class.
 */
public abstract class NonStructuredType implements DataType {
    
    /**
     * This type has no children, thus it always returns true.
     */
    @Override
    public boolean typeCheckChildren() {
        return true;
    }
    
    /**
     * Redeclaring these abstract forces every concrete subclass to supply its own clone and
     * equals.
     */
    @Override
    abstract public Object clone() throws CloneNotSupportedException;
    
    @Override
    public abstract boolean equals(Object other);
    
}
