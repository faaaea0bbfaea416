package frontend.groovy.simulationtime;

/**
 * Conversion factors for time and information units.
 */
public class SimulationTimeUnits {

	/**
	 * Returns the numerical value of the time/information factor.
	 * 
	 * @param factor
	 *            unit name
	 * @return the factor of the unit
	 */
	public static long factorValue(String factor) {

		// Switch/case arguments must be compile-time constants; based on
		// generalized Hashcode() values
		switch (factor) {
		// Bit
		case "b":
			return 1;

		// kbit
		case "kbit":
			return (long) 1e3;
		case "kBit":
			return (long) 1e3;

		// Mbit
		case "mbit":
			return (long) 1e6;
		case "mBit":
			return (long) 1e6;

		// Gbit
		case "gbit":
			return (long) 1e9;
		case "gBit":
			return (long) 1e9;

		// Byte (8 bit)
		case "byte":
			return 8;
		case "bytes":
			return 8;

			// kbyte
		case "kbyte":
			return 8 * 1024l;
		case "kByte":
			return 8 * 1024l;

			// mbyte
		case "mbyte":
			return 8 * 1048576l;
		case "mByte":
			return 8 * 1048576l;

		// Nanoseconds
		case "ns":
			return 1l;

		// Microseconds
		case "us":
			return (long) 1e3;
		case "\u00b5s":
			return (long) 1e3;

		// Miliseconds
		case "ms":
			return (long) 1e6;

		// Second
		case "s":
			return (long) 1e9;

		// Minute
		case "m":
			return (long) 60e9;

		// Hour
		case "h":
			return (long) (60l * 60l * 1e9);

		// Day
		case "d":
			return (long) (24l * 60l * 60l * 1e9);

		}
		// Unknown names, including other capitalizations, throw.
		throw new RuntimeException("Unsupported factor " + factor + " was requested.");
	}

}
