package director.timedatadirector.worker;

import director.timedatadirector.components.RegisterSimulationComponent;
import director.timedirector.TimeTriggeredSimulationComponent;
import director.timedirector.TimeTriggeredWorker;

import simulator.core.framework.director.coredirector.Director;

/**
 * This class encapsulates the behavior of a memory element
 * (register) in a system model.
 * 
 * It has one input and one output port. At every time step,
 * the value stored in the memory element is output over the
 * output port. Values received at the input port replace the 
 * stored value of the memory element. Only one value can be 
 * received per time step.
 * 
 * Example:
 * 
 * Register<int> reg;
 * reg.setInitialValue(0);
 * reg.getInputPort("input").connect(...);
 * reg.getOutputPort("output").connect(...);
 * 
 * @param <T> Type of the stored value.
 * 
 */
public class BasicTTRegister<T> extends TimeTriggeredWorker {

	/**
	 * Stored value.
	 */
	protected T storedValue;
	
	/**
	 * Constructor. Create input port for receiving and
	 * output port for sending value, respectively.
	 * 
	 * @param parentDirector Parent director.
	 */
	public BasicTTRegister(Director parentDirector) {
		// The port names "input" and "output" created here must match the names read and written
		// in timeStep.
		super(new RegisterSimulationComponent(parentDirector));
		this.createInputPort("input");
		this.createOutputPort("output");
	}
	
	/**
	 * Constructor. Create input port for receiving and
	 * output port for sending value, respectively.
	 * 
	 * @param simComponent Simulation component.
	 */
	public BasicTTRegister(TimeTriggeredSimulationComponent simComponent) {
		super(simComponent);
		this.createInputPort("input");
		this.createOutputPort("output");
	}

	/**
	 * Set initial stored value.
	 * 
	 * @param value initial stored value
	 */
	public void setInitialValue(T value) {
		this.storedValue = value;
	}
	
	/**
	 * Return the initial stored value.
	 * 
	 * @return Initial stored value.
	 */
	public T getInitialValue() {
		return this.storedValue;
	}
	
	/**
	 * The input is read before the output is written. The directors deliver a value to the
	 * register only after it has fired, so a value received in step n first appears on the
	 * output in step n+1.
	 */
	@Override
	/**
	 * Execute one simulation step. At every simulation step, the 
	 * currently stored value is output over the output port. If
	 * a value was received over the input port during the previous
	 * simulation step, the stored value is replaced by this value
	 * first. Only one value can be received per simulation step.
	 */
	public void timeStep() {
		// Null means nothing arrived, so the old value is held. A message carrying a null value is
		// also read as null, so null can never be stored through the port.
		if (this.getInputVariable("input") != null) {
			this.storedValue = this.getInputVariable("input");
		}
		this.setOutputVariable("output", this.storedValue);
	}
}
