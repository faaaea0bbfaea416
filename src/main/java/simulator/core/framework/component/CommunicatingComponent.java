/*
 * Lets a component look up its communication containers by name or list all of them.
 */
package simulator.core.framework.component;

import java.util.Collection;

public interface CommunicatingComponent {	
	Container getCommunicationComponent( String componentName );
	Collection<Container> getAllCommunicationComponents();
	
}
