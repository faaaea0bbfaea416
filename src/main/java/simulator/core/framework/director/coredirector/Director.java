package simulator.core.framework.director.coredirector;

import java.util.Collection;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;
import simulator.core.framework.director.coredirector.semantics.Semantics;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationTime;

/**
 * A director is an atomic component with scheduling capabilities. It provides the necessary semantics and the
 * scheduling algorithms to implement the underlying execution semantics. 
 * 
 * A director controls ant arbitrary number of components, which may even be composite components, and therefore 
 * in itself a director instance. 
 * 
 *  Timing is provided by  an event queue with active request  callbacks, which is implemented in terms of the
 *  operations "requestTimer" (to schedule a discrete event in the future), and "enqueueMessage" as a callback for
 *  newly added timer events. The semantics class makes the final decision which component is scheduled next, however
 *  the director is the scheduling callback, which is provided by the semantics class.
 *  
 *  A director is the "scheduler" only within its own container level; meaning that no component has an "outside" view
 *  of the topology! If a specific component provides internal scheduling capabilities (and therefore is a director), 
 *  it specifies the framework that there is somebody else to schedule components.
 * 
 *
 */
public interface Director extends Container, RunnableComponent
{
	/** Returns the components this director controls
	 * @return the controlled components 
	 */
	public Collection<RunnableComponent> getControlledComponents();
	

	/**
	 * Tests whether the specified component is part of this composite component.
	 * 
	 * @param component A component which is not a director is only considered part
	 * of this composite component iff it is part of it structurally; contrary to a director,
	 * for which it is only necessary that it is controlled by the specified director. 
	 * 
	 * @return null if the specified component is not part of this composite. Otherwise, the 
	 * specified component is the returned value if the component is structurally part of it, 
	 * or if the component is a director, the returned value is the director controlling the
	 * container.
	 */
	public Container findComponentController(Container component);
	
	
	/**
	 * Tests whether the specified component is controlled by this director. This function is similar
	 * to findComponentController(), besides the argument is known to be a RunnableComponent. 
	 * @param component the component to test for
	 * @return true if the component is controlled by this director, false if otherwise
	 */
	public boolean controlsComponent(RunnableComponent component);
	

	/**
	 * @return All controlled components inheriting the specified base class.
	 */
	public <T extends RunnableComponent> Collection<T> getControlledComponentsByType(Class<?> baseType);
	
	
	/** Retrieves a component by its human-readable name 
	 * @param name The component's name
	 * @return null if no component was found or the component reference if a component was found. 
	 */
	public RunnableComponent getNamedControlledComponent(String name);
	
	
	/** Retrieves a component by its human-readable name and its class 
	 * @param name The component's name
	 * @param baseType The component's type (annotation)
	 * @return null if no component was found or the component reference if a component was found. 
	 */
	public RunnableComponent getNamedControlledComponentType(final Class<?> baseType, final String name);
	
	
	/**
	 * Registers a component as controlled by the director.
	 * 
	 * @param component The component to add. 
	 */
	public void addControlledComponent(RunnableComponent component);
	
	
	/**
	 * Removes a controlled component from the list.
	 * @param component the component to remove.
	 */
	public void removeControlledComponent(RunnableComponent component);

	
	/**
	 * requests a component to start the execution at "time". This signals the director that
	 * a component requires at some point in the future to be executed (its time is preset, but
	 * the actual execution method called is undefined.) 
	 * 
	 * @param time the time when the execution must take place
	 * @param receiver the callback component
	 * @param additionalData additional data for the recipient; null if no data is provided
	 */
	public void requestTimer(final SimulationTime time, final RunnableComponent receiver, final Message<? extends Object> additionalData);
	
	
	/**
	 * Request the execution of another director. This is important for parent directors which need 
	 * to request updates to a specific director at some point in time, without further describing
	 * which component to actually execute (like the request.timer() mechanism does.) 
	 * 
	 * @param time the execution time
	 * @param parent the director to notify
	 */
	public void scheduleDirectorExecution(final SimulationTime time, final Director parent);
	
	
	/**
	 * The generalised method for scheduling two-level timing events. 
	 * 
	 * @param event time the time when the directed scheduling has to take place.
	 */
	public void scheduleDirectorExecution(final DiscreteEvent event);
	
	
	/**
	 * Accessor for the semantics object
	 * @return The semantics object
	 */
	public Semantics getSemantics();
	
	
	/**
	 * Sets a new semantics object. It is not permitted until the next reset to switch the semantics in the middle of
	 * a simulation. Note that it is not valid to "forget" about former events when the semantics is switched,
	 * as the new semantics might utilise events from the simulation start.
	 * 
	 * @param semantics The new semantics object. 
	 */
	public void setSemantics(Semantics semantics);

	
	/**
	 * Returns the timer queue of this director.
	 * @return the queue containing the timer events.
	 */
	public AbstractSimulationEventQueue	getTimerQueue();
	
	
	/**
	 * Provides access to the scheduling queue for a hierarchical two-level scheduling.
	 * The underlying methods request.timer() and enqueueMessage() need additional
	 * messages in order to work properly.
	 * 
	 * @return the scheduling event queue
	 */
	public AbstractSimulationEventQueue	getDirectorSchedulingQueue();


	/**
	 * Adds a component to the list of structural members. These components do not necessarily react to
	 * scheduling events and are only considered non-runnable components. However, if additional components 
	 * pass through this director to represent "connections" (typically the presence of another, RunnableComponent
	 * behind a proxy port), these components should be added, too. 
	 * 
	 * @param component the non-runnable component to add 
	 */
	public void addStructuralComponent(SemanticDomainMember component);
	

	/**
	 * Removes a (structural component) from the component list. 
	 * @param component The component to remove
	 */
	public void removeStructuralComponent(SemanticDomainMember component);
	

	/**
	 * @return The explicit list of structural components, without specified RunnableComponents.
	 */
	public Collection<SemanticDomainMember> getStructuralComponents();

}
