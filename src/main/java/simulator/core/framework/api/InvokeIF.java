/*
 * Contract for controlling a scenario run: setup, init, start, pause, stepping, continuing and
 * stopping, plus time and step updates. It also covers registering listeners and notifying them
 * with the current time, step size and maximum time.
 */
package simulator.core.framework.api;

import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public interface InvokeIF {
	public abstract String getScenarioIdentifier();
	public abstract void setUpScenarioTopology();
	public abstract void start(String activity[]);
	/**
	 * Parameter names mark the units: current and total simulation time in nanoseconds, start time
	 * in milliseconds.
	 */
	public abstract void updateCurrentSimTime(long simTimeNS);
	public abstract void updateTotalSimTime(long totalSimTimeNS);
	public abstract void updateSimStep(long step);
	public abstract void updateSimStartTime(long startTimeMS);
	public abstract void reinit();
	public abstract void stop();
	public abstract void pause();
	public abstract void init();
	public abstract boolean isInitialized();
	public abstract void setDelay(long ms);
	public abstract void registerInvokeListener(InvokeListenerIF invokeListener);
	public abstract void deregisterInvokeListener(InvokeListenerIF invokeListener);
	/**
	 * Takes the same three values that InvokeListenerIF.step receives.
	 */
	public abstract void notifyInvokeListeners(SimulationTime currentSimTime, SimulationDuration stepSize, SimulationTime maxSimTime);
	public abstract void waitMS(long timeMS) throws InterruptedException;
	public abstract long getStepSizeNS();
	public abstract double getTotalSimTimeMS();
	public abstract void stepForward(long stepsPerIt);
	public abstract void continueRun();
	public abstract void updateCommunicationStepTime(long commStepTime);
	public abstract void pauseNotify();
}
