package simulator.core.framework.components.port.custom;

/**
 * Marker with no methods; a port signals specialized communication by implementing it, for example
 * through customInterfaces.
 */
public interface SpecializedPortType {
	
	/* This is a marker interface, signaling that a certain type
	 * of port can be used for specialized communication.
	 */
}
