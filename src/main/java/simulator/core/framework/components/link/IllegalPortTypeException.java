/*
 * Unchecked error that LinkImpl throws when a link endpoint has the wrong direction.
 */
package simulator.core.framework.components.link;

public class IllegalPortTypeException extends RuntimeException{

	private static final long serialVersionUID = 1L;

}
