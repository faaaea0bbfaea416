package simulator.core.framework.components.port.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.ContainerImpl;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.components.port.TimerInputPort;

class CustomPortFactoryTest {

	static final List<Class<?>> MARKER = List.of(SpecializedPortType.class);

	@Test
	void customPortsCarryAMarkerInterface() {
		new ConsoleScenario();
		ContainerImpl container = new ContainerImpl(null);
		InputPort input = CustomPortFactory.createCustomInputPort(container, MARKER);
		OutputPort output = CustomPortFactory.createCustomOutputPort(container, MARKER);
		Port both = CustomPortFactory.createCustomBidirectionalPort(container, MARKER);
		Port timer = CustomPortFactory.createCustomPort(new TimerInputPort(container), MARKER);
		for (Port port : new Port[] { input, output, both, timer })
			assertTrue(port instanceof SpecializedPortType);
		assertTrue(both instanceof InputPort && both instanceof OutputPort && timer instanceof InputPort);
		// the proxy behaves as the port: calls reach it and its exceptions come through unwrapped
		output.setMuted(true);
		assertTrue(output.isMuted());
		input.setName("in");
		assertEquals("in", input.getName());
		// no receiver is set yet
		assertThrows(NullPointerException.class, input::canReceive);
	}
}
