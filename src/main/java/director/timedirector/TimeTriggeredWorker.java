package director.timedirector;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.simulationcomponent.worker.SimplifiedSimulationWorker;
import simulator.core.framework.messages.predefined.AbstractMessage;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Workers for time based components are derived from this class.
 * They encapsulate the workload that executes in one time slice.
 * 
 * 
 */
public abstract class TimeTriggeredWorker extends 
	SimplifiedSimulationWorker<TimeTriggeredSimulationComponent> {

	/**
	 * Constructor. Sets the attached simulation component.
	 * 
	 * @param parentComponent The attached simulation component
	 */
	public TimeTriggeredWorker(SemanticDomainMember parentComponent) {
		super(parentComponent);
	}
	@Override
	protected 
		TimeTriggeredSimulationComponent createDefaultSimulationComponent(
								SemanticDomainMember parentComponent) {
		return new TimeTriggeredSimulationComponent(parentComponent);
	}
	
	/**
	 * This method executes the workload of this worker for this time slice.
	 */
	abstract public void timeStep();
	
	/**
	 * Get the input received over one of the input ports.
	 * 
	 * @param T type of the input variable.
	 * @param portName Name of the input port, over which 
	 * 				   to receive.
	 * @return received value or null, if no value was received.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getInputVariable(String portName) {
		try {
			// A missing message appears as a NullPointerException and is turned into null. A
			// message whose value is null also gives null, so callers cannot tell the two apart.
			// The cast is unchecked, so a wrong T fails only where the caller uses the result.
			return (T) this.getMessage(portName).getValue();
		} catch (NullPointerException e) {
			return null;
		}
	}
	
	/**
	 * Get the input message received over one of the input ports.
	 * 
	 * @param portName Name of the input port, over which 
	 * 				   to receive.
	 * @return received message or null, if no message was received.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AbstractMessage<?>> T getInputMessage(String portName) {
		try {
			// The cast is only checked against AbstractMessage. A mismatch with a more specific T
			// fails at the caller's assignment.
			return (T) this.getMessage(portName);
		} catch (NullPointerException e) {
			return null;
		}
	}
	
	/**
	 * Set the output variable of one of the output ports.
	 * 
	 * @param T type of the output variable.
	 * @param portName Name of the output port, over which 
	 * 				   to send.
	 * @param value value to send over the output port.
	 */
	public <T> void setOutputVariable(String portName,
										 T value) {
		// send as value message
		ValueMessage<T> txMsg = new ValueMessage<T>();
		// A new message is built for every call, even when the same value is sent again.
		txMsg.setValue(value);
		
		this.sendMessage(portName, txMsg);
	}
	
	/**
	 * return the duration of this simulation step.
	 * This may change at run-time.
	 * 
	 * @return the simulation step duration
	 */
	protected SimulationDuration getStepDuration() {
		// Returns null when called outside timeStep, because the component clears the duration
		// after each step.
		return this.getSimulationComponent().getStepDuration();
	}
	
	/**
	 * schedule a user-timer in the simulation. This should be used with the 
	 * convenience assumption that the time of this request is the start of this
	 * currently executed time slice.
	 * 
	 * @param expiryDuration after how much time shall the timer expire
	 * @param eventData user-defined data
	 */
	protected 
		void scheduleTimer(SimulationDuration expiryDuration, Object eventData) {
		// The timer is relative to the current simulation time. Example: at time 40, an
		// expiryDuration of 15 requests a timer at 55.
		SimulationTime currentTime = this.getSimulationTime();
		this.getSimulationComponent().scheduleTimer(
				currentTime.add(expiryDuration),
				new ValueMessage<Object>(eventData));
	}
	
	/**
	 * schedule a user-timer in the simulation. This can only be with an absolute
	 * simulation time.
	 * 
	 * @param expiryTime when does the timer expire
	 * @param eventData user-defined data
	 */
	protected 
		void scheduleTimer(SimulationTime expiryTime, Object eventData) {
		this.getSimulationComponent().scheduleTimer(
				expiryTime, new ValueMessage<Object>(eventData));
	}
}
