/*
 * Abstract base for a continuous function: subclasses implement execute, which maps a simulation
 * time and an input vector to an output vector. Input and output variables are registered by name
 * in hash maps. Separate counters hand out consecutive variable indices. getInitialValues derives
 * its length from the number of registered outputs.
 */
package director.continuous.function;

import director.continuous.datastructures.VVector;
import director.continuous.datastructures.VectorIF;
import director.continuous.variable.InputVariable;
import director.continuous.variable.OutputVariable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import simulator.core.framework.time.SimulationTime;

public abstract class Function {
	public enum VariableType {
		Integer, Float, Double
	}

	protected int nextInputVariableIndex = 0;
	protected int nextOutputVariableIndex = 0;
	protected Map<String, InputVariable> inputVariables = new HashMap<String, InputVariable>();
	protected Map<String, OutputVariable> outputVariables = new HashMap<String, OutputVariable>();

	abstract public VectorIF execute(SimulationTime time, VectorIF inputs);

	public Collection<String> getInputVariableNames() {
		return inputVariables.keySet();
	}

	public int getInputVariableCount() {
		return inputVariables.size();
	}

	public InputVariable getInputVariable(String name) {
		return inputVariables.get(name);
	}

	public Collection<String> getOutputVariableNames() {
		return outputVariables.keySet();
	}

	public int getOutputVariableCount() {
		return outputVariables.size();
	}

	public OutputVariable getOutputVariable(String name) {
		return outputVariables.get(name);
	}

	/**
	 * Post-increments, so successive calls return 0, 1, 2 and so on; the counter is independent of
	 * the map, so adding a variable does not advance it.
	 */
	public int getInputVariableIndex() {
		return nextInputVariableIndex++;
	}

	public int getOutputVariableIndex() {
		return nextOutputVariableIndex++;
	}

	public Collection<InputVariable> getInputVariables() {
		return inputVariables.values();
	}

	public Collection<OutputVariable> getOutputVariables() {
		return outputVariables.values();
	}

	/**
	 * A name already present replaces the earlier variable, so a duplicate name leaves the count
	 * unchanged.
	 */
	public void addInputVariable(String name, InputVariable variable) {
		inputVariables.put(name, variable);
	}

	public void addOutputVariable(String name, OutputVariable variable) {
		outputVariables.put(name, variable);
	}

	/**
	 * @return all zero initial values of length according to number of output
	 *         variables
	 */
	public VectorIF getInitialValues() {
		// The length equals the number of registered outputs; with no outputs the vector is empty
		// and the loop runs zero times.
		VVector result = new VVector(this.getOutputVariableCount());

		for (int i = 0; i < result.getSize(); i++) {
			result.set(i, 0.0);
		}

		return result;
	}

}
