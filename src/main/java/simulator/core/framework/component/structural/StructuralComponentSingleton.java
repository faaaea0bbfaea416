/*
 * Structural component that allows one construction, tracked by a public static flag; any later
 * construction throws SingletonInstantiationException.
 */
package simulator.core.framework.component.structural;

import simulator.core.framework.component.SemanticDomainMember;

public class StructuralComponentSingleton extends StructuralComponent {

	public static boolean instantiated = false;
	
	protected StructuralComponentSingleton() {
		super();
		// The check follows super(), so a rejected second instance has its base state built before
		// the exception is thrown.
		if (StructuralComponentSingleton.instantiated) {
			throw new SingletonInstantiationException();
		}
		StructuralComponentSingleton.instantiated = true; 
	}
	
	protected StructuralComponentSingleton(SemanticDomainMember parent) {
		super(parent);
		if (StructuralComponentSingleton.instantiated) {
			throw new SingletonInstantiationException();
		}
		StructuralComponentSingleton.instantiated = true;
	}
	
}
