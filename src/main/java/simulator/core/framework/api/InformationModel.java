package simulator.core.framework.api;

public interface InformationModel {
	
	/**
	 * Topic strings use '/' separated segments. The trailing '*' form covers every topic below
	 * SIMULATION/DEBUGEVENT.
	 */
	public final static String SIMULATION_REGISTERCOMPONENTEVENT = "SIMULATION/REGISTERCOMPONENTEVENT";
	public final static String SIMULATION_SIMTIME = "SIMULATION/SIMTIME";
	public final static String SIMULATION_DEBUGEVENT_ALL = "SIMULATION/DEBUGEVENT/*";
	/**
	 * Keys for component description dictionaries. These are plain keys, not topics.
	 */
	public final static String SIMULATION_PROPERTY_COMPONENTNAME = "COMPONENTNAME";
	public final static String SIMULATION_PROPERTY_COMPONENTTYPE = "COMPONENTTYPE";
	public final static String SIMULATION_PROPERTY_COMPONENTOUTPORTS = "COMPONENTOUTPORTS";
	public final static String SIMULATION_PROPERTY_COMPONENTINPORTS = "COMPONENTINPORTS";
	/**
	 * Link keys name both ports and the components that own them.
	 */
	public final static String SIMULATION_PROPERTY_LINKOUTPORT = "LINKOUTPORT";
	public final static String SIMULATION_PROPERTY_LINKINPORT = "LINKINPORT";
	public final static String SIMULATION_PROPERTY_LINKINPORTPARENT = "LINKINPORTPARENT";
	public final static String SIMULATION_PROPERTY_LINKOUTPORTPARENT = "LINKOUTPORTPARENT";
	
	
	// This identifier indicates the native compnent type
	// TODO: Move to a more central location that can be referenced by all plugins 
	public final static String SIMULATION_PROPERTYVALUE_NATIVECOMPONENTTYPE ="NATIVE_COMPONENTTYPE";
	
	// This identifier indicates architecture
	public final static String SIMULATION_PROPERTY_ARCHITECTURALTYPE ="ARCHITECTURAL_TYPE";
	// These identifiers indicate the architectural type of an element in the simulation model
	// TODO: Move to a more central location that can be referenced by all plugins 
	public final static String SIMULATION_PROPERTYVALUE_ARCHITECTURALTYPECOMPONENT ="ARCHITECTURAL_COMPONENT_TYPE";
	/**
	 * Values for the ARCHITECTURAL_TYPE key. Compare against these constants rather than literals.
	 */
	public final static String SIMULATION_PROPERTYVALUE_ARCHITECTURALTYPECONNECTOR ="ARCHITECTURAL_CONNECTOR_TYPE";
	

	// This identifier indicates the CAN component type in the simulation model
	// TODO: Move to a more central location that can be referenced by all plugins 
	public final static String SIMULATION_PROPERTYVALUE_CANCOMPONENTTYPE ="SIMULATION_PROPERTYVALUE_CANCOMPONENTTYPE";
	
	/**
	 * Same prefix as the '*' form above, without the wildcard segment.
	 */
	public final static String SIMULATION_DEBUGEVENT = "SIMULATION/DEBUGEVENT";
	
	/**
	 * Plain keys without a SIMULATION/ prefix, unlike the topic strings above.
	 */
	public final static String SIMULATION_TIME = "SIM_TIME";
	
	public final static String SIMULATION_BUS_SEND = "BUS_SEND";
	
	public final static String SIMULATION_BUS_SEND_CORRUPT = "BUS_SEND_CORRUPT";
	
	public final static String SIMULATION_BUS_RECEIVE = "BUS_RECEIVE";
	
	public final static String SIMULATION_BUS_SEND_LOST = "BUS_SEND_LOST";
	
	
	
}
