package director.hlspec.messages;

import director.hlspec.exception.UnsupportedMulticastMessageException;

import java.util.Collection;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.predefined.ValueMessage;

/**
 * Base class for any inter-component message. 
 */
public abstract class HLEvent<T> extends ValueMessage<T>  {
	
	private static final long serialVersionUID = 1L;
		
	/**
	 * Default constructor.
	 */
	public HLEvent() {
	}
	
	/**
	 * Constructor using a sender simulation worker reference.
	 * @param sender Thread sending this message.
	 */
	public HLEvent(SimulationWorker<?> sender) {
		super(sender);
	}
	
	/**
	 * Throw a {@link UnsupportedMulticastMessageException}, multicast is not supported in HLEvent.
	 */
	@Override
	public void setReceiver(Collection<SimulationWorker<?>> workers) {
		// Every call throws, so an HLEvent and all its subclasses can only have a single receiver,
		// never a collection.
		throw new UnsupportedMulticastMessageException();
	}
}
