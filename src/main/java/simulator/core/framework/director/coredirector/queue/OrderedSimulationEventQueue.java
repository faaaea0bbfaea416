/*
 * Event queue that hands out events by DiscreteEvent's natural ordering, held in a PriorityQueue
 * with no comparator. Before insertion, add stamps each event with the next value of a counter
 * that starts at 0, so each event gets a distinct index in arrival order. peek and get return null
 * when the queue is empty.
 */
package simulator.core.framework.director.coredirector.queue;

import java.util.Collection;
import java.util.PriorityQueue;

import simulator.core.framework.director.coredirector.AbstractSimulationEventQueue;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;

public class OrderedSimulationEventQueue extends AbstractSimulationEventQueue {
	PriorityQueue<DiscreteEvent> eventQueue = new PriorityQueue<DiscreteEvent>();
	protected int sequenceNumber = 0;
	

	@Override
	public void add(DiscreteEvent addedEvent) {
		// Post-increment gives the first event 0 and the next 1, and the counter is never reset.
		addedEvent.setSequenceNo(sequenceNumber++);
		eventQueue.add(addedEvent);
	}

	@Override
	public DiscreteEvent peek() {
		return eventQueue.peek();
	}

	@Override
	public DiscreteEvent get() {
		return eventQueue.poll();
	}

	@Override
	public boolean isEmpty() {
		return eventQueue.isEmpty();
	}

	@Override
	public void remove(DiscreteEvent removedEvent) {
		eventQueue.remove(removedEvent);
	}

	@Override
	public boolean contains(DiscreteEvent checkedEvent) {
		return eventQueue.contains(checkedEvent);
	}

	@Override
	public Collection<DiscreteEvent> peekAll() {
		// Returns the live internal queue rather than a copy. Its iterator does not follow
		// priority order, and additions made through it skip sequence numbering.
		return eventQueue;
	}

	@Override
	public int size() {
		return eventQueue.size();
	}

}
