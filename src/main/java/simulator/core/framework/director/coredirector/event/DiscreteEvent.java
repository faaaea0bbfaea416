/*
 * A timed event that carries a message together with the component to run and the receiver that
 * gets the message when the event expires. The expiry time and the message go to the
 * TimedEventImpl base. The two extra references are set in the constructor and exposed through
 * getters.
 */
package simulator.core.framework.director.coredirector.event;

import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.timer.TimedEventImpl;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.messages.Message;
import simulator.core.framework.time.SimulationTime;

public class DiscreteEvent extends TimedEventImpl {
	protected RunnableComponent simComponent = null;
	protected Receiver receiver = null;

	//
	// CONSTRUCTOR
	//
	public DiscreteEvent(SimulationTime expiryTime, Receiver dstReceiver, RunnableComponent actor, Message<? extends Object> data) {
		super(expiryTime, data);
		simComponent = actor;
		receiver = dstReceiver;
	}

	//
	// GETTERS
	//	
	public RunnableComponent getSimulationComponent() {
		return simComponent;
	}

	public Receiver getReceiver() {
		return receiver;
	}
}
