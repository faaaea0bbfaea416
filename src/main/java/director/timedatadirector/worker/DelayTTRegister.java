package director.timedatadirector.worker;

import director.timedatadirector.components.RegisterSimulationComponent;
import director.timedirector.TimeTriggeredSimulationComponent;
import director.timedirector.TimeTriggeredWorker;

import java.util.LinkedList;

import simulator.core.framework.director.coredirector.Director;

/**
 * This class encapsulates the behavior of a delayed memory element
 * (register) in a system model.
 * 
 * It has one input and one output port. At every time step,
 * the value stored in the memory element is output over the
 * output port. Values received at the input port, after having
 * been stored delaySteps steps, replace the stored value to 
 * be output. Only one value can be received per time step.
 * 
 * Example:
 * 
 * DelayRegister<int> reg;
 * reg.setInitialValue(0);
 * reg.setDelaySteps(2);
 * reg.getInputPort("input").connect(...);
 * reg.getOutputPort("output").connect(...);
 * 
 * @param <T> Type of the stored value.
 * 
 */
public class DelayTTRegister<T> extends TimeTriggeredWorker {

	/**
	 * Stored value.
	 */
	protected T storedValue = null;
	
	/**
	 * Delay of register in steps.
	 */
	protected int delaySteps = 1;
	
	/**
	 * Queue to store the currently saved values in.
	 */
	protected LinkedList<T> queue = new LinkedList<T>();

	/**
	 * Create input and output port, clear list for delayed values.
	 * 
	 * @param parentDirector Parent director.
	 */
	public DelayTTRegister(Director parentDirector) {
		super(new RegisterSimulationComponent(parentDirector));
	
		this.createInputPort("input");
		this.createOutputPort("output");
	
		// Called while delaySteps is still 1 and the initial value still null, so the queue holds
		// one null and getFirst in timeStep has an element.
		this.recreateQueue();
	}
	
	/**
	 * Constructor
	 * 
	 * @param parentDirector Parent director.
	 * @param initialValue Initial value, that is output at the start.
	 * @param delaySteps Delay in number of steps.
	 */
	public DelayTTRegister(Director parentDirector, T initialValue, 
						  int delaySteps) {
		// Each setter rebuilds the queue, so it ends with delaySteps copies of initialValue
		// whichever setter runs last.
		this(parentDirector);
		this.setInitialValue(initialValue);
		this.setDelaySteps(delaySteps);
	}
	
	public DelayTTRegister(TimeTriggeredSimulationComponent simComponent) {
		super(simComponent);
		
		this.createInputPort("input");
		this.createOutputPort("output");
		
		this.recreateQueue();
	}
	
	/**
	 * Recreate the Queue. Add 'this.getInitialValue()' delaySteps times
	 * into the queue, i.e. the value which will be output at the
	 * beginning of the simulation.
	 */
	protected void recreateQueue() {
		// Clearing drops values still in flight, so calling either setter during a simulation
		// restarts the delay line. delaySteps must be at least 1: otherwise the queue stays empty
		// and getFirst in timeStep throws NoSuchElementException.
		this.queue.clear();
		for (int i=0; i < this.delaySteps; i++) {
			this.queue.addLast(this.getInitialValue());
		}
	}
	
	/**
	 * Set initial stored value.
	 * 
	 * @param value initial stored value
	 */
	public void setInitialValue(T value) {
		this.storedValue = value;
		this.recreateQueue();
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
	 * Set the delay of the register in number of steps.
	 * 
	 * @param size Delay in number of steps.
	 */
	public void setDelaySteps(int size) {
		this.delaySteps = size;
		this.recreateQueue();
	}
	
	/**
	 * Get the delay in number of steps.
	 * 
	 * @return Delay in number of steps.
	 */
	public int getDelaySteps() {
		return this.delaySteps;
	}

	/**
	 * The queue moves only on steps with input; otherwise the same head is output again. Example
	 * with delaySteps 2 and initial 0: queue [0,0]; input 5 gives [0,5] and outputs 0; input 7
	 * gives [5,7] and outputs 5.
	 */
	@Override
	/**
	 * Execute one simulation step. If a value was received in the
	 * previous simulation step, the value is added to the end of the
	 * queue and the first value inside the queue is removed. Then
	 * the value at the head of the queue is output over the output
	 * port.
	 */
	public void timeStep() {
		// advance queue
		if (this.getInputVariable("input") != null) {
			// Removing before adding keeps the queue size at delaySteps.
			this.queue.removeFirst();
			this.queue.addLast(this.getInputVariable("input"));
		}
		// output value
		this.setOutputVariable("output", queue.getFirst());
	}
}
