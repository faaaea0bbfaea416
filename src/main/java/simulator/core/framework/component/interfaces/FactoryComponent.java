/*
 * Object that can produce a new instance of a component through newInstance.
 */
package simulator.core.framework.component.interfaces;

public interface FactoryComponent {

	public FactoryComponent newInstance();
	
}
