package director.eventdirector;

import director.eventdirector.messages.InitialRunEventMessage;

import java.util.Collection;
import java.util.LinkedList;
import java.util.PriorityQueue;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.components.timer.TimedEventImpl;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.director.coredirector.RxBuffer;
import simulator.core.framework.director.coredirector.buffer.TransparentBuffer;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Simulation Component developed to provide semantics that enable
 * event based execution, in which every execution phase is guided
 * by an event that occurred.
 * Therefore the implementation of this component
 * aims to simulate a functional component that only executes these
 * calculations defined in the underlying worker,
 * and does not get involved in providing the infrastructure to
 * sustain this behavior.
 *
 */
public class EventTriggeredSimulationComponent extends SimulationComponent<EventTriggeredWorker> {

	/**
	 * True if the component has fired its segment already
	 */
	protected boolean hasFiredBefore = false;

	/**
	 * Contains the timed events for this component. They have not been
	 * fired (delivered) so far but may be already known in advance to
	 * their timestamp to their occurrence time.
	 */
	protected PriorityQueue<TimedEvent> timerEventQueue = new PriorityQueue<TimedEvent>();

	/**
	 * An initial timer is registered in {@link #init()}, such that the
	 * component exhibits at least one execution phase.
	 */
	public EventTriggeredSimulationComponent(SemanticDomainMember parentComponent) {
		super(parentComponent);
	}

	@Override
	public void init() {

		super.init();

		/* Schedule worker init notification through data structs of
		 * the component
		 */
		this.scheduleTimer(new SimulationTime(0, 0), new InitialRunEventMessage(this.getDefaultWorker()));
	}

	@Override
	public void fire(SimulationTime now, SimulationDuration stepSize) {

		// TODO: Use/Implement Iteration counter instead of simulationTime for
		// 		 the step() execution constraint

		SimulationTime slotEndTime = now.add(stepSize);
		this.setSimulationTime(now);

		// initialize runs exactly once, on the first fire, before any timer or message is handled.
		if (!this.hasFiredBefore) {
			this.getDefaultWorker().initialize();
			this.hasFiredBefore = true;
		}

		boolean checkTimers = true;

		/* this.hasWaitingMessage() has an inherent state granularity of one
		 * message within its underlying receivers! Therefore always has a
		 * check been performed for more than one message, to support
		 * atleast two input ports on one EventTriggeredSimulationComponent
		 * in general.
		 */
		while (checkTimers || this.hasWaitingMessage()) {

			// Prioritize timer resolution according to their due times
			if (checkTimers) {
				if (this.timerEventQueue.isEmpty()) {
					checkTimers = false;
					continue;
				} else {

					// Fire one timed event
					TimedEvent timerEvent = this.timerEventQueue.peek();

					// Handling "init notification" first; it is only removed here
					if (timerEvent.getMessage() instanceof InitialRunEventMessage) {
						// The initial-run message is discarded whatever its expiry time and never
						// reaches the worker.
						this.timerEventQueue.poll();
						continue;
					} else {
						// TODO: Find better solution to solve the negotiation problem by design
						// If this is a component initialisation (set component inputs) the time == now
						if (timerEvent.getExpiryTime().gt(slotEndTime)) {
							// No timer found that is expired
							checkTimers = false;
						} else {
							timerEvent = this.timerEventQueue.poll();
							// The component time is set to the timer's own expiry, which may lie
							// after now but not after the slot end.
							this.setSimulationTime(timerEvent.getExpiryTime());
							this.getDefaultWorker().timerExpired(timerEvent);
						}
					}
				}
			}

			// At most one message is handled per pass, so due timers are rechecked between
			// messages.
			if (this.hasWaitingMessage()) {
				this.getDefaultWorker().messageReceived(this.getWaitingMessage());
				checkTimers = true;
			}
		}
	}

	/**
	 * Whether the scenario runs with a fixed topology configuration.
	 * TODO: Make implementation fit multiple simulation use cases, maybe
	 *        by adding an additional property into the Scenario setting
	 *        that indicates that this feature should be used.
	 */
	protected boolean scenarioFixedTopology = false;

	/**
	 * Ports and receivers are cached on first use; ports added afterwards are not seen.
	 */
	protected Collection<InputPort> inputPorts = null;

	protected Collection<Receiver> inputPortReceivers = null;

	/**
	 * Checks all input ports of this {@link SimulationComponent} for any
	 * possibly waiting {@link Message}.
	 *
	 * @return True if one Receiver of the expected receivers provides a
	 *         waiting message. Else returns false.
	 */
	public boolean hasWaitingMessage() {

		if (this.inputPorts == null) {
			this.inputPorts = this.getInputPorts();
		}

		if (this.inputPortReceivers == null) {

			this.inputPortReceivers = new LinkedList<Receiver>();

			for (InputPort ip : this.inputPorts) {
				this.inputPortReceivers.add(ip.getReceiver());
			}
		}

		for (Receiver inputPortReceiver : this.inputPortReceivers) {

			// A receiver that throws is reported and skipped, and the remaining receivers are
			// still checked.
			try {
				if (inputPortReceiver.isMessageWaiting()) {
					return true;
				}
			} catch (MessageReceiveException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Fetches the next waiting message from the underlying receivers
	 *
	 * @return A {@link Message} object that is assumed to be waiting on
	 *         one of the managed {@link InputPort}s.
	 */
	public Message<? extends Object> getWaitingMessage() {

		if (this.inputPorts == null) {
			this.inputPorts = this.getInputPorts();
		}

		if (this.inputPortReceivers == null) {

			this.inputPortReceivers = new LinkedList<Receiver>();

			for (InputPort ip : this.inputPorts) {
				this.inputPortReceivers.add(ip.getReceiver());
			}
		}

		// The first receiver with a waiting message wins, so port order sets priority;
		// isMessageWaiting may already move an event into its buffer.
		for (Receiver inputPortReceiver : this.inputPortReceivers) {

			try {
				if (inputPortReceiver.isMessageWaiting()) {
					Message<? extends Object> waitingMessage = inputPortReceiver.getMessage();
					return waitingMessage;
				}
			} catch (MessageReceiveException e) {
				throw new RuntimeException(e);
			}
		}

		return null;
	}

	/**
	 * Adds this timer to the execution queue of the Director.
	 *
	 * @param expirationTime
	 * @param payload
	 * @return the timed event object created, if you want to be able to delete it
	 */
	public TimedEvent scheduleTimer(SimulationTime expirationTime, Message<? extends Object> payload) {
		// The timer is registered with the director and also kept locally; deleteTimer only
		// removes the local copy.
		this.getDirector().requestTimer(expirationTime, this, payload);

		TimedEvent timedEvent = new TimedEventImpl(expirationTime, payload);

		this.timerEventQueue.add(timedEvent);

		return timedEvent;
	}

	/**
	 * Adds this timer to the execution queue of the Director.
	 *
	 * @param expirationDuration
	 * @param payload
	 * @return the timed event object created, if you want to be able to delete it
	 */
	public TimedEvent scheduleTimer(SimulationDuration expirationDuration, Message<? extends Object> payload) {
		// The expiry is relative to this component's current simulation time.
		SimulationTime expirationTime = this.getSimulationTime().add(expirationDuration);
		this.getDirector().requestTimer(expirationTime, this, payload);

		TimedEvent timedEvent = new TimedEventImpl(expirationTime, payload);

		this.timerEventQueue.add(timedEvent);

		return timedEvent;
	}

	/**
	 * Removes the timed event from our queue.
	 *
	 * @param timedEvent
	 */
	public void deleteTimer(TimedEvent timedEvent) {
		this.timerEventQueue.remove(timedEvent);
	}

	/**
	 * Checks if the timed event is expired with the given check time
	 * @param checkingTime
	 * @return true if an expired timed event is present
	 */
	public boolean hasExpiredTimer(SimulationTime checkingTime) {

		if (this.timerEventQueue.isEmpty()) {
			return false;
		}

		TimedEvent timerEvent = this.timerEventQueue.peek();

		// A timer expiring exactly at the checking time counts as expired.
		if (timerEvent.getExpiryTime().lte(checkingTime)) {
			return true;
		}

		return false;
	}

	/**
	 * Gives you the next timer in the queue for this component.
	 *
	 * @param checkingTime
	 * @return the next timed event or null if no more timers are in the queue.
	 */
	public TimedEvent peekNextTimer(SimulationTime checkingTime) {

		TimedEvent timerEvent = this.timerEventQueue.peek();

		return timerEvent;
	}

	@Override
	public RxBuffer getComponentRxBuffer(){
		// Each call returns a new buffer.
		return new TransparentBuffer();
	}
}
