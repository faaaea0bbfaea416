/*
 * First-in first-out event queue: events leave in exactly the order they were added, whatever
 * their expiry time. add stamps each event with the next value of a counter starting at 0 before
 * appending it, so sequence numbers match arrival order. peek and get return null on an empty
 * queue.
 */
package simulator.core.framework.director.coredirector.queue;

import java.util.ArrayDeque;
import java.util.Collection;

import simulator.core.framework.director.coredirector.AbstractSimulationEventQueue;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;

/**
 * Simulation FIFO Queue based on an array deque
 */
public class SimulationEventQueue extends AbstractSimulationEventQueue {
	protected ArrayDeque<DiscreteEvent> eventQueue = new ArrayDeque<DiscreteEvent>();
	protected int sequenceNumber = 0;
	
	@Override
	public void add(DiscreteEvent addedEvent) {
		addedEvent.setSequenceNo(sequenceNumber++);
		// ArrayDeque rejects null elements, so adding a null event throws NullPointerException
		// after the counter has already advanced.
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
		// Removes only the first element equal to the argument, scanning from the head.
		eventQueue.remove(removedEvent);
	}

	@Override
	public boolean contains(DiscreteEvent checkedEvent) {
		return eventQueue.contains(checkedEvent);
	}

	@Override
	public Collection<DiscreteEvent> peekAll() {
		// The live deque is returned, so changes through it affect the queue directly.
		return eventQueue;
	}

	@Override
	public int size() {
		return eventQueue.size();
	}
}
