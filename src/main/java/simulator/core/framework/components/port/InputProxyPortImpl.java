/*
 * Input port whose forwardAllEvents queues each message from its receiver's getAllMessages on the
 * stored output port and then transmits them along that output's links. Forwarding happens only
 * when it is called; receive works as in InputPortImpl.
 */
package simulator.core.framework.components.port;

import simulator.core.framework.component.Container;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.messages.Message;

public class InputProxyPortImpl extends InputPortImpl implements InputProxyPort{

	protected OutputPort outPort = null;

	public InputProxyPortImpl(Container parent, OutputPort output) {
		super(parent);
		outPort = output;
	}

	public InputProxyPortImpl(Container parent, String name, OutputPort output) {
		super(parent, name);
		outPort = output;
	}

	@Override
	public OutputPort getOutput() {
		return outPort;
	}

	@Override
	public void setOutput(OutputPort output) {
		this.outPort = output;
	}

	@Override
	public void forwardAllEvents(){
		Receiver receiver = getReceiver();
		// With no receiver set, nothing is forwarded.
		if (receiver == null) return;
		for (Message<? extends Object> msg : receiver.getAllMessages()){
			// A muted output silently drops these messages.
			this.getOutput().queueMessage(msg);
		}
		if (this.getOutput().hasMessageWaiting())
			this.getOutput().transmitAllMessages();
	}
}
