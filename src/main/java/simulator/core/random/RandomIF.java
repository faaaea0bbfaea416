package simulator.core.random;

/**
 * Interface for random generators.
 */
public interface RandomIF {

	/**
	 * Generate random double between zero (included) and one (excluded).
	 * @return 0 <= x < 1.
	 */
	public double randomDouble();
	
	/**
	 * Generate random double between low (included) and high (excluded).
	 * @return low <= x < high.
	 */
	public double randomDouble(int low, int high);

}
