/*
 * Unchecked exception for a variable type with no conversion case.
 */
package director.continuous.solver;

public class UnknownVariableTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	protected String description = "";

	public UnknownVariableTypeException() {
		super();
	}

	@Override
	public String getMessage() {
		// With the no-argument constructor the superclass message is null, so this returns
		// ":null".
		return this.description + ":" + super.getMessage();
	}

}
