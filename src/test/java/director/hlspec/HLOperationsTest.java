/*
 * Tests high-level operation calls between components in an event-triggered domain. A provider
 * exports a Java interface on a bidirectional port; a client gets a proxy for it from its worker
 * thread and calls it like a local method. Other cases chain calls through a forwarder to a
 * provider-only worker and send an invocation request from a plain event worker. The last two
 * check that an exception in a worker thread ends the run and that pool threads are daemons.
 */
package director.hlspec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import director.eventdirector.EventTriggeredWorker;
import director.eventdirector.simpleapi.EventTriggeredDomain;
import director.hlspec.exception.BadPortTypeException;
import director.hlspec.messages.HLBaseInvocationReq;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.BiLinkImpl;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.Message;
import simulator.core.framework.messages.predefined.ValueMessage;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public class HLOperationsTest {

	/** Declared inside another class, so its binary name is not its source name. */
	public interface Calc {
		int add(int a, int b);
	}

	public static class Adder extends HLProviderWorker {
		public Adder(SemanticDomainMember parent) {
			super(parent);
			createBidirectionalPort("port");
		}

		@Override
		protected void hlInitialize(HLWorkerThread worker) {
			// Adder does not implement Calc; its public add(int, int) matches the interface method
			// by name and parameters.
			exportInterface("port", Calc.class);
		}

		public int add(int a, int b) {
			return a + b;
		}
	}

	/** Calls add(2, 3) on the provider once a timer set at start expires. */
	public static class Client extends HLWorker {
		final List<String> results = new ArrayList<>();

		public Client(SemanticDomainMember parent) {
			super(parent);
			createBidirectionalPort("calc");
		}

		@Override
		protected void hlInitialize(HLWorkerThread worker) {
			// The 1 ms delay is the time in the expected result "0.001: 5".
			scheduleTimer(SimulationDuration._1MS, "go");
		}

		@Override
		protected void hlTimerExpired(TimedEvent timerEvent) {
			// The worker thread running this callback is needed to obtain the interface proxy.
			HLWorkerThread worker = ((HLSimulationComponent) getSimulationComponent()).getActiveWorker();
			Calc calc = getInterface(worker, "calc", Calc.class);
			// The call returns the provider's result within this callback, so the logged time is
			// still 1 ms.
			results.add(getSimulationTime() + ": " + calc.add(2, 3));
		}

		@Override
		protected void hlMessageReceived(Message<? extends Object> messageEvent) {
		}
	}

	@Test
	void requestResponseThroughAnExportedNestedInterface() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.01));
		EventTriggeredDomain domain = new EventTriggeredDomain();
		scenario.setRootComponent(domain);
		Adder adder = new Adder(domain);
		Client client = new Client(domain);
		new BiLinkImpl(client.getSimulationComponent(), "calc", adder.getSimulationComponent(), "port");
		scenario.run();
		assertEquals("[0.001: 5]", client.results.toString());
	}

	/** Forwards add to the Calc behind its port "calc", in its own worker thread. */
	public static class Forwarder extends HLProviderWorker {
		public Forwarder(SemanticDomainMember parent) {
			super(parent);
			createBidirectionalPort("port");
			createBidirectionalPort("calc");
		}

		@Override
		protected void hlInitialize(HLWorkerThread worker) {
			exportInterface("port", Calc.class);
		}

		public int add(int a, int b) {
			HLWorkerThread worker = ((HLSimulationComponent) getSimulationComponent()).getActiveWorker();
			// Multiplies the downstream sum by 10, turning 2 + 3 = 5 into 50, which shows the call
			// went through the forwarder.
			return 10 * getInterface(worker, "calc", Calc.class).add(a, b);
		}
	}

	@Test
	void chainedCallsAcrossWorkerThreadsToAProviderOnlyWorker() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.01));
		EventTriggeredDomain domain = new EventTriggeredDomain();
		scenario.setRootComponent(domain);
		// add is never called from Java code here, hence the unused-warning suppression.
		SimpleHLOnlyProviderWorker adder = new SimpleHLOnlyProviderWorker(new HLSimulationComponent(domain)) {
			@SuppressWarnings("unused")
			public int add(int a, int b) {
				return a + b;
			}
		};
		adder.setExportedInterfaceName("port");
		adder.setExportedInterfaceInstance((HLInterfaceComponent) HLDynamicInterface.createHLProxy(Calc.class));
		Forwarder forwarder = new Forwarder(domain);
		Client client = new Client(domain);
		// Chain client → forwarder → adder: the client's call runs forwarder.add, which in turn
		// calls the adder.
		new BiLinkImpl(client.getSimulationComponent(), "calc", forwarder.getSimulationComponent(), "port");
		new BiLinkImpl(forwarder.getSimulationComponent(), "calc", adder.getSimulationComponent(), "port");
		scenario.run();
		assertEquals("[0.001: 50]", client.results.toString());
	}

	/** Operation name "add", from the class name. */
	public static class Add extends HLBaseInvocationReq {
		private static final long serialVersionUID = 1L;

		public Add(SimulationWorker<?> sender, int a, int b) {
			super(sender);
			// Arguments 4 and 5 travel as the message value, an Object array in add's parameter
			// order.
			setValue(new Object[] { a, b });
		}
	}

	@Test
	void plainComponentCallsWithAnInvocationRequestAndGetsMessages() {
		ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.01));
		EventTriggeredDomain domain = new EventTriggeredDomain();
		scenario.setRootComponent(domain);
		List<String> received = new ArrayList<>();
		Adder adder = new Adder(domain) {
			@Override
			protected void hlMessageReceived(Message<? extends Object> message) {
				received.add("provider got " + message.getValue());
			}
		};
		EventTriggeredWorker caller = new EventTriggeredWorker(domain) {
			@Override
			protected void initialize() {
				// Both messages leave in initialize, the invocation request first.
				sendMessage("port", new Add(this, 4, 5));
				sendMessage("port", new ValueMessage<String>("hello"));
			}

			@Override
			protected void messageReceived(Message<? extends Object> message) {
				received.add("caller got " + message.getValue());
			}

			@Override
			protected void timerExpired(TimedEvent timerEvent) {
			}
		};
		caller.getSimulationComponent().createBidirectionalPort("port");
		new BiLinkImpl(caller.getSimulationComponent(), "port", adder.getSimulationComponent(), "port");
		scenario.run();
		// The provider logs "hello" before the caller logs the reply 4 + 5 = 9.
		assertEquals("[provider got hello, caller got 9]", received.toString());
	}

	@Test
	void exceptionInAWorkerThreadStopsTheRun() {
		// The preemptive timeout turns a hung run into a failure after 20 s.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			ConsoleScenario scenario = new ConsoleScenario(new SimulationTime(0.01));
			EventTriggeredDomain domain = new EventTriggeredDomain();
			scenario.setRootComponent(domain);
			SimpleHLProviderWorker provider = new SimpleHLOnlyProviderWorker(new HLSimulationComponent(domain));
			// No port of that name was created on the provider, and the run is expected to throw
			// BadPortTypeException.
			provider.setExportedInterfaceName("notTheServicePort");
			provider.setExportedInterfaceInstance(new HLInterfaceComponent());
			assertThrows(BadPortTypeException.class, scenario::run);
		});
	}

	@Test
	void workerThreadsDoNotKeepTheProgramAlive() throws Exception {
		CompletableFuture<Boolean> daemon = new CompletableFuture<>();
		// The task reports whether the pool ran it on a daemon thread; get waits at most 10 s for
		// it.
		new ThreadPool().runWorker(() -> daemon.complete(Thread.currentThread().isDaemon()));
		assertTrue(daemon.get(10, TimeUnit.SECONDS));
	}
}
