/*
 * The three run states passed to listeners through InvokeListenerIF.updateState.
 */
package simulator.core.framework.api;

public enum SimulationState { PAUSED, RUNNING, STOPPED }
