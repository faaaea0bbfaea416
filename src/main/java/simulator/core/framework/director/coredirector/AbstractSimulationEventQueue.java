package simulator.core.framework.director.coredirector;

import java.util.Collection;

import simulator.core.framework.director.coredirector.event.DiscreteEvent;

/**
 * This abstract class defines the necessary functions for container implementations as needed
 * by the framework internally. Note that depending on the specific scenario, an underlying
 * queue implementation may or may not  be thread-safe.
 * 
 * 
 */
public abstract class AbstractSimulationEventQueue
{
	/**
	 * Adds an element to the queue
	 * @param event the item to be added
	 */
	public abstract void add(DiscreteEvent event);
	
	
	/**
	 * Returns the first event, but does not remove it from the queue
	 * @return the first event or null if no event is to be found
	 */
	public abstract DiscreteEvent peek();
	
	
	/**
	 * Returns the first event and removes it from the queue
	 * @return the first event or null if no event is to be found
	 */
	public abstract DiscreteEvent get();


	/**
	 * @return true if no event is present, false if otherwise
	 */
	public abstract boolean isEmpty();


	/**
	 * Removes a specific event from the queue
	 * @param event The event to be removed; if the event is not present, nothing happens.
	 */
	public abstract void remove(DiscreteEvent event);
	
	/**
	 * Tests the presence of a specific event in the queue
	 * @param event the event to test
	 * @return true if the event is stored in the queue, false if otherwise
	 */
	public abstract boolean contains(DiscreteEvent event);
	
	/**
	 * This function returns a copy of all events contained in the queue.
	 * @return A collection containing copies of all events in the queue.
	 */
	public abstract Collection<DiscreteEvent> peekAll();

	/**
	 * @return The number of elements in the queue.
	 */
	public abstract int size();
}
