package simulator.core.framework.api;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.interfaces.NestableComponent;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.time.SimulationTime;

/**
 * The Scenario interface defines a simulation scenario. A scenario serves as
 * the root container for all simulation element. All scenarios basically
 * consist of one root component (which can of course be a container itself).
 * 
 * <p>A scenario provides a console interface for displaying messages on 
 * simulation startup or for debugging.
 * 
 * @see		simulator.core.framework.api.Console
 */
public interface ScenarioIF extends Container {

	/*
	 * Sets a console for this scenario. All debugging messages are written to
	 * this console.
	 */
	public void setConsole( Console console );
	/*
	 * Returns the console for this scenario.
	 */
	public Console getConsole();
	
	/*
	 * Sets the new root component for this scenario.
	 * @param		component	root component
	 */
	public void setRootComponent( RunnableComponent component );
	/*
	 * Returns the scenario's root component.
	 * @return		root component
	 */
	public RunnableComponent getRootComponent();
	
	/*
	 * Inintalizes the scenario.
	 */
	public void init();
	
	/**
	 * Overload of init that also takes a simulation time-out.
	 */
	public void init(SimulationTime simulationTimeOut);
	
	/**
	 * Initiates the scenario execution.
	 */
	public void execute();
	
	public void run();

	public void setEndCondition(EndCondition endCondition);
	
	public EndCondition getEndCondition();

	public boolean hasFixedTopology();

	/**
	 * The caller chooses T and the cast is unchecked, so a wrong type throws ClassCastException at
	 * the call site.
	 */
	public <T extends NestableComponent> T getNamedComponent(String string);

	/**
	 * Returns T, so the call can be used directly in an expression of the component's own type.
	 */
	public <T extends NestableComponent> T addNamedComponent(T component);
	
	/**
	 * Overload taking the name explicitly instead of from the component.
	 */
	public <T extends NestableComponent> T addNamedComponent(String name, T component);
 
	public void setDefaultCloneMode( int cloneMode );
	
	public int getDefaultCloneMode();
}
