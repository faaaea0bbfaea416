package simulator.core.messages.typesystem;

/**
 * Marker annotation for message parameters.
 */
public @interface MessageParameter {

}
