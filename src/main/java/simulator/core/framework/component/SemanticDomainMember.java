package simulator.core.framework.component;

import simulator.core.framework.director.coredirector.Director;

/**
 * SemanticDomainMemberImpl returns null when its parents lead to no director.
 */
public interface SemanticDomainMember extends Container {

	/**
	 *
	 * @return The director that is responsible for the local execution
	 *         semantics (semantic domain) of this container.
	 */
	public Director getDirector();

}
