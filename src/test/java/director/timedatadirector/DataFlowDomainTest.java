/*
 * Checks a data-flow domain with a 1 ms step, where workers are fired in the order their links
 * require within each step. Registers delay a value by one step, which breaks feedback cycles. Inc
 * sends its input plus one and records each value it sends. link() always joins an "output" port
 * to an "input" port. domain() makes the domain the root of a scenario with the given end time. A
 * cycle with no register in it cannot be ordered, and the run then fails with
 * NoPossibleScheduleException.
 */
package director.timedatadirector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.timedatadirector.exception.NoPossibleScheduleException;
import director.timedatadirector.worker.BasicTTRegister;
import director.timedatadirector.worker.DelayTTRegister;
import director.timedirector.TimeTriggeredWorker;
import director.eventdirector.simpleapi.EventTriggeredDomain;
import director.timedirector.simpleapi.TimeTriggeredBehavior;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class DataFlowDomainTest {

	/** Outputs its input plus one (0 without input) and records what it sent. */
	static class Inc extends TimeTriggeredBehavior {
		final List<Integer> sent = new ArrayList<>();

		Inc(SemanticDomainMember domain) {
			super(domain);
			createInputPort("input");
			createOutputPort("output");
		}

		@Override
		public void timeStep() {
			// The input is null when no value has arrived yet. That gives 0; otherwise the value
			// sent is input + 1.
			Integer in = getInputVariable("input");
			sent.add(in == null ? 0 : in + 1);
			setOutputVariable("output", sent.get(sent.size() - 1));
		}
	}

	/**
	 * Both ends must have ports named "output" and "input". Inc and the register types used here
	 * have them.
	 */
	static void link(TimeTriggeredWorker from, TimeTriggeredWorker to) {
		new LinkImpl(from.getSimulationComponent(), "output", to.getSimulationComponent(), "input");
	}

	/**
	 * The end time is included in the run, so 0.003 gives four steps, at 0, 1, 2 and 3 ms.
	 */
	static DataFlowDomain domain(double endTime) {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(endTime));
		DataFlowDomain domain = new DataFlowDomain(SimulationDuration._1MS);
		scenario.setRootComponent(domain);
		return domain;
	}

	@Test
	void chainBuiltInReverseOrderUnderTheScenarioFiresProducersFirst() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.002));
		DataFlowDomain domain = new DataFlowDomain(scenario, SimulationDuration._1MS);
		scenario.setRootComponent(domain);
		// The workers are created last-first and linked consumer-first, so the firing order must
		// come from the links and not from creation order. In each step first sends 0, middle
		// sends 1 and last sends 2, which gives [2, 2, 2] over 0, 1 and 2 ms.
		Inc last = new Inc(domain);
		Inc middle = new Inc(domain);
		Inc first = new Inc(domain);
		link(middle, last);
		link(first, middle);
		domain.getScenario().run();
		assertEquals("[2, 2, 2]", last.sent.toString());
	}

	@Test
	void dataFlowInsideEventTriggeredRunsEachStepOnTime() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.003));
		EventTriggeredDomain outer = new EventTriggeredDomain();
		scenario.setRootComponent(outer);
		DataFlowDomain domain = new DataFlowDomain(outer, SimulationDuration._1MS);
		List<SimulationTime> steps = new ArrayList<>();
		new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				// The outer event-triggered domain's time is recorded, so each data-flow step must
				// land at 0, 1, 2 and 3 ms.
				steps.add(outer.getSimulationTime());
			}
		};
		scenario.run();
		assertEquals("[0.0, 0.001, 0.002, 0.003]", steps.toString());
	}

	@Test
	void counterLoopThroughRegisterCountsEveryStep() {
		DataFlowDomain domain = domain(0.004);
		Inc inc = new Inc(domain);
		BasicTTRegister<Integer> register = new BasicTTRegister<>(domain);
		// The register starts at 0, so inc sends 1 at 0 ms. After that it reads its own previous
		// output one step late: 1, 2, 3, 4, 5 over 0 to 4 ms.
		register.setInitialValue(0);
		link(inc, register);
		link(register, inc);
		domain.getScenario().run();
		assertEquals("[1, 2, 3, 4, 5]", inc.sent.toString());
	}

	@Test
	void registersDelayTheSameOnEveryRun() {
		// Repeated 20 times so that a firing order that differs between runs shows up as a
		// failure.
		for (int run = 0; run < 20; run++) {
			BasicTTRegister<Integer> basic = new BasicTTRegister<>(domain(0.003));
			basic.setInitialValue(-1);
			// The source counts 0, 1, 2, 3. Through the basic register, which starts at -1, the
			// sink reads -1, 0, 1, 2 and sends 0, 1, 2, 3.
			assertEquals("[0, 1, 2, 3]", throughRegister(basic));
			// The sink reads -1 for two steps and then the source's values two steps late (-1, -1,
			// 0, 1), so it sends 0, 0, 1, 2.
			assertEquals("[0, 0, 1, 2]", throughRegister(new DelayTTRegister<Integer>(domain(0.003), -1, 2)));
		}
	}

	/** source counting 0,1,2,.. -> register -> sink; returns what the sink sent (input + 1). */
	static String throughRegister(TimeTriggeredWorker register) {
		// The register must have been built with domain(), because the cast takes its director to
		// be a DataFlowDomain.
		DataFlowDomain domain = (DataFlowDomain) register.getSimulationComponent().getDirector();
		Inc source = new Inc(domain);
		// The feedback register starting at -1 makes the source send 0 first, and then one more
		// than its last value on each later step.
		BasicTTRegister<Integer> feedback = new BasicTTRegister<>(domain);
		link(source, feedback);
		link(feedback, source);
		feedback.setInitialValue(-1);
		Inc sink = new Inc(domain);
		link(source, register);
		link(register, sink);
		domain.getScenario().run();
		return sink.sent.toString();
	}

	@Test
	void ringOfRegistersSwapsValues() {
		DataFlowDomain domain = domain(0.003);
		BasicTTRegister<Integer> a = new BasicTTRegister<>(domain);
		BasicTTRegister<Integer> b = new BasicTTRegister<>(domain);
		a.setInitialValue(1);
		b.setInitialValue(2);
		// a and b swap their values each step. a outputs 1, 2, 1, 2, so the sink sends 2, 3, 2, 3.
		link(a, b);
		link(b, a);
		Inc sink = new Inc(domain);
		link(a, sink);
		domain.getScenario().run();
		assertEquals("[2, 3, 2, 3]", sink.sent.toString());
	}

	@Test
	void algebraicLoopCannotBeScheduled() {
		DataFlowDomain domain = domain(0.003);
		Inc a = new Inc(domain);
		Inc b = new Inc(domain);
		link(a, b);
		link(b, a);
		// Two Incs feeding each other with no register between them have no valid order. The
		// exception comes from run(), not from link().
		assertThrows(NoPossibleScheduleException.class, () -> domain.getScenario().run());
	}
}
