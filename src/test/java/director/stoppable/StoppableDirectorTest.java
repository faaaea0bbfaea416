/*
 * Checks two director variants, each nested in a time-triggered domain with a 1 ms step, in a
 * scenario that ends at 0.002 s. The helper inside() makes that outer domain the root, gives the
 * director under test time-triggered semantics and places one Node in it. A suspended
 * StoppableDirector fires nothing during the run, but fires once it has been resumed and fired by
 * hand. A suspended MutableDirector still steps its node every millisecond, but none of that
 * node's outputs reach a sink in the outer domain.
 */
package director.stoppable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.timedirector.TimeTriggeredSemantics;
import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class StoppableDirectorTest {

	/** Sends its step time on "out", and records its own step times and what arrives on "in". */
	static class Node extends TimeTriggeredBehavior {
		final List<Object> steps = new ArrayList<>();
		final List<Object> received = new ArrayList<>();

		Node(SemanticDomainMember domain) {
			super(domain);
			createOutputPort("out");
			createInputPort("in");
		}

		@Override
		public void timeStep() {
			steps.add(getSimulationTime());
			received.add(getInputVariable("in"));
			setOutputVariable("out", getSimulationTime().toString());
		}
	}

	ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.002));
	TimeTriggeredDomain outer = new TimeTriggeredDomain(SimulationDuration._1MS);

	/**
	 * The steps run in a fixed order: the outer domain becomes the scenario root, the director
	 * gets 1 ms time-triggered semantics, and only then is the Node created in it. Each test calls
	 * this once.
	 */
	Node inside(DirectorComponent director) {
		scenario.setRootComponent(outer);
		new TimeTriggeredSemantics(director, SimulationDuration._1MS);
		return new Node(director);
	}

	@Test
	void suspendedDirectorRunsOnlyOnceResumed() {
		StoppableDirector director = new StoppableDirector(outer);
		Node node = inside(director);
		director.suspend();
		scenario.run();
		assertEquals("[]", node.steps.toString());
		director.resume();
		// After resume, firing directly at 0.002 s runs exactly one step at that time, which is
		// why the list holds only 0.002.
		director.fire(new SimulationTime(0.002), SimulationDuration._1MS);
		assertEquals("[0.002]", node.steps.toString());
	}

	@Test
	void mutedDirectorRunsButSendsNothing() {
		MutableDirector director = new MutableDirector(outer);
		Node node = inside(director);
		Node sink = new Node(outer);
		new LinkImpl(node.getSimulationComponent(), "out", sink.getSimulationComponent(), "in");
		director.suspend();
		scenario.run();
		// Being suspended does not stop the muted director's own steps at 0, 1 and 2 ms.
		assertEquals("[0.0, 0.001, 0.002]", node.steps.toString());
		// The sink in the outer domain reads null at every step, so no value from the muted node's
		// "out" port arrived.
		assertEquals("[null, null, null]", sink.received.toString());
	}
}
