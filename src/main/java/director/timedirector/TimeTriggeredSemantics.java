package director.timedirector;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.api.ScenarioIF;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.director.coredirector.semantics.AbstractSemantics;
import simulator.core.framework.scenario.Scenario;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Defines time triggered execution semantics.
 * 
 * In the context of this director, computations are assumed to happen at
 * discrete points in time. The time that elapses between these
 * points in time is the time step.
 * 
 * This class implements the controlled execution of the  
 * SimulationComponents inside time triggered directors. The firing of 
 * Components inside a time step is determined by their parent directors. 
 * This class makes sure, that they are fired in sequential order and different
 * execution behavior can be specified as follows: 
 * 
 * - In the first step, all preFire() methods are called to determine, if a 
 * Component is ready to fire
 * 
 * - In the second step, all fire() and postFire() methods are called. 
 * 
 * This gives the user the ability to break loops inside the Component 
 * execution in the same step.
 * 
 * Example (init and wrapup are called by the framework):
 * 
 * TimeTriggeredSemantics tsDir;
 *  
 * tsDir.setStepDuration(new SimulationDuration(0, 10));
 * tsDir.init();
 * 
 * tsDir.fireControlledComponents(time, step);
 * ...
 * tsDir.fireControlledComponents(time, step);
 * 
 * tsDir.wrapup(); 
 * 
 */
public class TimeTriggeredSemantics extends AbstractSemantics {

	/**
	 * Stores the duration of a time slice.
	 */
	protected SimulationDuration timeStep = null;
	
	/**
	 * Stores the time, when the next simulation slice is executed.
	 */
	protected SimulationTime nextFireTime = null;
	
	/**
	 * global System simulation scenario, extracted from thread
	 */
	protected ScenarioIF scenarioCache = null; 
	
	/**
	 * Constructor. Initialize super class variables and required scheduling
	 * structures.
	 * 
	 * @param parentDirector The Director containing this semantic.
	 */
	public TimeTriggeredSemantics(Director parentDirector) {
		super(parentDirector);
	}

	/**
	 * Constructor. Initialize super class variables and required scheduling structures.
	 * 
	 * @param parentDirector The director containing this semantic.
	 * @param parTimeStep Initial duration of simulation time slice.
	 */
	public TimeTriggeredSemantics(Director parentDirector,
			SimulationDuration parTimeStep) {
		super(parentDirector);
		this.setStepDuration(parTimeStep);
	}

	/**
	 * Set the duration of one time step.
	 * 
	 * @param parTimeStep Duration of one time step.
	 */
	public void setStepDuration(SimulationDuration parTimeStep) {
		this.timeStep = parTimeStep;
	}

	/**
	 * Set the duration of one time step.
	 * 
	 * @param parTimeStep Duration of one time step in nanoseconds.
	 */	
	public void setStepDuration(Long parTimeStep) {
		// Unboxes the argument, so passing null throws NullPointerException.
		this.timeStep = new SimulationDuration(parTimeStep.longValue());
	}

	/**
	 * @return Duration of one simulation time step.
	 */
	public SimulationDuration getStepDuration() {
		return this.timeStep;
	}

	/**
	 * Initialize the scheduling for this time triggered component. Just schedule the
	 * component for execution.
	 */
	@Override
	public void init() {
		super.init();
		
		Director currentDirector = getDirector();
		
		// Only a director run by an enclosing director asks it to run it at time zero; a
		// top-level director schedules nothing here.
		if (currentDirector.getDirector() != null) {
			// schedule this subsystem for execution
			currentDirector.getDirector().scheduleDirectorExecution(new SimulationTime(0,0), 
												   					currentDirector);
		}
	}

	@Override
	public Receiver createComponentPortReceiver(RunnableComponent component,
			InputPort inPort) {
		return new TimeTriggeredReceiver(component, inPort);
	}

	@Override
	public Collection<Class<?>> getCompatibleTriggeringSemantics() {
		// event triggered execution is allowed on this semantics
		return null;
	}

	/**
	 * Start the execution of the components managed by this director.
	 * 
	 * @param requestedExecutionTime Start time of the execution slice.
	 * @param requestedStepSize Duration of the execution slice.
	 */
	@Override
	public void fireControlledComponents(SimulationTime requestedExecutionTime, 
								    SimulationDuration requestedStepSize) {
		
		// The scenario is taken from the calling thread on the first call only. Later calls reuse
		// it even when made from another thread.
		if (this.scenarioCache == null) {
			this.scenarioCache = Scenario.getThreadScenario();
		}
		
		Director currentDirector = this.getDirector();
		// If this director is already past the requested time, the call returns without firing
		// anything or rescheduling.
		if ((currentDirector.getSimulationTime() != null) && 
				currentDirector.getSimulationTime().gt(requestedExecutionTime)) {
			// the parent scheduled an earlier execution
			// continue with the original schedule
			return;
		}
		
		// The time up to which this director should execute
		SimulationTime endingTime = requestedExecutionTime.add(requestedStepSize);
		
		// Set the scheduling time range for this execution
		currentDirector.setSimulationTime(requestedExecutionTime);
		
		// start at the normally scheduled execution time
		if (this.nextFireTime == null) {
			// Only on the first call does the firing grid start at the requested time. Later calls
			// continue from the previous nextFireTime.
			this.nextFireTime = this.getDirector().getSimulationTime(); 
		}
		
		while (true) {
			// A step runs if it starts before endingTime (or not after the requested time, for a
			// slot of size zero), and setStepDuration must have been called first. Example:
			// request at 0, size 100, step 10: steps fire at 0, 10, ... 90; at 100 the loop ends.
			// A nested director then asks its parent to run it at 100.
			if (!this.nextFireTime.lt(endingTime) && this.nextFireTime.gt(requestedExecutionTime)) {
				break;
			}
			
			// Components see nextFireTime as the current time. Every preFire finishes before any
			// fire, and every fire before any postFire. If the end condition holds, the loop stops
			// before firing and nextFireTime stays unchanged.
			currentDirector.setSimulationTime(this.nextFireTime);
			
			// check if the simulation was asked to stop
			// -> check if EndCondition is fulfilled
			if ((this.scenarioCache.getEndCondition() != null)
					&& this.scenarioCache.getEndCondition().check(currentDirector)) {
				// the simulation should be stopped
				// leave the execution loop
				break;
			}
			
			// inform inherited classes about the start of the execution period
			this.startTimePeriod();
			
			// get the list of Components that are ready to execute at 
			// the current time
			Collection<RunnableComponent> readyComponents = 
									preFireComponents(getExecutableComponents());

			// call fire() of all events
			this.fireComponents(readyComponents);

			// call postFire() of all events
			this.postfireComponents(readyComponents);

			// increment next execution time
			this.nextFireTime = this.getDirector().getSimulationTime().add(
											this.timeStep);
		}
		
		// schedule next execution of this director
		if (currentDirector.getDirector() != null) {
			// schedule this subsystem for execution
			currentDirector.getDirector().scheduleDirectorExecution(this.nextFireTime,
									currentDirector);
		}
	}

	/**
	 * Keeps only the components whose preFire returns true at the current director time, in their
	 * original order.
	 */
	protected Collection<RunnableComponent> preFireComponents(Collection<RunnableComponent> 
		readyComponents) {

		LinkedList<RunnableComponent> readyComps = new LinkedList<RunnableComponent>();

		// loop through all components and make them ready for firing
		for(RunnableComponent component : readyComponents) {
			if (component.preFire(this.director.getSimulationTime())) {
				// only add a component to the list if it is prepared for
				// firing
				readyComps.add(component);
			}
		}
		return readyComps;
	}

	protected void fireComponent(RunnableComponent component) {

		// Every component gets the semantics' own timeStep, not the requestedStepSize passed to
		// fireControlledComponents.
		component.fire(this.director.getSimulationTime(),
				this.timeStep);
	}

	protected void postFireComponent(RunnableComponent component) {

		component.postFire();
	}

	protected void fireComponents(Collection<RunnableComponent> readyComponents) {

		// Nested directors fire first: their fire() forwards what their components sent out, so
		// the other components read it in this step, whatever the set's order.
		for(RunnableComponent component : readyComponents) {
			if (component instanceof Director)
				this.fireComponent(component);
		}
		for(RunnableComponent component : readyComponents) {
			// fire just one component at a time
			if (!(component instanceof Director))
				this.fireComponent(component);
		}
	}

	protected void postfireComponents(Collection<RunnableComponent> readyComponents) {

		for(RunnableComponent component : readyComponents) {
			// Calls postFire directly, so an override of postFireComponent is not used by this
			// loop.
			component.postFire();
		}
	}

	protected Collection<RunnableComponent> getExecutableComponents() {
		// get the components from the director
		return this.director.getControlledComponents();
	}

	/**
	 * Hook is called at the beginning of every time period. Can be used
	 * by inheriting classes to start some timing.
	 */
	protected void startTimePeriod() { }
}
