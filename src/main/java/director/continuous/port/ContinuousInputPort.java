/*
 * Binds a framework input port to an InputVariable and copies received message values into that
 * variable when sampled; the three-argument constructor also writes an initial value.
 */
package director.continuous.port;

import director.continuous.variable.InputVariable;

import simulator.core.framework.component.Container;
import simulator.core.framework.components.port.InputPortImpl;
import simulator.core.framework.messages.predefined.ValueMessage;

public class ContinuousInputPort extends InputPortImpl {
	protected InputVariable input = null;

	public ContinuousInputPort(Container parent, InputVariable inputVariable) {
		super(parent);
		input = inputVariable;
	}

	public ContinuousInputPort(Container parent, InputVariable inputVariable,
			Object initialValue) {
		super(parent);
		input = inputVariable;
		setInitialValue(initialValue);
	}

	public void setInitialValue(Object initialValue) {
		input.setValue(initialValue);
	}

	public void sampleValue() {
		// The cast assumes the receiver holds a ValueMessage; any other message type throws
		// ClassCastException.
		ValueMessage<? extends Object> rxMessage = (ValueMessage<? extends Object>) this
				.getReceiver().getMessage();
		// keep the previous value if no message was received
		if (rxMessage != null)
			input.setValue(rxMessage.getValue());
	}

}
