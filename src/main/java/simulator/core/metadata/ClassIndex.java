package simulator.core.metadata;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import simulator.core.framework.component.ContainerImpl;
import simulator.core.framework.components.port.InputPortImpl;
import simulator.core.framework.metadata.Metadata;

/**
 * This class just indexes classes by referencing them, so they are loaded.
 */
public class ClassIndex extends Metadata {
    
    
    /**
     * We just collect the class names by calling getClassName on instances of the indexed classes.
     * @return the names of the indexed classes
     */
    public static Collection<String> getPackageTypes () {
        
        // A set, so each class name appears only once however many instances are indexed.
        Set<String> result = new HashSet<String> ();
        
        // Creating an instance makes the class loader load and initialise each class.
        result.add(getClassName(new InputPortImpl(new ContainerImpl())));
        
        result.add(getClassName(new ContainerImpl()));
        result.add(getClassName(new ContainerImpl()));
        result.add(getClassName(new ContainerImpl()));
        
        return result;
    }
}
