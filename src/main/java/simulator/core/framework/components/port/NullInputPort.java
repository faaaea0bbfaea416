package simulator.core.framework.components.port;

import simulator.core.framework.component.Container;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

/**
 * This special input port will provide methods for setting the receiver and putting messages, but will do nothing.
 * It is useful to create dummy ports for using the port-infrastructure for connecting, without the need
 * of a receiver.
 *
 */
public class NullInputPort extends InputPortImpl{

	/**
	 * @param parent
	 */
	public NullInputPort(Container parent) {
		super(parent);
	}

	/**
	 * @param parent
	 * @param name
	 */
	public NullInputPort(Container parent, String name) {
		super(parent, name);
	}

	/**
	 * Messages are dropped with no listener event and no missing-receiver exception.
	 */
	@Override
	public void receive(Message<? extends Object> message) throws MessageReceiveException {}

	/**
	 * The receiver is never stored, so getReceiver gives null.
	 */
	@Override
	public void setReceiver(Receiver newReceiver) {}
}
