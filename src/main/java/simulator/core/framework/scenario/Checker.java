package simulator.core.framework.scenario;

/**
 * Class of checking Components that allow for a more dynamic checking of the
 * property state of a model at runtime
 *
 * 
 */
public interface Checker
{
	/**
	 * Perform one pass of the checking procedure
	 */
	public void runCheck();
}
