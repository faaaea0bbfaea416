/*
 * Unchecked exception that setParent throws for a parent that is not a SemanticDomainMember.
 */
package simulator.core.framework.components.runnablecomponent.exception;

public class BadParentException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
