package simulator.core.framework.component;

import simulator.core.framework.component.interfaces.ConfigurableComponent;
import simulator.core.framework.component.interfaces.DebuggableComponent;
import simulator.core.framework.component.interfaces.FactoryComponent;
import simulator.core.framework.component.interfaces.NestableComponent;
import simulator.core.framework.scenario.Scenario;

/**
 * The component interface is used as a super-interface for all objects that
 * are directly managed by the framework, such as models.
 * 
 * The base component is the top-most class in the framework hierarchy.
 * 
 * @see		simulator.core.framework.component.ComponentImpl 
 *
 */
public interface Component extends NestableComponent, DebuggableComponent, ConfigurableComponent, FactoryComponent 
{
	/**
	 * Initialization of local resources
	 * 
	 * This method is invoked as soon as elements are deserialized or new elements are created. It can be used to initialize any
	 * resources that are only created for use in this scenario and are not properly described in the model information.
	 * All elements are in this step still separated of their parent components. It is not allowed to establish connections
	 * in this step, since the execution context has not been established yet.
	 */
	public void localInit();
	
	/**
	 * Initialization 
	 * 
	 */
	public void globalInit();

	/**
	 * Sets the parent component of this component. 
	 * 
	 * @param 	parent	new parent component.
	 */
	public void setParent( Container parent );
	
	/**
	 * Obtains the parent coponents of this component.
	 * 
	 * @return		head container.
	 */
	@Override
	public Container getParent();
	
	/**
	 * Traverses the component tree and returns the next parent that is of
	 * the specified type.
	 * 
	 * @param	parentType		parent type
	 * @return		next parent of specified type, or null if no such parent exists.
	 */
	public Container getNextParent( Class<?> parentType );
	
	/**
	 * Sets the scenario for the component
	 * @param scenario
	 */
	public void setScenario( Scenario scenario );
	
	/**
	 * Returns the scenario for the component
	 * @return the scenario, or null if none is set for this component or its parents
	 */
	public Scenario getScenario();
	
}
