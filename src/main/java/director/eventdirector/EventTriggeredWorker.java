package director.eventdirector;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.simulationcomponent.worker.SimplifiedSimulationWorker;
import simulator.core.framework.messages.Message;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Class to handle the implementation of an event based
 * SimulationWorker. It is extended by all Workers that need to run
 * within the context of an EventTriggeredSimulationComponent in general.
 * TODO: Migrate this SimulationWorker into the "simplifiedWorker" behavior.
 *
 */
public abstract class EventTriggeredWorker
		extends SimplifiedSimulationWorker<EventTriggeredSimulationComponent> {

	/**
	 * The constructor creates a {@link EventTriggeredWorker}
	 * from the given parameters.
	 *
	 * @param parent The parent {@link SemanticDomainMember}
	 * 					 the created worker becomes a part of.
	 *
	 */
	public EventTriggeredWorker(SemanticDomainMember parent) {
		super(parent);
	}

	/**
	 * Creates a simulation component for the given
	 * parent component using {@link EventTriggeredSimulationComponent}
	 * as Component class.
	 */
	@Override
	protected EventTriggeredSimulationComponent createDefaultSimulationComponent(SemanticDomainMember parentComponent) {
		// This component drives initialize, timerExpired and messageReceived from its fire loop.
		return new EventTriggeredSimulationComponent(parentComponent);
	}

	/**
	 * This function is called when the first time a component
	 * is getting executed. It's purpose is to be able to initialize
	 * the component during execution time where all parameters can
	 * already be set.
	 *
	 */
	protected abstract void initialize();

	/**
	 * This method is called when a new {@link Message} arrives.
	 * It provides the possibility to handle the new {@link Message}
	 * directly inside the component.
	 *
	 * @param message The newly arrived {@link Message}
	 *
	 */
	protected abstract void messageReceived(Message<? extends Object> message);

	/**
	 * Handling timer events from the worker that was scheduled
	 * before this call arrived.
	 *
	 * @param timerEvent The {@link TimedEvent} corresponding to the
	 * 					 previously scheduled timer.
	 *
	 */
	protected abstract void timerExpired(TimedEvent timerEvent);

	/**
	 * Enables the {@link EventTriggeredWorker} to project a timed event
	 * into the future still allowing it to modify all inputs before it's
	 * getting scheduled to be fired.
	 *
	 * @param expiryDuration  {@link SimulationDuration}
	 * 						  describing the relative time until the
	 * 						  event is occurring.
	 * @param eventData {@link Object} carrying the data that
	 * 					is associated to this timer.
	 *
	 * @return A reference to the created {@link TimedEvent}
	 */
	protected TimedEvent scheduleTimer(SimulationDuration expiryDuration,
			Object eventData) {

		// Relative to the worker's current simulation time, e.g. time 10 and duration 3 give an
		// expiry of 13.
		SimulationTime currentTime = this.getSimulationTime();

		// eventData is wrapped in a ValueMessage, so timerExpired receives it inside that message,
		// not as the raw object.
		return this.getSimulationComponent()
				.scheduleTimer(currentTime.add(expiryDuration), new ValueMessage(eventData));
	}

	/**
	 * Enables the {@link EventTriggeredWorker} to project a timed event
	 * into the future still allowing it to modify all inputs before it's
	 * getting scheduled to be fired.
	 *
	 * @param expiryTime {@link SimulationTime}
	 * 					 representing the time the event is occurring.
	 * @param eventData {@link Object} carrying the data that
	 * 					is associated to this timer.
	 *
	 * @return  A reference to the created {@link TimedEvent}
	 */
	protected TimedEvent scheduleTimer(SimulationTime expiryTime, Object eventData) {
		// eventData is wrapped in a ValueMessage, the same as in the relative variant.
		return this.getSimulationComponent()
				.scheduleTimer(expiryTime, new ValueMessage(eventData));
	}

	/**
	 * Calls the underlying simulation component
	 * to delete the timed event.
	 *
	 * @param timedEvent
	 */
	public void deleteTimer(TimedEvent timedEvent) {
		// Removes the timer only from the component's local queue, so timerExpired is not called
		// for it.
		this.getSimulationComponent().deleteTimer(timedEvent);
	}
}
