// Dataflow scenario: a source feeds a chain of adders whose sum is fed back through a register.
import director.timedatadirector.DataFlowDomain
import director.timedatadirector.worker.BasicTTRegister
import director.timedirector.simpleapi.TimeTriggeredBehavior
import scenario.consolescenario.ConsoleScenario
import simulator.core.framework.components.link.LinkImpl
import simulator.core.framework.time.SimulationDuration
import simulator.core.framework.time.SimulationTime

import static frontend.groovy.simulationtime.SimulationTimeUnits.factorValue

class Source extends TimeTriggeredBehavior {
	int count = 0
	Source(domain) { super(domain); createOutputPort("out") }
	void timeStep() { setOutputVariable("out", ++count) }
}

class Adder extends TimeTriggeredBehavior {
	Adder(domain) { super(domain); createInputPort("a"); createInputPort("b"); createOutputPort("out") }
	void timeStep() {
		Integer a = getInputVariable("a"), b = getInputVariable("b")
		int sum = (a ?: 0) + (b ?: 0)
		println "${getSimulationTime()} ${getName()}: ${a} + ${b} = ${sum}"
		setOutputVariable("out", sum)
	}
}

def scenario = new ConsoleScenario(new SimulationTime(4 * factorValue("ms")))
def domain = new DataFlowDomain(new SimulationDuration(factorValue("ms")))
scenario.setRootComponent(domain)

def source = new Source(domain)
def accumulate = new Adder(domain)
accumulate.setName("accumulate")
def total = new Adder(domain)
total.setName("total")
def register = new BasicTTRegister<Integer>(domain)
register.setInitialValue(0)

// source -> accumulate -> total, and accumulate's result back through the register
new LinkImpl(source.getSimulationComponent(), "out", accumulate.getSimulationComponent(), "a")
new LinkImpl(accumulate.getSimulationComponent(), "out", register.getSimulationComponent(), "input")
new LinkImpl(register.getSimulationComponent(), "output", accumulate.getSimulationComponent(), "b")
new LinkImpl(accumulate.getSimulationComponent(), "out", total.getSimulationComponent(), "a")
new LinkImpl(source.getSimulationComponent(), "out", total.getSimulationComponent(), "b")

scenario.run()
