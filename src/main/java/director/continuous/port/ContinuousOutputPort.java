/*
 * Converts an OutputVariable's current value into a typed value message from the worker. The
 * variable's declared type selects an Integer, Float or Double message, which is then queued.
 */
package director.continuous.port;

import director.continuous.ContinuousSimulationWorker;
import director.continuous.port.message.DoubleMessage;
import director.continuous.port.message.FloatMessage;
import director.continuous.port.message.IntegerMessage;
import director.continuous.solver.UnknownVariableTypeException;
import director.continuous.variable.OutputVariable;

import simulator.core.framework.component.Container;
import simulator.core.framework.components.port.OutputPortImpl;
import simulator.core.framework.messages.predefined.ValueMessage;

public class ContinuousOutputPort extends OutputPortImpl {
	protected OutputVariable output = null;
	protected ContinuousSimulationWorker worker = null;

	public ContinuousOutputPort(Container parent,
			ContinuousSimulationWorker parWorker, OutputVariable outputVariable) {
		super(parent);
		output = outputVariable;
		worker = parWorker;
	}

	public void transmitValue() {
		// A muted port returns before building a message, so nothing is queued.
		if(isMuted) return;
		
		ValueMessage<? extends Object> txMessage = null;
		// The solver stores a Double; an Integer variable takes its whole-number part. Float and
		// Double need a Double, or the cast throws ClassCastException.
		switch (output.getVariableType()) {
			case Integer:
				txMessage = new IntegerMessage(worker, new Integer(
						((Number) output.getValue()).intValue()));
				break;
			case Float:
				// The Double is narrowed to float here, so precision beyond single precision is
				// lost.
				txMessage = new FloatMessage(worker, new Float(
						(Double) output.getValue()));
				break;
			case Double:
				txMessage = new DoubleMessage(worker, new Double(
						(Double) output.getValue()));
				break;
			default:
				// A null variable type throws NullPointerException at the switch itself, before
				// this default is reached.
				throw new UnknownVariableTypeException();
		}

		queueMessage(txMessage);
	}

}
