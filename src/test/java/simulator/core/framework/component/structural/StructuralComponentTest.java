/*
 * Checks structural components, which group members inside a domain. A port delegated to a member
 * passes outside messages to that member, and the domain lists nested members without adopting
 * them. Members of nested groups are each initialized exactly once, and the singleton base allows
 * only one instance.
 */
package simulator.core.framework.component.structural;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.component.ComponentImpl;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.link.LinkTest.Node;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class StructuralComponentTest {

	@Test
	void structuralComponentDelegatesPortsAndListsItsMembers() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.002));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
		scenario.setRootComponent(domain);
		Node source = new Node(domain);
		StructuralComponent group = new StructuralComponent(domain);
		Node member = new Node(group);
		// The group's "in" forwards to the member's "in" port, so a link into the group reaches
		// the member.
		group.setDelegatePort("in", member);
		new LinkImpl(source.getSimulationComponent(), "out", group, "in");
		scenario.run();
		// The member reads the source's count one step late: null, 0, 1 over 0, 1 and 2 ms.
		assertEquals("[null, 0, 1]", member.received.toString());
		// The domain's contained components include the member through its group.
		assertTrue(domain.getContainedComponents().contains(member.getSimulationComponent()));
		// listing the members of the substructure did not make them children of the domain
		domain.removeComponent(group);
		assertFalse(domain.getContainedComponents().contains(member.getSimulationComponent()));
	}

	@Test
	void membersOfNestedStructuralComponentsAreInitialisedOnce() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.001));
		TimeTriggeredDomain domain = new TimeTriggeredDomain(SimulationDuration._1MS);
		scenario.setRootComponent(domain);
		StructuralComponent outer = new StructuralComponent(domain);
		List<String> calls = new ArrayList<>();
		// One component goes directly in outer and one in a group nested in outer. Each must get
		// one localInit and one globalInit.
		for (StructuralComponent group : List.of(outer, new StructuralComponent(outer))) {
			new ComponentImpl(group) {
				@Override
				public void localInit() {
					calls.add("local " + group.hashCode());
				}

				@Override
				public void globalInit() {
					calls.add("global " + group.hashCode());
				}
			};
		}
		scenario.run();
		assertEquals(4, calls.size(), calls.toString());
		// Four calls that are all different means no initialization was repeated or skipped.
		assertEquals(4, new HashSet<>(calls).size(), calls.toString());
	}

	static class Registry extends StructuralComponentSingleton {
	}

	@Test
	void singletonIsCreatedOnce() {
		// The flag is static and shared by every subclass. It is cleared before and after the test
		// so that other singletons can still be created.
		StructuralComponentSingleton.instantiated = false;
		new Registry();
		// A second construction throws.
		assertThrows(SingletonInstantiationException.class, Registry::new);
		StructuralComponentSingleton.instantiated = false;
	}
}
