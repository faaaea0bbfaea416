package simulator.core.messages.typesystem;

public interface DataType extends Cloneable {
    
    /**
     * Checks all of its valid fields to implement a type check
     * @return true if type check is valid, false else
     */
    boolean typeCheckChildren();
    
    /**
     * Deep cloning.
     */
    Object clone() throws CloneNotSupportedException;
    
    /**
     * Object already supplies equals, so this declaration alone forces no override.
     */
    boolean equals(Object otherDataType);
    
}
