/*
 * Checks links between time-triggered components: links across domain levels, explicit proxy links
 * on a nested domain's ports, bidirectional ports, and fan-out with muting, listeners and
 * disconnection. Before each test, a fresh scenario ending at 0.003 s is set up with an outer root
 * domain and an inner domain nested in it. Node is public because StructuralComponentTest reuses
 * it.
 */
package simulator.core.framework.components.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import link.proxy.BiProxyLink;
import link.proxy.InProxyLink;
import link.proxy.OutProxyLink;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.InputProxyPortImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;
import simulator.core.framework.components.simulationcomponent.SimulationComponent;
import simulator.core.framework.time.SimulationTime;

public class LinkTest {

	/** Sends its step count on "out" and records what arrives on "in". */
	public static class Node extends TimeTriggeredBehavior {
		public final List<Object> received = new ArrayList<>();
		/**
		 * Visible to the package so the fan-out test's anonymous subclass can read it.
		 */
		int count = 0;

		public Node(SemanticDomainMember domain) {
			super(domain);
			createOutputPort("out");
			createInputPort("in");
		}

		@Override
		public void timeStep() {
			received.add(getInputVariable("in"));
			setOutputVariable("out", count++);
		}

		/**
		 * The cast is needed for the port lookups the fan-out test does on the component.
		 */
		SimulationComponent<?> component() {
			return (SimulationComponent<?>) getSimulationComponent();
		}
	}

	ConsoleScenario scenario;
	TimeTriggeredDomain outer;
	TimeTriggeredDomain inner;

	@BeforeEach
	void domains() {
		scenario = new ConsoleScenario(new SimulationTime(0.003));
		// No step is given. The four readings up to 0.003 s show steps at 0, 1, 2 and 3 ms.
		outer = new TimeTriggeredDomain(scenario);
		scenario.setRootComponent(outer);
		inner = new TimeTriggeredDomain(outer);
	}

	@Test
	void linkAcrossLevelsMakesProxyPorts() {
		Node source = new Node(outer);
		Node sink = new Node(inner);
		Node back = new Node(outer);
		// These links cross from the outer domain into the inner one and back out.
		new LinkImpl(source.component(), "out", sink.component(), "in");
		new LinkImpl(sink.component(), "out", back.component(), "in");
		scenario.run();
		assertEquals("[null, 0, 1, 2]", sink.received.toString());
		// This only checks that 1 reaches back through the inner domain, not when it arrives.
		assertTrue(back.received.contains(1), back.received.toString());
	}

	@Test
	void explicitProxyLinks() {
		Node source = new Node(outer);
		Node sink = new Node(inner);
		Node back = new Node(outer);
		// The proxy ports are made by hand on the inner domain. InProxyLink joins its "in" to the
		// sink's "in", and OutProxyLink joins the sink's "out" to its "out". Outer components then
		// link to the inner domain itself.
		InputProxyPortImpl in = new InputProxyPortImpl(inner, "in", null);
		new InProxyLink(sink.component(), "in", inner, in);
		OutputPort out = new OutputPortImpl(inner, "out");
		new OutProxyLink(sink.component(), "out", inner, out);
		new LinkImpl(source.component(), "out", inner, "in");
		new LinkImpl(inner, "out", back.component(), "in");
		scenario.run();
		assertEquals("[null, 0, 1, 2]", sink.received.toString());
		assertTrue(back.received.contains(1), back.received.toString());
	}

	/** Sends what it received on "io" plus one (0 at first) back on "io". */
	static class Bouncer extends TimeTriggeredBehavior {
		final List<Object> received = new ArrayList<>();

		Bouncer(SemanticDomainMember domain) {
			super(domain);
			createBidirectionalPort("io");
		}

		@Override
		public void timeStep() {
			Integer value = getInputVariable("io");
			received.add(value);
			setOutputVariable("io", value == null ? 0 : value + 1);
		}
	}

	@Test
	void bidirectionalLinkPingPong() {
		Bouncer a = new Bouncer(outer);
		Bouncer b = new Bouncer(outer);
		new BiLinkImpl(a.getSimulationComponent(), "io", b.getSimulationComponent(), "io");
		scenario.run();
		// Each Bouncer reads the other's value from the previous step and adds one, so both see
		// null, 0, 1, 2.
		assertEquals("[null, 0, 1, 2]", a.received.toString());
		assertEquals("[null, 0, 1, 2]", b.received.toString());
	}

	@Test
	void fanOutListenersMuteAndDisconnect() {
		List<Object> heard = new ArrayList<>();
		Node first = new Node(outer);
		Node second = new Node(outer);
		Node source = new Node(outer) {
			@Override
			public void timeStep() {
				OutputPort out = component().getOutputPort("out");
				// Muted only while sending 1. At any other count the port is unmuted again.
				out.setMuted(count == 1);
				// Only the link to second is disconnected, and this happens before super.timeStep
				// sends 2.
				if (count == 2)
					out.getConnectedLinks().stream().filter(link -> link.getToPort().getParent() == second.component())
							.findFirst().get().disconnect();
				super.timeStep();
			}
		};
		new LinkImpl(source.component(), "out", first.component(), "in");
		new LinkImpl(source.component(), "out", second.component(), "in");
		// The listener fires only for messages actually delivered to first.
		first.component().getInputPort("in").addMessageListener((port, message) -> heard.add(message.getValue()));
		scenario.run();
		// 1 is muted; the sample-hold input keeps the last value
		assertEquals("[null, 0, 0, 2]", first.received.toString());
		// The muted 1 is absent and null is never heard, so only 0, 2 and 3 were delivered.
		assertEquals("[0, 2, 3]", heard.toString());
		// disconnected before 2 was sent
		assertEquals("[null, 0, 0, 0]", second.received.toString());
	}
}
