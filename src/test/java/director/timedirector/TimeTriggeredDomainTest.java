/*
 * Checks time-triggered domains used alone, parented on the scenario, nested in another
 * time-triggered domain, nested in an event-triggered domain, and combined with data-flow domains.
 * Producer sends its step count through a typed OutputVariable. Consumer logs "time=value" read
 * from a typed InputVariable, and producerToConsumer links a new pair. Within one time-triggered
 * domain, a consumer sees what the producer sent on the previous step, so its first reading is
 * null and later readings lag by one.
 */
package director.timedirector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.eventdirector.simpleapi.EventTriggeredBehavior;
import director.eventdirector.simpleapi.EventTriggeredDomain;
import director.timedatadirector.DataFlowDomain;
import director.timedirector.simpleapi.InputVariable;
import director.timedirector.simpleapi.OutputVariable;
import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class TimeTriggeredDomainTest {

	/**
	 * The arguments are 0 s plus 10,000,000 ns, as the readings at 0.01 s steps confirm.
	 */
	static final SimulationDuration _10MS = new SimulationDuration(0, 10000000);

	/** Sends its step count, typed, each step. */
	static class Producer extends TimeTriggeredBehavior {
		final OutputVariable<Integer> out = new OutputVariable<>(this, "out");
		int count = 0;

		Producer(SemanticDomainMember domain) {
			super(domain);
		}

		@Override
		public void timeStep() {
			// The post-increment makes the first value sent 0.
			out.setValue(count++);
		}
	}

	/** Records the time and the value it reads each step. */
	static class Consumer extends TimeTriggeredBehavior {
		final InputVariable<Integer> in = new InputVariable<>(getSimulationComponent(), "in");
		final List<String> seen = new ArrayList<>();

		Consumer(SemanticDomainMember domain) {
			super(domain);
		}

		@Override
		public void timeStep() {
			seen.add(getSimulationTime() + "=" + in.getValue());
		}
	}

	static Consumer producerToConsumer(SemanticDomainMember domain) {
		Producer producer = new Producer(domain);
		Consumer consumer = new Consumer(domain);
		new LinkImpl(producer.getSimulationComponent(), "out", consumer.getSimulationComponent(), "in");
		return consumer;
	}

	@Test
	void producerConsumerWithTypedVariables() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.03));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(_10MS);
		scenario.setRootComponent(domain);
		Consumer consumer = producerToConsumer(domain);
		scenario.run();
		// There are four steps, at 0, 10, 20 and 30 ms, with the end included. The consumer lags
		// one step: null, then 0, 1, 2.
		assertEquals("[0.0=null, 0.01=0, 0.02=1, 0.03=2]", consumer.seen.toString());
	}

	@Test
	void domainParentedOnTheScenario() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.02));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(scenario, _10MS);
		scenario.setRootComponent(domain);
		Consumer consumer = producerToConsumer(domain);
		scenario.run();
		assertEquals("[0.0=null, 0.01=0, 0.02=1]", consumer.seen.toString());
	}

	@Test
	void timeTriggeredInsideTimeTriggered() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.02));
		TimeTriggeredDomain outer = new TimeTriggeredDomain(_10MS);
		scenario.setRootComponent(outer);
		// Inside the 10 ms outer domain, a 5 ms inner domain steps at 0, 5, 10, 15 and 20 ms. It
		// keeps its own one-step lag, so the consumer reads null, 0, 1, 2, 3.
		TimeTriggeredDomain inner = new TimeTriggeredDomain(outer, new SimulationDuration(0, 5000000));
		Consumer consumer = producerToConsumer(inner);
		scenario.run();
		assertEquals("[0.0=null, 0.005=0, 0.01=1, 0.015=2, 0.02=3]", consumer.seen.toString());
	}

	@Test
	void timeTriggeredInsideEventTriggeredRunsEachStepOnTime() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.05));
		EventTriggeredDomain outer = new EventTriggeredDomain();
		scenario.setRootComponent(outer);
		TimeTriggeredDomain inner = new TimeTriggeredDomain(outer, _10MS);
		Producer producer = new Producer(inner);
		List<String> received = new ArrayList<>();
		EventTriggeredBehavior sink = new EventTriggeredBehavior(outer) {
			@Override
			protected void messageReceived(Message<? extends Object> msg) {
				received.add(getSimulationTime() + "=" + msg.getValue());
			}
		};
		// The anonymous event-triggered sink has no input port, so one is created before it is
		// linked.
		sink.getSimulationComponent().createInputPort("in");
		new LinkImpl(producer.getSimulationComponent(), "out", sink.getSimulationComponent(), "in");
		scenario.run();
		// An event-triggered sink gets each value at the time it was sent, with no lag, so 0 to 5
		// arrive at 0 to 50 ms.
		assertEquals("[0.0=0, 0.01=1, 0.02=2, 0.03=3, 0.04=4, 0.05=5]", received.toString());
	}

	@Test
	void emptyPortGivesNoMessages() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.0));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(_10MS);
		scenario.setRootComponent(domain);
		Consumer consumer = new Consumer(domain);
		scenario.run();
		// With no link and an end time of 0, the consumer's receiver holds no messages after its
		// single step.
		assertTrue(consumer.getSimulationComponent().getInputPort("in").getReceiver().getAllMessages().isEmpty());
	}

	@Test
	void nestedDomainsSendToOuterConsumerAfterOneStepInEveryRun() {
		SimulationDuration _5MS = new SimulationDuration(0, 5000000);
		// Repeated 20 times over three outer/inner pairings to expose a firing order that varies
		// between runs. The assertion message names the pairing and the run.
		for (int run = 0; run < 20; run++) {
			for (String outerInner : new String[] {"TT/TT", "TT/DF", "DF/TT"}) {
				ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.02));
				DirectorComponent outer = outerInner.startsWith("TT") ? new TimeTriggeredDomain(_10MS) : new DataFlowDomain(_10MS);
				scenario.setRootComponent(outer);
				SemanticDomainMember inner = outerInner.endsWith("TT") ? new TimeTriggeredDomain(outer, _5MS) : new DataFlowDomain(outer, _5MS);
				Producer producer = new Producer(inner);
				Consumer consumer = new Consumer(outer);
				new LinkImpl(producer.getSimulationComponent(), "out", consumer.getSimulationComponent(), "in");
				scenario.run();
				// The inner producer sends twice per outer step. At 10 ms the outer consumer reads
				// 1, sent at 5 ms, and at 20 ms it reads 3, sent at 15 ms. The value the producer
				// sends at the same instant is not yet visible.
				assertEquals("[0.0=null, 0.01=1, 0.02=3]", consumer.seen.toString(), outerInner + " run " + run);
			}
		}
	}
}
