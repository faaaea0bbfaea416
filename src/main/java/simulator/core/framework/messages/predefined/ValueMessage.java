package simulator.core.framework.messages.predefined;

import java.util.HashMap;

import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.api.MessageData;
import simulator.core.framework.messages.Message;
import simulator.core.messages.types.CloneableValue;

/**
 * Base class for all messages that transport a value of a specific type Type. 
 * 
 * 
 * @param <Type>
 */
public class ValueMessage<Type> extends AbstractMessage<Type>
{
	private static final long serialVersionUID = 1L;

	protected Type value = null; /** the value of this message */

	/**
	 * creates a new message without defined  sender or receiver
	 */
	public ValueMessage()
	{
		super();
	}

	/**
	 * creates a new message for the given sender. Does not create a receiver.
	 * 
	 * 
	 * @param parSender The sender of the message.
	 */
	public ValueMessage(SimulationWorker<? extends RunnableComponent> parSender)
	{
		super(parSender);
	}

	/**
	 * creates a new message for the given sender. Does not create a receiver. Sets the value of the message
	 * to the given value.
	 * 
	 * 
	 * @param sender The sender of the message.
	 * @param newValue The value that this message transports
	 */
	public ValueMessage(SimulationWorker<? extends RunnableComponent> sender, Type newValue)
	{
		super(sender);
		value = newValue;
	}

	/**
	 * creates a new message without defined sender or receiver based on the given value.
	 * 
	 * 
	 * @param newValue The value the message object should contain
	 */
	public ValueMessage(Type newValue)
	{
		super();
		value = newValue;
	}



	/**
	 * @return The value of the message 
	 */
	public Type getValue()
	{
		return value;
	}

	/**
	 * sets the value of the message
	 * 
	 * @param newValue The new value that the message should represent
	 */
	public void setValue(Type newValue)
	{
		value = newValue;
	}

	/**
	 * clones the message object according to its clone mode. 
	 * If this fails for some reason, the stack trace is printed and null is returned
	 */
	@SuppressWarnings("unchecked")
	public Message<Type> cloneMessage()
	{
		// The message itself is returned and no copy is made.
		if (cloneMode == simulator.core.framework.messages.Message.CLONE_REFERENCE)
			return this;

		try
		{
			ValueMessage<Type> result = (ValueMessage<Type>) super.clone();

			// A clone carries the same id as its original.
			result.messageID = getMessageID();

			if (cloneMode != simulator.core.framework.messages.Message.CLONE_SHALLOW)
			{
				result.messageProperties = new HashMap<String, Object>();
				copyMetaData(this, result);
			}
			else
			{
				// CLONE_SHALLOW shares the property map, so properties added to either message
				// show up in both.
				result.messageProperties = messageProperties;
			}

			Type messageValue = getValue();

			// Under CLONE_DEEP a value that is itself an AbstractMessage is cloned using its own
			// clone mode, and a value offering a public clone is cloned too. Any other value
			// object stays shared with the original.
			if (cloneMode == simulator.core.framework.messages.Message.CLONE_DEEP && messageValue instanceof AbstractMessage)
			{
				AbstractMessage<Type> containedMessage = (AbstractMessage<Type>) messageValue;

				messageValue = (Type) containedMessage.cloneMessage();
			}
			else if (cloneMode == simulator.core.framework.messages.Message.CLONE_DEEP && messageValue instanceof MessageData)
				messageValue = (Type) ((MessageData) messageValue).clone();
			else if (cloneMode == simulator.core.framework.messages.Message.CLONE_DEEP && messageValue instanceof CloneableValue)
				messageValue = (Type) ((CloneableValue) messageValue).clone();

			result.setValue(messageValue);

			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only when cloning throws, so callers must handle null.
		return null;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		if (value != null)
		{
			// For value 42 and id 7 this gives "[<class name>@<hash>:(42):7]", with
			// Object.toString supplying the middle part.
			return "[" + super.toString() + ":(" + value.toString() + "):" + getMessageID() + "]";
		}
		else
			return "[" + super.toString() + ":(null):" + getMessageID() + "]";
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ValueMessage))
			return false;


		ValueMessage<?> other = (ValueMessage<?>) obj;

		if (value == null)
		{
			if (other.value != null)
				return false;
		}
		else if (!value.equals(other.value))
			return false;

		return super.equals(obj);
	}

	/**
	 * copies the value of the given message object to this message object, returns this.
	 * 
	 * @param otherMessage The message whose value should be copied
	 * @return This object
	 * @see simulator.core.framework.messages.Message#copyValueFrom(simulator.core.framework.messages.Message)
	 */
	@SuppressWarnings("unchecked")
	public Message<?> copyValueFrom(Message<?> otherMessage)
	{
		// The cast is unchecked because of erasure. A value of the wrong type is not detected
		// here, only where it is later read as Type.
		setValue((Type) otherMessage.getValue());

		return this;
	}
}
