package simulator.core.messages.types;

import java.util.HashMap;

/**
 * Map extension for compatibility with the type system. Only map implementations which are compatible with the type
 * system should extend this class.
 */
public class CloneableHashMap<K, V> extends HashMap<K, V> implements CloneableValue {
    
    /**
     * Identifier for serialization. Version: 1
     */
    private static final long serialVersionUID = 1L;

}
