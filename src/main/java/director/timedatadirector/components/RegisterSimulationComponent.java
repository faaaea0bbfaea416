package director.timedatadirector.components;

import director.timedirector.TimeTriggeredSimulationComponent;

import simulator.core.framework.director.coredirector.Director;

/**
 * This class implements the TimeTriggeredSimulationComponent for a register 
 * component.
 * 
 * Example:
 * 
 * Register reg;
 * reg.setxxx();
 * reg.getInputPort("input").connect(...);
 * reg.getOutputPort("output").connect(...);
 * 
 */
public class RegisterSimulationComponent extends TimeTriggeredSimulationComponent {
	
	/**
	 * Constructor. Initialization of SimulationComponent.
	 * 
	 * @param controllingDirector The Director to be used.
	 */
	public RegisterSimulationComponent(Director controllingDirector) {
		// All behaviour comes from TimeTriggeredSimulationComponent; this subclass only gives
		// register components a type of their own.
		super(controllingDirector);
	}

}
