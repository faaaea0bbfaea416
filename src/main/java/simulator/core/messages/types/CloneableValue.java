/*
 * Marks container values the type system may copy through a public clone.
 */
package simulator.core.messages.types;

public interface CloneableValue extends Cloneable {
    
    Object clone();
    
}
