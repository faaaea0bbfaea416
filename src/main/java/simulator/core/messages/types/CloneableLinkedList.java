package simulator.core.messages.types;

import java.util.LinkedList;

/**
 * List extension for compatibility with the type system. Only list implementations which are compatible with the type
 * system should extend this class.
 */
public class CloneableLinkedList<V> extends LinkedList<V> implements CloneableValue {
    
    private static final long serialVersionUID = 1L;

    /**
     * Returns a new list holding the same elements.
     */
    @Override
    public Object clone() {
        
        CloneableLinkedList<V> result = new CloneableLinkedList<V>();
        // The copy is shallow: the new list holds the same element references, not clones of them.
        result.addAll(this);
        
        return result;
    }
}
