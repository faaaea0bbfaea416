/*
 * Tests event-triggered domains in which workers schedule timers and send value messages over
 * links, while a Recorder logs the simulation time and value of each message. The cases check
 * timed delivery up to the end time and delivery from an outer domain into a nested one. They also
 * check that nearby timers are clustered into one fire call, and that a nested domain requests an
 * earlier wake-up from its parent when a sooner timer is armed.
 */
package director.eventdirector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.eventdirector.simpleapi.EventTriggeredBehavior;
import director.eventdirector.simpleapi.EventTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;
import simulator.core.framework.messages.Message;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public class EventTriggeredDomainTest {

	/**
	 * The 2,000,000 in the second argument gives the 2 ms period named in the Ticker comment.
	 */
	static final SimulationDuration _2MS = new SimulationDuration(0, 2000000);

	/** Sends 1, 2, 3, ... on "out" each time its 2 ms timer expires. */
	static class Ticker extends EventTriggeredWorker {
		int count = 0;

		Ticker(SemanticDomainMember parent) {
			super(parent);
			createOutputPort("out");
		}

		@Override
		protected void initialize() {
			// Arms the first timer at start. Each expiry re-arms the next, so ticks come at 2, 4,
			// 6 ms until the end time.
			scheduleTimer(_2MS, null);
		}

		@Override
		protected void timerExpired(TimedEvent timerEvent) {
			// Pre-increment makes the first value sent 1, not 0.
			setOutput(++count);
			scheduleTimer(_2MS, null);
		}

		void setOutput(int value) {
			sendMessage("out", new ValueMessage<Integer>(value));
		}

		@Override
		protected void messageReceived(Message<? extends Object> message) {
		}
	}

	/** Records the time and value of each message on "in". */
	public static class Recorder extends EventTriggeredBehavior {
		public final List<String> seen = new ArrayList<>();

		public Recorder(SemanticDomainMember parent) {
			super(parent);
			createInputPort("in");
		}

		@Override
		protected void messageReceived(Message<? extends Object> message) {
			// Entries read like "0.002=1", time then value, which is the string form the
			// assertions compare.
			seen.add(getSimulationTime() + "=" + message.getValue());
		}
	}

	static Recorder tickerToRecorder(SemanticDomainMember from, SemanticDomainMember to) {
		Ticker ticker = new Ticker(from);
		Recorder recorder = new Recorder(to);
		new LinkImpl(ticker.getSimulationComponent(), "out", recorder.getSimulationComponent(), "in");
		return recorder;
	}

	@Test
	void componentsMessageWithTimersUntilTheEndTime() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.007));
		EventTriggeredDomain domain = new EventTriggeredDomain();
		scenario.setRootComponent(domain);
		Recorder recorder = tickerToRecorder(domain, domain);
		scenario.run();
		// An end time of 7 ms admits the ticks at 2, 4 and 6 ms; the tick at 8 ms is past the end.
		assertEquals("[0.002=1, 0.004=2, 0.006=3]", recorder.seen.toString());
	}

	@Test
	void nestedEventDomainsReceiveAcrossLevels() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.005));
		EventTriggeredDomain outer = new EventTriggeredDomain();
		scenario.setRootComponent(outer);
		EventTriggeredDomain inner = new EventTriggeredDomain(outer);
		Recorder recorder = tickerToRecorder(outer, inner);
		scenario.run();
		// With a 5 ms end, only the 2 ms and 4 ms ticks arrive, sent in the outer domain and
		// received in the inner one.
		assertEquals("[0.002=1, 0.004=2]", recorder.seen.toString());
	}

	/** Counts the fire calls of its component, and records in which one each timer expired. */
	static class TwoTimers extends EventTriggeredBehavior {
		final List<Integer> firedIn = new ArrayList<>();
		int fires = 0;

		TwoTimers(SemanticDomainMember parent) {
			super(new EventTriggeredSimulationComponent(parent) {
				@Override
				public void fire(SimulationTime now, SimulationDuration stepSize) {
					((TwoTimers) getDefaultWorker()).fires++;
					super.fire(now, stepSize);
				}
			});
		}

		@Override
		protected void initialize() {
			scheduleTimer(SimulationDuration._1MS, null);
			// This timer is 500 ns after the 1 ms one, a gap small enough to tell clustering apart
			// from zero deviation.
			scheduleTimer(new SimulationDuration(0, 1000500), null);
		}

		@Override
		protected void timerExpired(TimedEvent timerEvent) {
			firedIn.add(fires);
		}

		@Override
		protected void messageReceived(Message<? extends Object> message) {
		}
	}

	static List<Integer> twoTimersIn(EventTriggeredDomain domain) {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.002));
		scenario.setRootComponent(domain);
		TwoTimers worker = new TwoTimers(domain);
		scenario.run();
		return worker.firedIn;
	}

	@Test
	void eventsWithinTheMaxDeviationAreClustered() {
		// In the default domain both timers expire in fire call 2, so the 500 ns gap is clustered.
		// With ZERO deviation they expire in calls 2 and 3.
		assertEquals("[2, 2]", twoTimersIn(new EventTriggeredDomain()).toString());
		assertEquals("[2, 3]", twoTimersIn(new EventTriggeredDomain(null, SimulationDuration.ZERO)).toString());
	}

	@Test
	void earlierEventArmedInANestedDirectorIsRequestedFromTheParent() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.01));
		EventTriggeredDomain outer = new EventTriggeredDomain();
		scenario.setRootComponent(outer);
		EventTriggeredDomain inner = new EventTriggeredDomain(outer);
		Recorder recorder = new Recorder(inner);
		// init rather than run, so the test can drive the inner domain's fire calls by hand.
		scenario.init();
		SimulationTime at2ms = new SimulationTime(0.002);
		EventTriggeredSimulationComponent component = recorder.getSimulationComponent();
		component.scheduleTimer(new SimulationTime(0.005), new ValueMessage<String>("late"));
		// The first fire at 2 ms, after only the 5 ms timer is armed.
		inner.fire(at2ms, SimulationDuration._1US);
		// a timer armed later in the same parent step, but expiring earlier
		component.scheduleTimer(new SimulationTime(0.003), new ValueMessage<String>("early"));
		inner.fire(at2ms, SimulationDuration._1US);
		List<SimulationTime> requested = new ArrayList<>();
		// Collects the expiry times of outer's queued events that target inner; the test requires
		// 3 ms among them.
		for (DiscreteEvent event : outer.getTimerQueue().peekAll())
			if (event.getSimulationComponent() == inner)
				requested.add(event.getExpiryTime());
		assertTrue(requested.contains(new SimulationTime(0.003)), requested.toString());
	}
}
