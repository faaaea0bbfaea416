package director.continuous.port.message;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.predefined.ValueMessage;

/**
 * The only purpose of this class is to narrow the class down in order to allow
 * MessageReceivers to choose messages solely based on this class instead of
 * various different message classes.
 * 
 * This class will not declare new attributes. It's only purpose is to be a
 * specialization of ValueMessage<T>.
 */
public class IntegerMessage extends ValueMessage<Integer> {
	/**
	 * A fixed serialVersionUID keeps serialized messages readable as long as the class itself
	 * stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Only the sender and value are passed on, and receivers tell messages apart by this subclass,
	 * not by a field.
	 */
	public IntegerMessage(SimulationWorker<?> sender, Integer newValue) {
		super(sender, newValue);
	}

}
