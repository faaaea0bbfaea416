package director.eventdirector;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.director.coredirector.AbstractSimulationEventQueue;
import simulator.core.framework.director.coredirector.CoreReceiver;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * Receiver that turns incoming messages into events of a shared event queue.
 */
public class DiscreteEventReceiver extends CoreReceiver {

	/**
	 * The {@link AbstractSimulationEventQueue} managed by this
	 * {@link DiscreteEventReceiver}. It is bound to all
	 * {@link DiscreteEventReceiver}s used in this specific
	 * component and director. Therefore the director
	 * determines the processing order by managing the eventQueue.
	 */
	protected AbstractSimulationEventQueue eventQueue = null;

	/**
	 * @param queue The {@link AbstractSimulationEventQueue} managed by this
	 *              {@link DiscreteEventReceiver}.
	 * @param receiverComponent {@link RunnableComponent} this
	 *              {@link DiscreteEventReceiver} is part of.
	 * @param port {@link InputPort} that is connected to this
	 *              {@link DiscreteEventReceiver}.
	 * 
	 */
	public DiscreteEventReceiver(AbstractSimulationEventQueue queue,
									RunnableComponent receiverComponent, InputPort port) {

		super(receiverComponent, port);

		this.eventQueue = queue;
	}

	@Override
	public boolean canReceiveMessage() {
		return true;
	}

	@Override
	public void receiveMessage(Message<? extends Object> newMessage) throws MessageReceiveException {

		/* The message must be received anonymously for the multicast
		 * semantics to work.
		 * Do not relocate to a later point in the method since relocating
		 * is needed to drop messages belonging to a certain iteration when
		 * they should have been received by "us" but we were forced to
		 * already iterate in case of another receiver receiving the message.
		 * This implies that, multiple messages need to be processed in such
		 * a case.
		 * 
		 * The receiveMessage needs to be called to check possible datatypes
		 * for circumventing ports.
		 */
		boolean forwardMessage = false;

		/* Needs to be called here for
		 * 1) getting metadata type
		 * 2) general behavior consistency (see JavaDoc of receiveMessage)
		 */
		super.receiveMessage(newMessage);

		// The event is stamped with the director's simulation time at arrival, not with any time
		// carried by the message.
		DiscreteEvent event = new DiscreteEvent(
				receiverSimComponent.getDirector().getSimulationTime(), this,
				receiverSimComponent, newMessage);

		// Evaluate the message
		if (!(newMessage.getReceivers().isEmpty())) {
			// An empty receiver list means multicast; otherwise the listed workers decide whether
			// this port accepts the message.
			Collection<SimulationWorker<?>> receiverWorkers = newMessage.getReceivers();

			/* Due to the missing ability to compare
			 * SimulationComponents with Workers we have to use
			 * SimulationComponents as Set objects.
			 */
			Collection<RunnableComponent> receivers = new HashSet<RunnableComponent>();
			// Workers are reduced to their components, so several workers of one component count
			// once.
			for (SimulationWorker<?> worker : receiverWorkers) {
				receivers.add(worker.getSimulationComponent());
			}

			// One match is enough; however many receivers match, at most one event is queued.
			for (RunnableComponent simComponent : receivers) {
				// Check whether the receiver is our component or one of its subcomponents
				if (this.receiverSimComponent.containsComponent(simComponent)
						|| this.receiverSimComponent == simComponent) {
					forwardMessage = true;
				}
			}

		} else { // The message is multicast and forwarded to all connected ports
			forwardMessage = true;
		}

		// forwardMessage is true when a receiver is part of our component
		if (forwardMessage) {
			// Add to eventQueue only if the message is multicast or addressed to us
			this.eventQueue.add(event);
		}
	}

	/**
	 * Method called by the director to make the message waiting at this
	 * receiver available to the component.
	 * @param msg {@link Message} to deliver.
	 */
	public void startMessageProcessing(Message<? extends Object> msg) {

		// Recording this receiver first makes the later endMessageProcessing call reach the
		// receiver whose buffer holds the message.
		this.getControllingSemantics().setLastDeliveringReceiver(this);
		this.receiveBuffer.addMessage(msg);
	}

	/**
	 * Method called by worker/component when the worker/component has finished the
	 * processing of the message previously delivered by the director via startMessageProcessing();
	 */
	public void endMessageProcessing() {

		this.receiveBuffer.directorRemoveCurrentMessage();
	}

	@Override
	public Collection<Message<? extends Object>> getAllMessages() throws MessageReceiveException {

		// Messages already buffered come first; queued events for this receiver follow.
		Collection<Message<? extends Object>> waitingMessages = new LinkedList<Message<? extends Object>>();

		waitingMessages.addAll(this.receiveBuffer.peekAllMessages());
		this.receiveBuffer.clearBuffer();

		// Matching events are only collected while iterating and removed afterwards, so the
		// iterated collection is never modified inside the loop.
		Collection<DiscreteEvent> allEvents = this.eventQueue.peekAll();
		Collection<DiscreteEvent> eventsToRemove = new LinkedList<DiscreteEvent>();

		for (DiscreteEvent event : allEvents) {

			if (event.getReceiver() == this) {
				waitingMessages.add(event.getMessage());
				eventsToRemove.add(event);
			}
		}

		for (DiscreteEvent event : eventsToRemove) {
			this.eventQueue.remove(event);
		}

		return waitingMessages;
	}

	@Override
	public Message<? extends Object> getMessage() throws MessageReceiveException {

		Message<? extends Object> result = this.receiveBuffer.getMessage();
		if (result != null) {
			return result;
		}

		// Only an event at the head of the shared queue and addressed to this receiver is taken;
		// events for other receivers stay queued.
		if (this.eventQueue.peek() != null && this.eventQueue.peek().getReceiver() == this) {

			// The receiver that delivered before closes its current message before this receiver
			// takes over delivery.
			if (getControllingSemantics().getLastDeliveringReceiver() != null) {
				getControllingSemantics().getLastDeliveringReceiver().endMessageProcessing();
			}

			this.getControllingSemantics().setLastDeliveringReceiver(this);
			this.receiveBuffer.addMessage(this.eventQueue.get().getMessage());
		}

		return this.receiveBuffer.getMessage();
	}

	@Override
	public boolean isMessageWaiting() throws MessageReceiveException {

		if (this.receiveBuffer.peekMessage() != null) {
			return true;
		}

		if (this.eventQueue.isEmpty()) {
			return false;
		}

		// The next event is pulled only while this receiver is already the delivering one;
		// otherwise false is returned even when the head event is ours.
		if (this.eventQueue.peek().getReceiver() == this) {
			if (this.getControllingSemantics().getLastDeliveringReceiver() == this) {

				if (getControllingSemantics().getLastDeliveringReceiver() != null) {
					getControllingSemantics().getLastDeliveringReceiver().endMessageProcessing();
				}

				this.getControllingSemantics().setLastDeliveringReceiver(this);
				this.receiveBuffer.addMessage(this.eventQueue.get().getMessage());
				return true;
			}
		}

		return false;
	}

	protected EventTriggeredSemantics getControllingSemantics() {
		// Assumes the director uses EventTriggeredSemantics; any other semantics makes this cast
		// throw ClassCastException.
		return (EventTriggeredSemantics) (this.receiverSimComponent
				.getDirector().getSemantics());
	}
}
