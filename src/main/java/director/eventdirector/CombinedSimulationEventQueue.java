/*
 * Merges two event queues into one read-only view that yields whichever head event expires first,
 * so callers can drain both in expiry order, and nesting instances covers more queues. Adding is
 * refused; removal, lookup, size and snapshots pass through to both queues.
 */
package director.eventdirector;

import java.util.PriorityQueue;

import simulator.core.framework.director.coredirector.AbstractSimulationEventQueue;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;

/**
 * Class that implements a unified event queue consisting of other
 * event queues
 * 
 */
public class CombinedSimulationEventQueue extends AbstractSimulationEventQueue {

	/**
	 * The first queue whose oldest event is checked.
	 */
	AbstractSimulationEventQueue queue1 = null;

	/**
	 * The second queue whose oldest event is checked.
	 */
	AbstractSimulationEventQueue queue2 = null;

	public CombinedSimulationEventQueue(AbstractSimulationEventQueue parQueue1,
			AbstractSimulationEventQueue parQueue2) {

		queue1 = parQueue1;
		queue2 = parQueue2;
	}

	@Override
	public void add(DiscreteEvent addedEvent) {
		// The merged view has no store of its own, so events must be added to the underlying
		// queues.
		throw new UnsupportedOperationException();
	}

	@Override
	public DiscreteEvent peek() {
		DiscreteEvent nextEvent1 = queue1.peek();
		DiscreteEvent nextEvent2 = queue2.peek();

		if (nextEvent1 == null) {
			return nextEvent2;
		}
		if (nextEvent2 == null) {
			return nextEvent1;
		}

		// Ties go to queue2, since only a strictly earlier expiry lets queue1 win; for example,
		// both heads at t=5 returns queue2's head.
		if (nextEvent1.getExpiryTime().lt(nextEvent2.getExpiryTime())) {
			return nextEvent1;
		}

		return nextEvent2;
	}

	static int getIndent = 0;

	/**
	 * Provides output indentation for debugging purposes.
	 */
	public static void indentMe() {
		for (int i = 0; i < getIndent; i++) {
			System.out.print(" ");
		}
	}

	@Override
	public DiscreteEvent get() {
		// Peeking first and then taking from the chosen queue makes get() remove exactly the event
		// peek() would return.
		DiscreteEvent nextEvent1 = queue1.peek();
		DiscreteEvent nextEvent2 = queue2.peek();

		if (nextEvent1 == null) {
			return queue2.get();
		}
		if (nextEvent2 == null) {
			return queue1.get();
		}

		if (nextEvent1.getExpiryTime().lt(nextEvent2.getExpiryTime())) {
			return queue1.get();
		}

		return queue2.get();
	}

	@Override
	public boolean isEmpty() {

		if (queue1.isEmpty() && queue2.isEmpty()) {
			return true;
		}

		return false;
	}

	@Override
	public void remove(DiscreteEvent removedEvent) {

		// An event held by both queues is removed from both.
		if (queue1.contains(removedEvent)) {
			queue1.remove(removedEvent);
		}

		if (queue2.contains(removedEvent)) {
			queue2.remove(removedEvent);
		}

	}

	@Override
	public boolean contains(DiscreteEvent checkedEvent) {

		if (queue1.contains(checkedEvent) || queue2.contains(checkedEvent)) {
			return true;
		}

		return false;
	}

	@Override
	public PriorityQueue<DiscreteEvent> peekAll() {

		// A new priority queue uses DiscreteEvent's natural ordering, so the merged snapshot stays
		// sorted.
		PriorityQueue<DiscreteEvent> result = new PriorityQueue<DiscreteEvent>();

		result.addAll(queue1.peekAll());
		result.addAll(queue2.peekAll());

		return result;
	}

	@Override
	public int size() {

		// An event held by both queues is counted twice.
		return queue1.size() + queue2.size();
	}

}
