/*
 * Tests a continuous-time worker that integrates an ODE inside a time-triggered domain. Each test
 * builds a scenario through worker() and gives it a solver and a function whose execute returns
 * the state derivative. After the run it checks the output variables. The oscillator tests compare
 * two Runge-Kutta solvers against the exact cosine. The Lag tests link the worker's ports to plain
 * time-triggered behaviours to check linking by port name and integer output.
 */
package director.continuous;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import director.continuous.datastructures.VVector;
import director.continuous.datastructures.VectorIF;
import director.continuous.function.Function.VariableType;
import director.continuous.solver.DormandPrinceODE45;
import director.continuous.solver.FehlbergODE45;
import director.continuous.solver.Solver;
import director.continuous.variable.InputVariable;
import director.continuous.variable.OutputVariable;
import director.timedirector.TimeTriggeredSimulationComponent;
import director.timedirector.simpleapi.TimeTriggeredBehavior;
import director.timedirector.simpleapi.TimeTriggeredDomain;
import scenario.consolescenario.ConsoleScenario;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

class ContinuousSimulationTest {

	/** x' = -x + u, x(0) = 0 */
	static class Lag extends director.continuous.function.Function {
		/**
		 * The value is read as a Number in execute, so the linked input may carry any numeric
		 * type.
		 */
		final InputVariable u = new InputVariable(this, "u", VariableType.Double);
		/**
		 * The caller picks the output type, so one equation serves both the Double and the Integer
		 * test.
		 */
		final OutputVariable x;

		Lag(VariableType outputType) {
			x = new OutputVariable(this, "x", outputType);
		}

		@Override
		public VectorIF execute(SimulationTime time, VectorIF state) {
			// The derivative of the one state: with u = 2 and x = 0 it is 2, and it falls towards
			// 0 as x nears u.
			return new VVector(new double[] { -state.get(0) + ((Number) u.getValue()).doubleValue() });
		}
	}

	/** x'' = -w^2 x as x' = v, v' = -w^2 x, with x(0) = 1, v(0) = 0 */
	static class Oscillator extends director.continuous.function.Function {
		final double w;
		final OutputVariable x = new OutputVariable(this, "x", VariableType.Double);
		final OutputVariable v = new OutputVariable(this, "v", VariableType.Double);

		Oscillator(double w) {
			this.w = w;
		}

		@Override
		public VectorIF execute(SimulationTime time, VectorIF state) {
			// Returns (v, -w²x). For w = 30, each 1 s domain step covers almost five periods, so
			// meeting the 1e-4 bound needs much smaller internal steps.
			return new VVector(new double[] { state.get(1), -w * w * state.get(0) });
		}

		@Override
		public VectorIF getInitialValues() {
			return new VVector(new double[] { 1.0, 0.0 });
		}
	}

	ConsoleScenario scenario;
	TimeTriggeredDomain domain;

	/**
	 * Creates a fresh scenario and domain and stores them in the fields, so a test can add more
	 * components to the same domain. The step in seconds becomes nanoseconds, e.g. 0.1 s gives
	 * 100,000,000. The solver factory receives the worker because the solver constructors take it.
	 */
	ContinuousSimulationWorker worker(double step, double endTime, Function<ContinuousSimulationWorker, Solver> solver,
			director.continuous.function.Function function) {
		scenario = new ConsoleScenario(new SimulationTime(endTime));
		domain = new TimeTriggeredDomain(new SimulationDuration(Math.round(step * 1e9)));
		scenario.setRootComponent(domain);
		ContinuousSimulationWorker worker = new ContinuousSimulationWorker(new TimeTriggeredSimulationComponent(domain));
		worker.setSolver(solver.apply(worker));
		worker.setFunction(function);
		return worker;
	}

	/** Error of x for w = 30 and 1 s steps up to 4 s (after the step starting at 4 s, that is at 5 s). */
	double oscillatorError(Function<ContinuousSimulationWorker, Solver> solver) {
		Oscillator oscillator = new Oscillator(30.0);
		worker(1.0, 4.0, solver, oscillator);
		scenario.run();
		// cos(30·5) is the exact solution x(t) = cos(wt) at t = 5 s for x(0) = 1, v(0) = 0.
		return Math.abs((Double) oscillator.x.getValue() - Math.cos(30.0 * 5.0));
	}

	@Test
	void fehlbergIntegratesAnOscillator() {
		double error = oscillatorError(FehlbergODE45::new);
		assertTrue(error < 1e-4, "error " + error);
	}

	@Test
	void dormandPrinceIntegratesAnOscillator() {
		// a rejected step must not seed its retry with the rejected last stage
		double error = oscillatorError(DormandPrinceODE45::new);
		assertTrue(error < 1e-4, "error " + error);
	}

	@Test
	void componentLinkedByPortNames() {
		Lag lag = new Lag(VariableType.Double);
		ContinuousSimulationWorker worker = worker(0.1, 2.0, FehlbergODE45::new, lag);
		TimeTriggeredBehavior source = new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				setOutputVariable("out", 2.0);
			}
		};
		// The port is created before the links below, which refer to ports by name.
		source.getSimulationComponent().createOutputPort("out");
		List<Double> received = new ArrayList<>();
		TimeTriggeredBehavior sink = new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				received.add(getInputVariable("x"));
			}
		};
		sink.getSimulationComponent().createInputPort("x");
		// "u" and "x" are the names the Lag gave its variables, which the worker exposes as ports.
		new LinkImpl(source.getSimulationComponent(), "out", worker.getSimulationComponent(), "u");
		new LinkImpl(worker.getSimulationComponent(), "x", sink.getSimulationComponent(), "x");
		// The exact x(2) for x' = -x + 2 starting from 0 is 2(1 - e^-2) ≈ 1.73. The 0.15 tolerance
		// allows for the input starting one 0.1 s step late.
		scenario.run();
		// driven by u = 2 from the second step on, x approaches 2
		assertEquals(2.0 * (1 - Math.exp(-2.0)), received.get(received.size() - 1), 0.15);
	}

	@Test
	void integerOutputVariableCarriesTheWholeNumber() {
		Lag lag = new Lag(VariableType.Integer);
		ContinuousSimulationWorker worker = worker(0.5, 3.0, FehlbergODE45::new, lag);
		List<Object> received = new ArrayList<>();
		TimeTriggeredBehavior sink = new TimeTriggeredBehavior(domain) {
			@Override
			public void timeStep() {
				received.add(getInputVariable("x"));
			}
		};
		// Takes the worker's first output port, which for this Lag is x, and links it by port
		// object rather than by name.
		new LinkImpl(worker.getSimulationComponent().getOutputPorts().iterator().next(),
				sink.getSimulationComponent().createInputPort("x"));
		// x(3) = 1 - e^-3 ≈ 0.95. The expected 0 is the whole-number part, where rounding would
		// give 1.
		scenario.run();
		// x = 1 - e^-t stays below 1
		assertEquals(Integer.valueOf(0), received.get(received.size() - 1));
	}
}
