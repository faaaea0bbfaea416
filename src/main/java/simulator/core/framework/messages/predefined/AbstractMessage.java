package simulator.core.framework.messages.predefined;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.Message;
import simulator.core.framework.scenario.Scenario;
import simulator.core.messages.types.CloneableValue;

/**
 * abstract base class for messages. The underlying scheme is that a message
 * consists of a value and some meta-data. The meta-data can store additional
 * purely administratively relevant information, such as which links to use for
 * the delivery.
 * 
 * 
 * 
 */
public abstract class AbstractMessage<Type> implements Message<Type>
{
	private static final long serialVersionUID = 1L;

	protected static int lastMessageID = 0; /** stores the last value of a message ID */

	protected Map<String, Object> messageProperties = new HashMap<String, Object>(); /** A Map of all message properties */

	protected SimulationWorker<?> sender = null; /** the SimulationWorker sending this message */

	protected Collection<SimulationWorker<?>> receivers = new HashSet<SimulationWorker<?>>(); /** The SimulationWorker objects that should receive this message. Multiple receivers are possible */

	protected int messageID = 0; /** the unique id (in the context of the current java virtual machine ) of the message */

	protected int cloneMode = Message.CLONE_DEEP; /** the clone mode associated with the message */

	protected static int scenarioDefaultCloneMode = -1; /** the default clone mode of the scenario, looked up on each message creation */

	/**
	 * creates a new message object
	 */
	public AbstractMessage()
	{
		// Each new message reads the default of the current scenario, so a setDefaultCloneMode
		// call or a new Scenario reaches the messages created after it. A Scenario must be
		// registered before a message is created.
		scenarioDefaultCloneMode = Scenario.getThreadScenario().getDefaultCloneMode();

		cloneMode = scenarioDefaultCloneMode;

		// Post-increment, so the first message gets id 0 and the next gets 1. The counter is a
		// plain int and wraps to negative values after Integer.MAX_VALUE. Messages created on
		// several threads take their ids one at a time.
		synchronized (AbstractMessage.class) {
			messageID = lastMessageID++;
		}

		sender = null;
	}

	/**
	 * creates a new message object for the given sender but does not create a receiver.
	 * 
	 * 
	 * @param parSender The sender of the message.
	 */
	public AbstractMessage(SimulationWorker<?> parSender)
	{

		scenarioDefaultCloneMode = Scenario.getThreadScenario().getDefaultCloneMode();

		cloneMode = scenarioDefaultCloneMode;

		synchronized (AbstractMessage.class) {
			messageID = lastMessageID++;
		}

		sender = parSender;
	}

	/**
	 * sets the clone mode of the message. By default all messages are created with
	 * the default clone mode of the simulation Scenario, e.g. typically
	 * Message.CLONE_DEEP.
	 * 
	 * @param newCloneMode The mode for cloning the message to use, e.g. Message.CLONE_DEEP
	 */
	public void setCloneMode(int newCloneMode)
	{
		cloneMode = newCloneMode;
	}

	/**
	 * 
	 * @return the clone mode that the message uses on cloning
	 * @see simulator.core.framework.messages.Message#setCloneMode(int)
	 */
	public int getCloneMode()
	{
		return cloneMode;
	}

	public abstract Message<Type> cloneMessage();

	/**
	 * 
	 * @return  The id of the message. Ids are globally unique within the given JVM
	 */
	public int getMessageID()
	{
		return messageID;
	}

	/**
	 * adds a key value pair of meta-data to the message
	 * 
	 * @param name  The key for the data attribute
	 * @param value The data itself
	 */
	public void addMessageProperty(String name, Object value)
	{
		messageProperties.put(name, value);
	}

	/**
	 * 
	 * @param name The name of the attribute to retrieve
	 * @return The value of the attribute, if this fails a null is returned
	 */
	public Object getMessageProperty(String name)
	{
		// Returns null both for a missing name and for a property stored as null.
		return messageProperties.get(name);
	}

	/**
	 * @return The names of all message attributes
	 */
	public Collection<String> getMessagePropertyList()
	{
		// This is the live key set of the map, so removing a name from it removes the property.
		return messageProperties.keySet();
	}

	/**
	 * @param worker The worker sending the message
	 */
	public void setSender(SimulationWorker<?> worker)
	{
		sender = worker;
	}

	/**
	 * @return The worker sending the message
	 */
	public SimulationWorker<?> getSender()
	{
		return sender;
	}

	/**
	 * @param worker The worker receiving the message
	 */
	public void setReceiver(SimulationWorker<?> worker)
	{
		// This replaces all receivers with just this one; a null worker is stored as a null
		// element.
		receivers.clear();
		receivers.add(worker);
	}

	/**
	 * @param workers The workers receiving the message
	 */
	public void setReceiver(Collection<SimulationWorker<?>> workers)
	{
		receivers.clear();
		// The set is cleared before adding. A null collection therefore throws with the receivers
		// already emptied, and passing this message's own getReceivers() leaves it empty.
		receivers.addAll(workers);
	}

	/**
	 * @return The workers receiving the message
	 */
	public Collection<SimulationWorker<?>> getReceivers()
	{
		return receivers;
	}

	/**
	 * helper method that copies the meta-data of one message to another
	 * 
	 * @param srcMsg The message from which the meta-data should be copied
	 * @param targetMsg The message to which the meta-data should be copied
	 */
	protected static void copyMetaData(Message<?> srcMsg, Message<?> targetMsg)
	{
		// Entries are added on top of the target's own, replacing those with the same key.
		// CloneableValue entries are replaced by the result of their clone(); all other values,
		// including null, are shared by reference.
		for (String metaDataName : srcMsg.getMessagePropertyList())
		{
			Object sourceData = srcMsg.getMessageProperty(metaDataName);
			Object targetData = null;

			if (sourceData instanceof CloneableValue)
			{
				targetData = ((CloneableValue) sourceData).clone();
			}
			else
			{
				targetData = sourceData;
			}

			targetMsg.addMessageProperty(metaDataName, targetData);
		}
	}
}
