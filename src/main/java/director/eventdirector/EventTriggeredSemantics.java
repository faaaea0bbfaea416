package director.eventdirector;

import java.util.Collection;

import simulator.core.framework.api.ScenarioIF;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.AbstractSimulationEventQueue;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;
import simulator.core.framework.director.coredirector.queue.OrderedSimulationEventQueue;
import simulator.core.framework.director.coredirector.semantics.AbstractSemantics;
import simulator.core.framework.scenario.Scenario;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * This class implements the event semantics.
 *
 * All relevant functionalities are implemented like event processing,
 * initialization of workers and components, and controlling worker
 * and component execution.
 *
 */
public class EventTriggeredSemantics extends AbstractSemantics {

	/**
	 * The {@link AbstractSimulationEventQueue} used to store and
	 * access the event queue from all implemented functionalities.
	 */
	protected AbstractSimulationEventQueue eventQueue = null;

	/**
	 * The {@link AbstractSimulationEventQueue} combining the local event queue
	 * with the scheduling and timer queues of the director.
	 * TODO: Continue division of eventQueues and consolidate eventQueues
	 */
	protected AbstractSimulationEventQueue harmonizedEventQueue = null;

	/**
	 * A {@link SimulationDuration} time object storing the maximum allowed
	 * deviation from the globally observed timelimit for an event to execute
	 * that may occur.
	 */
	protected SimulationDuration maxDeviation = new SimulationDuration(0, 0);

	/**
	 * A {@link SimulationTime} time object describing the start of the timespan this
	 * director provided when firing controlled entities.
	 */
	protected SimulationTime firePeriodStart = null;

	/**
	 * A {@link SimulationTime} time object describing the end of the timespan this
	 * director provided when firing controlled entities.
	 */
	protected SimulationTime firePeriodEnd = null;

	/**
	 * The {@link DiscreteEventReceiver} from which the event was
	 * delivered that is currently (or most recently, if none active)
	 * processing data that is getting handled inside the
	 * {@link EventTriggeredWorker} or {@link EventTriggeredSimulationComponent}
	 * utilizing this class.
	 */
	protected DiscreteEventReceiver lastDeliveringReceiver = null;

	/**
	 * The currently active scenario this semantics uses for all scenario
	 * based activities.
	 */
	protected ScenarioIF scenarioCache = null;

	public EventTriggeredSemantics(Director director) {
		super(director);
		// Port receivers share this local queue, while firing reads the combined view below.
		this.eventQueue = new OrderedSimulationEventQueue();
		// On equal expiry times the timer queue wins, then the scheduling queue, then the local
		// queue, because each combined queue prefers its second queue on ties.
		this.harmonizedEventQueue = new CombinedSimulationEventQueue(
				this.eventQueue,
				new CombinedSimulationEventQueue(getDirector().getDirectorSchedulingQueue(),
						getDirector().getTimerQueue()));
	}

	public EventTriggeredSemantics(Director director, SimulationDuration parMaxDeviation) {
		super(director);
		this.eventQueue = new OrderedSimulationEventQueue();
		this.harmonizedEventQueue = new CombinedSimulationEventQueue(
				this.eventQueue,
				new CombinedSimulationEventQueue(getDirector().getDirectorSchedulingQueue(),
						getDirector().getTimerQueue()));
		this.setMaxDeviation(parMaxDeviation);
	}

	@Override
	public void init() {

		super.init();

		Director director = this.getDirector(); {

			// Only a director nested in a parent director schedules itself at time zero.
			if (director.getDirector() != null) {
				/* Schedule the initial fire of the event director to enforce
				 * the initialization of all ComplexEntities at t = 0.
				 * Then set the simulation time to first value/sent message.
				 */
				director.getDirector().scheduleDirectorExecution(new SimulationTime(0, 0), director);
			}
		}
	}

	/**
	 * Sets the maximum allowed deviation from the last initialized event.
	 * Events are allowed to start their execution later than the globally
	 * observed execution time, but all event processing within the same iteration
	 * must be finished within the ECT of the calculation component providing this
	 * local event semantics.
	 *
	 * @param parMaxDeviation The {@link SimulationDuration} the time deviation between the
	 *                        expected last occurring event until the next event to be processed
	 *                        by this component can take.
	 */
	public void setMaxDeviation(SimulationDuration parMaxDeviation) {
		this.maxDeviation = parMaxDeviation;
	}

	/**
	 * Provides the maximum allowed deviation from the last initialized event.
	 *
	 * @return The {@link SimulationDuration} of the maximum allowed deviation.
	 */
	public SimulationDuration getMaxDeviation() {
		return this.maxDeviation;
	}

	@Override
	public Receiver createComponentPortReceiver(RunnableComponent component, InputPort inputPort) {
		// Create and return a discrete event receiver bound to this buffer
		return new DiscreteEventReceiver(this.eventQueue, component, inputPort);
	}

	@Override
	public Collection<Class<?>> getCompatibleTriggeringSemantics() {
		// No list of compatible triggering semantics is given; callers receive null.
		return null;
	}

	/**
	 * These remember the last execution requested from the parent director, so one requested time
	 * does not produce repeated or earlier requests.
	 */
	SimulationTime lastExpirationTime = null;
	SimulationTime lastScheduleTime = null;

	@Override
	public void fireControlledComponents(SimulationTime requestedExecutionTime,
											SimulationDuration requestedStepSize) {

		if (this.scenarioCache == null) {
			this.scenarioCache = Scenario.getThreadScenario();
		}

		/* The director has used the peek method of its simulation component to get
		 * to know the expiry time of the next event. Therefore it is guaranteed that
		 * the first event within the JIT eventQueue equals the previously looked up
		 * eventExpiry time.
		 */
		this.firePeriodStart = requestedExecutionTime;
		// Example: start 10 with step 5 gives end 15; events expiring at 15 still fire because
		// only later events stop the loop.
		this.firePeriodEnd = requestedExecutionTime.add(requestedStepSize);
		Director director = this.getDirector();

		/* Circumvent anonymous messaging constraint to support multicast of
		 * messages when they have no receiver.
		 * @see receiveMessage
		 */
		DiscreteEvent nextEvent;

		while ((nextEvent = this.harmonizedEventQueue.peek()) != null) {

			if((nextEvent.getExpiryTime().gt(this.firePeriodEnd))) {
				break;
			}

			// Simulation time only moves forward; an event older than the current time leaves it
			// unchanged.
			if (nextEvent.getExpiryTime().gt(director.getSimulationTime())) {
				director.setSimulationTime(nextEvent.getExpiryTime());
			}

			// The end condition is checked after time advances and before firing; when it holds,
			// the event stays queued.
			if (this.scenarioCache.getEndCondition() != null) {
				if (this.scenarioCache.getEndCondition().check(director)) {
					break;
				}
			}

			// The firing time is never before the requested time, e.g. an event due at 8 in a
			// window starting at 10 fires at 10.
			boolean removedEvent = this.fireEvent(nextEvent,
					SimulationTime.max(requestedExecutionTime, nextEvent.getExpiryTime()),
					nextEvent.getSimulationComponent());

			// An event that fireEvent did not take is dropped here anyway, so the loop cannot spin
			// on it; get() is used while it is still the head, otherwise it is removed.
			if (!removedEvent) {
				if (this.harmonizedEventQueue.peek() == nextEvent) {
					this.harmonizedEventQueue.get();
				} else {
					this.harmonizedEventQueue.remove(nextEvent);
				}
			}

		} // end of execution window loop

		// Remaining events are handed to the parent director only if one exists; a top-level
		// director just returns.
		if (((this.harmonizedEventQueue.peek() != null)
				&& (director.getDirector() != null))) {

			DiscreteEvent head = this.harmonizedEventQueue.peek();

			if (lastExpirationTime == null) {
				lastExpirationTime = head.getExpiryTime();
				lastScheduleTime = requestedExecutionTime;
				director.getDirector().scheduleDirectorExecution(head.getExpiryTime(), director);
			} else if (lastScheduleTime.lt(requestedExecutionTime)) {
				lastExpirationTime = head.getExpiryTime();
				lastScheduleTime = requestedExecutionTime;
				director.getDirector().scheduleDirectorExecution(head.getExpiryTime(), director);
			} else {
				// Within the same requested time, a request is made for a head earlier or later than
				// the one already requested.
				if (!lastExpirationTime.equals(head.getExpiryTime())) {
					lastExpirationTime = head.getExpiryTime();
					director.getDirector().scheduleDirectorExecution(head.getExpiryTime(), director);
				}
			}
		}
	}

	/**
	 * Executes a {@link DiscreteEvent} designated for
	 * a certain {@link RunnableComponent}.
	 *
	 * @param nextEvent The event what sould be fired
	 * @param eventTime Timestamp regarding the event that should happen
	 * @param target The {@link RunnableComponent} designated to receive
	 *               and process the event.
	 *
	 * @return Boolean value, true if this event got processed and
	 * 			deleted from he corresponding event queue.
	 */
	protected boolean fireEvent(DiscreteEvent nextEvent, SimulationTime eventTime,
									RunnableComponent target) {

		boolean removedEvent = false;

		// When preFire refuses, nothing is fired and false is returned, so the caller removes the
		// event.
		if (target.preFire(eventTime)) {

			// The slot is the smaller of the window and maxDeviation, e.g. a window of 5 and a
			// maxDeviation of 2 give 2; the default deviation of zero gives a zero slot.
			SimulationDuration slotDuration = this.firePeriodEnd.sub(this.firePeriodStart);
			slotDuration = slotDuration.min(this.maxDeviation);

			/* Events carrying a message are taken from the queue and their
			 * message is handed to the delivering receiver before firing.
			 */
			if ((nextEvent.getReceiver() != null) && (nextEvent.getMessage() != null)) {

				// Deliver event to its source if any
				nextEvent = this.harmonizedEventQueue.get();
				((DiscreteEventReceiver) nextEvent.getReceiver())
					.startMessageProcessing(nextEvent.getMessage());
				removedEvent = true;
			}

			target.fire(eventTime, slotDuration);
			target.postFire();

			/* TODO: It is not possible to find the worker that deliver
			 * the message to the receiver here.
			 */
			if (this.getLastDeliveringReceiver() != null) {
				// After firing, the delivering receiver releases its message, and the marker is
				// cleared so the next event starts without one.
				this.getLastDeliveringReceiver().endMessageProcessing();
			}

			this.setLastDeliveringReceiver(null);
		}

		return removedEvent;
	}

	/**
	 * Returns the current {@link DiscreteEventReceiver} used to deliver
	 * data that is being processed by the corresponding worker
	 * in regard to accessing the receive buffer.
	 *
	 * @return The last delivering {@link DiscreteEventReceiver}, or null if none
	 */
	public DiscreteEventReceiver getLastDeliveringReceiver() {
		return this.lastDeliveringReceiver;
	}

	/**
	 * Sets the current {@link DiscreteEventReceiver} used to deliver
	 * data that is being processed by the corresponding worker
	 * in regard to accessing the receive buffer.
	 *
	 * @param receiver The current {@link DiscreteEventReceiver}
	 */
	public void setLastDeliveringReceiver(DiscreteEventReceiver receiver) {
		this.lastDeliveringReceiver = receiver;
	}
}
