/*
 * Checks that ports built by CustomPortFactory also implement the marker interfaces passed in, on
 * top of their own port interfaces. The proxies must forward calls and exceptions to the wrapped
 * port. They must also still carry a value across a LinkImpl during a scenario run. The first test
 * builds every kind of custom port on a bare container and runs nothing. The second wires a custom
 * output on a time-triggered source to a custom input on a test Node and runs the scenario.
 */
package simulator.core.framework.components.port.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.ContainerImpl;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.link.LinkTest.Node;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.components.port.TimerInputPort;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class CustomPortFactoryTest {

	/**
	 * Extra interfaces the factory is asked to add; every port below is checked against
	 * SpecializedPortType.
	 */
	static final List<Class<?>> MARKER = List.of(SpecializedPortType.class);

	@Test
	void customPortsCarryAMarkerInterface() {
		// Only the side effect is wanted: messages take their default clone mode from the scenario
		// made most recently, and a ValueMessage is built below.
		new ConsoleScenario();
		ContainerImpl container = new ContainerImpl(null);
		InputPort input = CustomPortFactory.createCustomInputPort(container, MARKER);
		OutputPort output = CustomPortFactory.createCustomOutputPort(container, MARKER);
		Port both = CustomPortFactory.createCustomBidirectionalPort(container, MARKER);
		// Unlike the three calls above, this wraps a port that already exists, and it must keep
		// that port's InputPort type.
		Port timer = CustomPortFactory.createCustomPort(new TimerInputPort(container), MARKER);
		for (Port port : new Port[] { input, output, both, timer })
			assertTrue(port instanceof SpecializedPortType);
		assertTrue(both instanceof InputPort && both instanceof OutputPort && timer instanceof InputPort);
		// the proxy behaves as the port: calls reach it and its exceptions come through unwrapped
		output.setMuted(true);
		assertTrue(output.isMuted());
		input.setName("in");
		assertEquals("in", input.getName());
		// no receiver is set yet: nothing can be received, and receiving throws
		assertFalse(input.canReceive());
		assertThrows(MessageReceiveException.class, () -> input.receive(new ValueMessage<>(1)));
	}

	@Test
	void customPortsCarryAValueAndAreFoundOnTheirLink() {
		// End time 0.001 s with a 1 ms step gives the source at least one step to write its value.
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.001));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
		scenario.setRootComponent(domain);
		TimeTriggeredBehavior source = new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				// The value reaches the sink only through the link, so this variable name, both
				// port names and the name read back at the end are all "custom".
				setOutputVariable("custom", 7);
			}
		};
		Node sink = new Node(domain);
		OutputPort output = CustomPortFactory.createCustomOutputPort(source.getSimulationComponent(), MARKER);
		output.setName("custom");
		InputPort input = CustomPortFactory.createCustomInputPort(sink.getSimulationComponent(), MARKER);
		input.setName("custom");
		LinkImpl link = new LinkImpl(output, input);
		// The link must list the proxies themselves, not the ports they wrap.
		assertTrue(link.getConnectedPorts().contains(output) && link.getConnectedPorts().contains(input));
		scenario.run();
		// Seven can only arrive here if the proxied output and input were both driven during the
		// run.
		assertEquals(7, (Integer) sink.getInputVariable("custom"));
	}
}
