package director.continuous.solver;

import director.continuous.ContinuousSimulationWorker;
import director.continuous.datastructures.VectorIF;
import director.continuous.function.Function;
import director.continuous.variable.OutputVariable;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.time.SimulationStepTime;

/**
 * This abstract class defines the behavior of all ODE-Solvers
 */
public abstract class Solver {
	/**
	 * The vector of all input values at the beginning of the current processing interval
	 */
	protected VectorIF stepValues;
	protected Object[] functionArguments = null;
	protected ContinuousSimulationWorker worker = null;
	/**
	 * Times and states of the last solve. Each solve replaces both lists.
	 */
	protected LinkedList<Double> retValTime = new LinkedList<Double>();
	protected LinkedList<VectorIF> retValResult = new LinkedList<VectorIF>();

	public Solver(ContinuousSimulationWorker parWorker) {
		worker = parWorker;
	}

	protected Function getFunction() {
		return worker.getFunction();
	}

	protected SimulationStepTime getEvalTimes() {
		return worker.getProcessingInterval();
	}

	public void setAdditionalParameter(Object[] parArguments) {
		functionArguments = parArguments;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public Collection<Double> getCalculationTimes() {
		return retValTime;
	}

	public Collection<VectorIF> getCalculationResults() {
		return retValResult;
	}

	public VectorIF getVariableValues() {
		// Throws NoSuchElementException before the first solve, since the list starts empty.
		return retValResult.getLast();
	}

	/**
	 * Sets the initial solution values
	 * 
	 * @param parInputs
	 *            A vector with all input Values at the beginning of the current
	 *            processing interval
	 */
	public void setStepValues(VectorIF parInputs) {
		stepValues = parInputs;
	}

	public VectorIF getStepValues() {
		return stepValues;
	}

	/**
	 * Default should call the function with the right parameters, calculate the
	 * result and store it into the solution list
	 */
	abstract protected void solve();

	/**
	 * Causes the solver simulate its Output
	 */
	public void timeStep() {
		// Order matters: solve first, then publish the last state to the outputs, then reuse it as
		// the start values of the next interval.
		solve();

		VectorIF results = getVariableValues();
		for (OutputVariable v : getFunction().getOutputVariables()) {
			// Each output variable's index selects its component of the state vector.
			v.setValue(results.get(v.getIndex()));
		}
		setStepValues(this.getVariableValues());
	}

}
