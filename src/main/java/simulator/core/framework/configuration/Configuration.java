package simulator.core.framework.configuration;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Framework configuration class.
 * 
 */
public class Configuration
{
	/** The key for retrieving the number of available processors within the schedulers */
	public static final String CFG_PROCESSOR_COUNT = "system.cores.count";
	public static final String CFG_DEBUG_RECEIVERS = "system.debugging.receivers";

	// Singleton implementation
	protected static Configuration instance = new Configuration();
	
	
	/** Singleton accessor */
	public static Configuration getInstance()
	{
		return instance;
	}
	
	/** local cache for configuration properties */
	protected Map<String, Object> properties = new HashMap<String, Object>();
	
	/**
	 * Singleton constructor
	 */
	private Configuration()
	{
		// The default comes from the JVM's available processor count and is stored as an Integer.
		this.properties.put(CFG_PROCESSOR_COUNT, Runtime.getRuntime().availableProcessors() );
		// The receiver set starts empty, so addConfigurationValue can add to it without a prior
		// setConfigurationValue.
		this.properties.put(CFG_DEBUG_RECEIVERS, new HashSet());
	}

	
	/**
	 * @return The configuration property names.
	 */
	public synchronized Collection<String> getConfigurationProperties()
	{
		// This is the map's live key view, not a copy, so it reflects later set calls.
		return this.properties.keySet();
	}
	
	
	/**
	 * Tests whether the specified property is set in the configuration. 
	 * @param name the requested property name
	 * @return true if available, else false.
	 */
	public synchronized boolean hasConfigurationProperty(final String name)
	{
		return this.properties.containsKey(name);
	}
	
	
	
	/**
	 * Sets a configuration property; if it had been set previously, the old value is overwritten.
	 * @param name property name
	 * @param value property value
	 */
	public synchronized void setConfigurationValue(final String name, final Object value)
	{
		this.properties.put(name, value);
	}


	
	/**
	 * Adds a configuration value. Note that this method does not test if the value type is corrested.
	 * It is the user's responsibility that the operation is valid.
	 * 
	 * @param name the name of the configuration property to which the value is added.
	 * @param value the value to add. 
	 */
	public synchronized void addConfigurationValue(final String name, final Object value)
	{
		// The stored value must already be a Collection. An unknown name yields null and the add
		// throws NullPointerException, and a non-collection value throws ClassCastException.
		final Collection<Object> configurationValue = (Collection<Object>)this.properties.get(name);
		configurationValue.add(value);
	}
	
	
	/**
	 * Retrieves a configuration value.
	 * 
	 * @param name the name of the configuration property.
	 * @return the property value.
	 */
	public synchronized Object getConfigurationValue(final String name)
	{
		return this.properties.get(name);
	}
	/**
	 * The scenario file name
	 */
	private String scenarioFile;
	
	
	/**
	 * Gets value of file
	 * 
	 * @return the string
	 */
	public String getScenarioFile() {
		return this.scenarioFile;
	}

	
	/**
	 * Sets value of file
	 * 
	 * @param file the string
	 */
	public void setScenarioFile(String file) {
		this.scenarioFile = file;
	}





}
