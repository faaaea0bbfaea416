/*
 * Builds and runs a two-component time-triggered simulation. Each step, the producer writes an
 * increasing counter to its port "out", and a link carries it to port "in". The consumer prints
 * the simulation time with the value it reads there. runSimulationScenario sets the domain, the
 * end condition, both components and the link before calling run.
 */
import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import frontend.java.application.JavaFrontend;
import part.endcondition.timed.EndTimeCondition;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Java front end: a producer sends a counter each 10 ms step; a consumer prints what it receives.
 */
public class ProducerConsumerFrontend extends JavaFrontend {

	static class Producer extends TimeTriggeredBehavior {
		int count = 0;

		Producer(SemanticDomainMember domain) {
			super(domain);
			createOutputPort("out");
		}

		@Override
		public void timeStep() {
			// count++ sends the current value and then increments it, so the first step sends 0.
			setOutputVariable("out", count++);
		}
	}

	static class Consumer extends TimeTriggeredBehavior {
		Consumer(SemanticDomainMember domain) {
			super(domain);
			createInputPort("in");
		}

		@Override
		public void timeStep() {
			System.out.println(getSimulationTime() + " received " + getInputVariable("in"));
		}
	}

	@Override
	public void runSimulationScenario() {
		// The single argument is in nanoseconds, so 10,000,000 gives the 10 ms step.
		TimeTriggeredDomain domain = new TimeTriggeredDomain(new SimulationDuration(10000000));
		simulationScenario.setRootComponent(domain);
		// With 10 ms steps, the 0.05 s end time spans five step intervals.
		simulationScenario.setEndCondition(new EndTimeCondition(new SimulationTime(0.05)));
		Producer producer = new Producer(domain);
		Consumer consumer = new Consumer(domain);
		new LinkImpl(producer.getSimulationComponent(), "out", consumer.getSimulationComponent(), "in");
		simulationScenario.run();
	}

	public static void main(String[] args) {
		new ProducerConsumerFrontend().runSimulator(args);
	}
}
