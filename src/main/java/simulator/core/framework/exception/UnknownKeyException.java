/*
 * Unchecked error naming a class and a property that the class lacks. No message reaches the
 * superclass, so the text comes only from toString.
 */
package simulator.core.framework.exception;

public class UnknownKeyException extends SimulatorException implements IModelElementException {
	private static final long serialVersionUID = -4550008702376229728L;
	private final Class<?> cl;
	private final String property;

	public UnknownKeyException(Class<?> cl, String property) {
		this.cl = cl;
		this.property = property;
	}

	@Override
	public String toString() {
		// For example, String.class with "size" gives "Class java.lang.String has no property
		// size". A null class throws NullPointerException here.
		return new StringBuilder("Class ").append(cl.getName()).append(" has no property ").append(property).toString();
	}
}
