package frontend.javascript;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Hold a set of parameters and switches.
 * 
 * The set is filled with the command line parameters once at construction and
 * could be asked for values, keys, etc.
 * 
 * 
 */
public class ParameterSet {

	/**
	 * holds all switches and maybe their value as strings
	 */
	protected Map<String, String> switches = new HashMap<String, String>();

	/**
	 * holds all parameters given on command line
	 */
	protected List<String> parameter = new LinkedList<String>();

	/**
	 * Fills the parameter set with the command line parameters
	 * 
	 * @param args
	 *            command line arguments
	 */
	public ParameterSet(String[] args) {
		// Any argument starting with "-" is a switch, even "-" alone, which gives an empty name. A
		// repeated switch keeps only its last value.
		for (String currentParameter : args) {
			if (currentParameter.startsWith("-")) {
				String switchName = getSwitchName(currentParameter);
				String switchValue = getSwitchValue(currentParameter);

				this.switches.put(switchName, switchValue);
			} else {
				this.parameter.add(currentParameter);
			}
		}
	}

	/**
	 * Return value for given switch name
	 * 
	 * @param key
	 *            switch name
	 * @return the switch's value or null if there isn't any
	 */
	public String getSwitch(String key) {
		// Returns null both for an unknown switch and for a switch given without a value.
		if (!this.switches.containsKey(key))
			return null;
		else
			return this.switches.get(key);
	}

	/**
	 * Retruns all switch names defined in command line
	 * 
	 * @return A collection of all switch names
	 */
	public Collection<String> getSwitchKeys() {
		// Returns a live view of the switch names.
		return this.switches.keySet();
	}

	/**
	 * Return the number of defined switches in the command line
	 * 
	 * @return number of switches on command line
	 */
	public int getSwitchCount() {
		return this.switches.size();
	}

	/**
	 * Returns the command line parameters that are no switches (with or without
	 * value). Usually, this is only the inputfile.
	 * 
	 * @return All parameters
	 */
	public Collection<String> getParameter() {
		// Returns the live list in command-line order.
		return this.parameter;
	}

	/**
	 * Return the number of command line parameter (non-switch)
	 * 
	 * @return number of parameters
	 */
	public int getParameterCount() {
		return this.parameter.size();
	}

	/**
	 * Extract the switch name from a (switch) argument string.
	 * 
	 * The argument string looks like the switch's name is the first character
	 * (at least after "-", more would be the name) and the could be some "=" to
	 * assign a value to the switch.
	 * 
	 * @param switchArg
	 *            The string that contains the name and maybe the value
	 * @return Switch name
	 */
	protected String getSwitchName(String switchArg) {
		// The name is everything between the dash and the first '=', e.g. "-c=4" gives "c" and
		// "-dpp" gives "dpp".
		if (hasValue(switchArg))
			return switchArg.substring(1, switchArg.indexOf('='));
		else
			return switchArg.substring(1);
	}

	/**
	 * Mini parser checks whether the switch's argument has a value or not.
	 * 
	 * Only for intuitive keyword-based parser.
	 * 
	 * @param switchArg
	 *            String with argument
	 * @return true if there's any "=" contained in string
	 */
	protected boolean hasValue(String switchArg) {
		if (switchArg.indexOf('=') == -1)
			return false;
		else
			return true;
	}

	/**
	 * Extract the switch value from a (switch) argument string.
	 * 
	 * The argument string looks like the switch's name is the first character
	 * (at least after "-", more would be the name) and the value starts from
	 * the first "=" onwards.
	 * 
	 * @param switchArg
	 *            The string that contains the name and maybe the value
	 * @return Switch value
	 */
	protected String getSwitchValue(String switchArg) {
		String result = null;

		if (hasValue(switchArg)) {
			// Takes everything after the first '=', so "-x=a=b" gives "a=b" and "-x=" gives an
			// empty string.
			result = switchArg.substring(switchArg.indexOf('=') + 1);
		}

		return result;
	}

}
