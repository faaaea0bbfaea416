package simulator.core.random;

/**
 * Default implementation of a random generator.
 */
public class Random implements RandomIF {

	/**
	 * Creates a random double value between 0.0 inclusive and 1.0 exclusive.
	 * Does not take parameters.
	 * @return Random double value.
	 */
	@Override
	public double randomDouble() {
		return Math.random();
	}

	/**
	 * Creates a random double value that is between the parameters low inclusive and high exclusive
	 * @return Random double value.
	 */
	@Override
	public double randomDouble(final int low, final int high) {
		// Scales [0, 1) to [low, high); for example, low 2, high 5 and a draw of 0.5 give 3.5.
		// When low equals high, the result is always low.
		return low + Math.random() * (high - low);
	}

}
