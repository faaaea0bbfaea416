/*
 * Tests finite-state machines under an event-triggered top domain. A Sender feeds messages into an
 * FSM's input port one per millisecond, each state's on-enter effect queues its name on the output
 * port, and a Recorder logs time=name pairs. The helpers fsm, ports, run, send and state set this
 * up; each test adds states and transitions, then compares the log. The cases cover triggered and
 * timed transitions, and guards and effects written as lambdas, JavaScript, run-time compiled code
 * and component objects. They also cover composite states, a director attached to a state, and two
 * FSMs linked to each other.
 */
package director.fsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import director.compiledfsm.FSMCompiledComponent;
import director.eventdirector.EventTriggeredDomainTest.Recorder;
import director.eventdirector.EventTriggeredWorker;
import director.eventdirector.simpleapi.EventTriggeredDomain;
import director.fsm.component.FSMComponent;
import director.fsm.effect.ConstantDurationEffect;
import director.fsm.effect.VoidEffect;
import director.fsm.effect.fsmcomponent.BooleanEffectComp;
import director.fsm.effect.fsmcomponent.VoidEffectComp;
import director.fsm.effect.javascript.BooleanEffectScript;
import director.fsm.effect.javascript.DurationEffectScript;
import director.fsm.effect.javascript.VoidEffectScript;
import director.fsm.variables.Variable;
import director.stoppable.StoppableDirector;
import director.timedirector.TimeTriggeredSemantics;
import director.timedirector.simpleapi.TimeTriggeredBehavior;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.messages.Message;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public class FSMDomainTest {

	/**
	 * Transitions pick their trigger by message class, e.g. Go.class, so Go and Stop differ only
	 * in type.
	 */
	public static class Go extends ValueMessage<String> {
		private static final long serialVersionUID = 1L;
	}

	public static class Stop extends ValueMessage<String> {
		private static final long serialVersionUID = 1L;
	}

	static final SimulationDuration _3MS = new SimulationDuration(0, 3000000);

	/** Sends the given messages, one each millisecond from 1 ms on. */
	static class Sender extends EventTriggeredWorker {
		final Message<?>[] messages;

		Sender(SemanticDomainMember parent, Message<?>... messages) {
			super(parent);
			this.messages = messages;
			createOutputPort("out");
		}

		@Override
		protected void initialize() {
			// Message i is timed for (i + 1) ms, so four messages arrive at 1, 2, 3 and 4 ms. The
			// index travels as the timer's value.
			for (int i = 0; i < messages.length; i++)
				scheduleTimer(new SimulationDuration(0, (i + 1) * 1000000), i);
		}

		@Override
		protected void timerExpired(TimedEvent timerEvent) {
			// The timer's value is the index stored in initialize, which selects the message to
			// send.
			sendMessage("out", messages[(Integer) timerEvent.getMessage().getValue()]);
		}

		@Override
		protected void messageReceived(Message<? extends Object> message) {
		}
	}

	ConsoleScenario scenario;
	EventTriggeredDomain top;

	@BeforeEach
	void scenario() {
		// Gives each test a fresh 10 ms scenario and top domain; several tests shorten the end
		// time with setEndTime.
		scenario = new ConsoleScenario(new SimulationTime(0.01));
		top = new EventTriggeredDomain();
		scenario.setRootComponent(top);
	}

	/** An FSM domain under the top domain, with ports "input" and "output". */
	FSMDomain fsm() {
		// fsm() may be called more than once in a test, giving separate FSMs under the same top
		// domain.
		FSMDomain domain = new FSMDomain(top, SimulationDuration._1US);
		ports(domain.getSemantics());
		return domain;
	}

	/**
	 * Returns the endpoint so callers can link to it; Counter reuses this for its own semantics.
	 */
	static SimulationComponent<?> ports(FSMSemantics semantics) {
		SimulationComponent<?> comm = semantics.getCommEndpoint();
		comm.createInputPort("input");
		comm.createOutputPort("output");
		return comm;
	}

	/** Feeds the messages to the FSM and returns what it outputs. */
	List<String> run(SimulationComponent<?> comm, Message<?>... messages) {
		// Sender and Recorder sit in top, so messages pass from top into the FSM and back out.
		Sender sender = new Sender(top, messages);
		Recorder recorder = new Recorder(top);
		new LinkImpl(sender.getSimulationComponent(), "out", comm, "input");
		new LinkImpl(comm, "output", recorder.getSimulationComponent(), "in");
		scenario.run();
		return recorder.seen;
	}

	static VoidEffect send(FSMContainer fsm, String value) {
		return trigger -> {
			// Queues the value on the output port and returns null, the only value a lambda can
			// return for the Void result.
			fsm.getFSMSemantics().getCommEndpoint().getOutputPort("output").queueMessage(new ValueMessage<String>(value));
			return null;
		};
	}

	static State state(FSMContainer fsm, String name, boolean initial) {
		State state = initial ? new InitialState(fsm, name) : new State(fsm, name);
		// Every state built here announces its name on entry, which is how the tests observe
		// transitions.
		state.addOnEnterEffect(send(fsm, name));
		return state;
	}

	@Test
	void triggeredTransitionsSendOnEnter() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		State idle = state(fsm, "idle", true);
		State busy = state(fsm, "busy", false);
		new TriggeredTransition(idle, busy, Go.class);
		new SimpleTriggeredTransition(busy, idle, Stop.class);
		// Traced: idle at start; Go at 1 ms enters busy; Stop at 2 ms enters idle; Stop at 3 ms
		// finds no transition from idle and logs nothing; Go at 4 ms enters busy.
		assertEquals("[0.0=idle, 0.001=busy, 0.002=idle, 0.004=busy]",
				run(domain.getSemantics().getCommEndpoint(), new Go(), new Stop(), new Stop(), new Go()).toString());
	}

	@Test
	void timedTransitionFiresAfterItsDuration() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		State idle = state(fsm, "idle", true);
		State busy = state(fsm, "busy", false);
		new TriggeredTransition(idle, busy, Go.class);
		new TimedTransition(busy, idle, new ConstantDurationEffect(_3MS));
		// Go at 1 ms enters busy, and the 3 ms timed transition returns to idle at 1 + 3 = 4 ms.
		assertEquals("[0.0=idle, 0.001=busy, 0.004=idle]", run(domain.getSemantics().getCommEndpoint(), new Go()).toString());
	}

	@Test
	void arrivingMessageCancelsThePendingTimeout() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		State waiting = state(fsm, "waiting", true);
		new TimedTransition(waiting, state(fsm, "late", false), new ConstantDurationEffect(_3MS));
		new TriggeredTransition(waiting, waiting, Go.class);
		// Ending at 2.5 ms stops the run after both Go messages and before a timeout at 4 or 5 ms
		// can fire.
		scenario.setEndTime(new SimulationTime(0.0025));
		run(domain.getSemantics().getCommEndpoint(), new Go(), new Go());
		// only the timeout of the last entry (at 2 ms) is pending
		assertEquals(1, domain.getTimerQueue().size());
		// The first Go at 1 ms armed a timeout for 4 ms, and re-entry at 2 ms armed 5 ms. One
		// queued entry at 5 ms shows the 4 ms timeout was removed.
		assertEquals(new SimulationTime(0.005), domain.getTimerQueue().peek().getExpiryTime());
	}

	@Test
	void guardOnAVariableTakesACompletionTransition() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		Variable<Integer> count = new Variable<>(fsm, "count", 0);
		State counting = state(fsm, "counting", true);
		Transition increment = new TriggeredTransition(counting, counting, Go.class);
		increment.setEffect(trigger -> {
			count.setValue(count.getValue() + 1);
			return null;
		});
		// This transition has no trigger and is taken once its guard holds. The second Go makes
		// count 2, so done follows at the same 2 ms. The third Go, at 3 ms, reaches done, which
		// has no transitions.
		new Transition(counting, state(fsm, "done", false)).setGuard(trigger -> count.getValue() >= 2);
		assertEquals("[0.0=counting, 0.001=counting, 0.002=counting, 0.002=done]",
				run(domain.getSemantics().getCommEndpoint(), new Go(), new Go(), new Go()).toString());
	}

	@Test
	void javaScriptEffectGuardAndDuration() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		new Variable<>(fsm, "count", 0);
		State counting = state(fsm, "counting", true);
		Transition increment = new TriggeredTransition(counting, counting, Go.class);
		// The script refers to the FSM variable by its name count, so no Java reference to the
		// Variable is kept.
		increment.setEffect(new VoidEffectScript(fsm, "count.setValue(count.getValue() + 1)"));
		Transition done = new Transition(counting, state(fsm, "done", false));
		// The script sets its result through result.setValue instead of returning a value.
		done.setGuard(new BooleanEffectScript(fsm, "result.setValue(count.getValue() >= 2)"));
		State done2 = state(fsm, "done2", false);
		// The delay is computed from count when done is entered. count is 2, so 2 × 1,000,000 ns =
		// 2 ms, and done2 follows at 2 + 2 = 4 ms.
		new TimedTransition(done.getTargetState(), done2, new DurationEffectScript(fsm,
				"var FDuration = Java.type('simulator.core.messages.typesystem.primitive.FDuration');"
						+ "var SimulationDuration = Java.type('simulator.core.framework.time.SimulationDuration');"
						+ "result.setValue(new FDuration(new SimulationDuration(count.getValue() * 1000000)))"));
		assertEquals("[0.0=counting, 0.001=counting, 0.002=counting, 0.002=done, 0.004=done2]",
				run(domain.getSemantics().getCommEndpoint(), new Go(), new Go()).toString());
	}

	/** Component whose counter is reached by effects compiled at run time and by component effects. */
	public static class Counter extends FSMComponent {
		/**
		 * Incremented and read as var.count by run-time compiled code, and through getComponent by
		 * component effects.
		 */
		public int count = 0;

		public Counter(SemanticDomainMember parent) {
			super(parent);
			// fsmSemantics comes from FSMComponent; ports adds "input" and "output" to its
			// endpoint.
			ports(fsmSemantics);
		}
	}

	@Test
	void guardAndEffectCompiledAtRunTime() {
		Counter counter = new Counter(top);
		FSMSystem fsm = counter.getFSMSystem();
		State counting = state(fsm, "counting", true);
		// The text is compiled at run time, with var referring to the counter passed in.
		new TriggeredTransition(counting, counting, Go.class).setEffect(fsm.newEffect(counter, "var.count++;"));
		new Transition(counting, state(fsm, "done", false)).setGuard(fsm.newGuard(counter, "var.count >= 2"));
		assertEquals("[0.0=counting, 0.001=counting, 0.002=counting, 0.002=done]",
				run(counter.getCommunicationComponent("input"), new Go(), new Go()).toString());
		// a guard that does not compile is an error, not a guard that is always ready
		assertThrows(IllegalArgumentException.class, () -> fsm.newGuard(counter, "var.count >="));
	}

	/** Writes its FSM system out as the source text of a class. */
	static class Compiled extends FSMCompiledComponent {
		Compiled(Director parent) {
			super(parent);
		}

		String source() {
			return outputFSMClass(this);
		}
	}

	@Test
	void compiledComponentSourceDeclaresAValidClassName() {
		String source = new Compiled(top).source();
		// The package dots become underscores while $ stays, both legal in a Java identifier,
		// followed by _ and a hex suffix.
		assertTrue(source.matches("public class dynamic_director_fsm_FSMDomainTest\\$Compiled_[0-9a-f]+ \\{\n\\}\n"), source);
	}

	@Test
	void componentAwareEffects() {
		Counter counter = new Counter(top);
		FSMSystem fsm = counter.getFSMSystem();
		State counting = state(fsm, "counting", true);
		new TriggeredTransition(counting, counting, Go.class).setEffect(new VoidEffectComp(counter) {
			@Override
			public Void execute(Message<? extends Object> trigger) {
				((Counter) getComponent()).count++;
				return null;
			}
		});
		new Transition(counting, state(fsm, "done", false)).setGuard(new BooleanEffectComp(counter) {
			@Override
			public Boolean execute(Message<? extends Object> trigger) {
				return ((Counter) getComponent()).count >= 2;
			}
		});
		assertEquals("[0.0=counting, 0.001=counting, 0.002=counting, 0.002=done]",
				run(counter.getCommunicationComponent("input"), new Go(), new Go()).toString());
	}

	@Test
	void compositeStateResetsItsVariablesOnEntry() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		State outside = state(fsm, "outside", true);
		State composite = state(fsm, "composite", false);
		// steps belongs to the composite state, not to the FSM system, so entering composite
		// resets it.
		Variable<Integer> steps = new Variable<>(composite, "steps", 0);
		State first = state(composite, "first", true);
		State second = state(composite, "second", false);
		new TriggeredTransition(outside, composite, Go.class);
		new TriggeredTransition(first, second, Go.class).setEffect(trigger -> {
			steps.setValue(steps.getValue() + 1);
			return null;
		});
		new TriggeredTransition(composite, outside, Stop.class);
		List<String> seen = run(domain.getSemantics().getCommEndpoint(), new Go(), new Go(), new Stop(), new Go());
		// Go at 1 ms enters composite, then its initial state first. Go at 2 ms moves to second
		// and makes steps 1. Stop at 3 ms leaves to outside, and Go at 4 ms re-enters composite at
		// first.
		assertEquals("[0.0=outside, 0.001=composite, 0.001=first, 0.002=second, 0.003=outside, 0.004=composite, 0.004=first]",
				seen.toString());
		// steps was 1 after 2 ms; it reads 0 because entering composite again at 4 ms reset it.
		assertEquals(0, steps.getValue());
	}

	@Test
	void directorAttachedToAStateRunsOnlyWhileItIsActive() {
		FSMDomain domain = fsm();
		FSMSystem fsm = domain.getFSMSystem();
		State idle = state(fsm, "idle", true);
		State running = state(fsm, "running", false);
		new TriggeredTransition(idle, running, Go.class);
		new TriggeredTransition(running, idle, Stop.class);
		// A stoppable director under top, given its own 1 ms time-triggered semantics. The
		// behaviour below records top's time at each step.
		StoppableDirector attached = new StoppableDirector(top);
		new TimeTriggeredSemantics(attached, SimulationDuration._1MS);
		List<SimulationTime> stepsRunAt = new ArrayList<>();
		new TimeTriggeredBehavior(attached) {
			@Override
			public void timeStep() {
				stepsRunAt.add(top.getSimulationTime());
			}
		};
		domain.getSemantics().attachDirectorToState(attached, running);
		scenario.setEndTime(new SimulationTime(0.006));
		// Stop at 1 ms changes nothing in idle; Go at 2 ms enters running; Go at 3 ms has no
		// transition; Stop at 4 ms returns to idle. Ending at 6 ms leaves a step at 5 ms that must
		// not run.
		run(domain.getSemantics().getCommEndpoint(), new Stop(), new Go(), new Go(), new Stop());
		// suspended once the FSM enters idle at 0 ms (a step at 0 ms may run before that), resumed
		// from 2 ms to 4 ms, where the missed steps are caught up
		assertTrue(stepsRunAt.contains(new SimulationTime(0.003)), stepsRunAt.toString());
		for (SimulationTime time : stepsRunAt)
			assertTrue(time.isZero() || !time.lt(new SimulationTime(0.002)) && !time.gt(new SimulationTime(0.004)),
					stepsRunAt.toString());
	}

	static VoidEffect sendGo(FSMContainer fsm) {
		return trigger -> {
			fsm.getFSMSemantics().getCommEndpoint().getOutputPort("output").queueMessage(new Go());
			return null;
		};
	}

	@Test
	void twoFSMsExchangeMessages() {
		// a serves each millisecond once its ball came back; b returns every ball at once
		FSMDomain a = fsm();
		// Built by hand rather than through state(): serve sends Go instead of its name, and rest
		// sends nothing.
		State serve = new InitialState(a.getFSMSystem(), "serve");
		serve.addOnEnterEffect(sendGo(a.getFSMSystem()));
		State rest = new State(a.getFSMSystem(), "rest");
		new TriggeredTransition(serve, rest, Go.class);
		new TimedTransition(rest, serve, new ConstantDurationEffect(SimulationDuration._1MS));
		FSMDomain b = fsm();
		State ready = new InitialState(b.getFSMSystem(), "ready");
		// A self-transition on Go that sends a Go back; ready has no on-enter effect.
		new TriggeredTransition(ready, ready, Go.class).setEffect(sendGo(b.getFSMSystem()));
		new LinkImpl(a.getSemantics().getCommEndpoint(), "output", b.getSemantics().getCommEndpoint(), "input");
		new LinkImpl(b.getSemantics().getCommEndpoint(), "output", a.getSemantics().getCommEndpoint(), "input");
		// With the end at 3 ms, a serves at 0, 1, 2 and 3 ms.
		scenario.setEndTime(new SimulationTime(0.003));
		// run links an empty Sender and a Recorder to b's endpoint, so the log holds b's replies.
		// A Go carries no value, so each entry reads null.
		assertEquals("[0.0=null, 0.001=null, 0.002=null, 0.003=null]", run(b.getSemantics().getCommEndpoint()).toString());
	}
}
