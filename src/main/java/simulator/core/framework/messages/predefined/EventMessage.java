package simulator.core.framework.messages.predefined;

import java.util.HashMap;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.Message;

/**
 * Base class for message objects that do not have some
 * value attached. Instead these messages are situations or events
 * at a well defined point in time.
 * 
 * 
 *
 */
public class EventMessage extends AbstractMessage<Void>
{
	private static final long serialVersionUID = 1L;

	/**
	 * creates a new Event message (without defined sender)
	 */
	public EventMessage()
	{
		super();
	}

	/**
	 * creates a new Event message for the given sender but does not create a receiver.
	 * 
	 * 
	 * @param sender The sender of the message.
	 */
	public EventMessage(SimulationWorker<?> sender)
	{
		super(sender);
	}


	/**
	 * clones the message object and copies its meta-data. 
	 * If this fails for some reason, the stack trace is printed and null is returned
	 */
	public Message<Void> cloneMessage()
	{
		// The clone mode is never consulted; an event message always gets a fresh property map.
		try
		{
			// Field-by-field copy, so the clone shares the sender and the receivers collection
			// with this message.
			EventMessage result = (EventMessage) super.clone();

			result.messageID = getMessageID();
			// Without a new map the clone would share the original's properties, and adding one to
			// either would change both.
			result.messageProperties = new HashMap<String, Object>();
			copyMetaData(this, result);
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Callers must handle a null result when cloning fails.
		return null;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		sb.append("[VM:(").append(this.getClass().toString()).append(")]");

		return sb.toString();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		return prime + this.getClass().hashCode();
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// Any two instances of exactly the same class are equal; ids, sender and properties are
		// not compared. hashCode matches this by depending on the class only.
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		return true;
	}

	/**
	 * Event messages don not contain a physical value, as such this method always
	 * returns null.
	 * 
	 * @return null
	 */
	@Override
	public Void getValue()
	{
		return null;
	}

	/**
	 * Event messages don not contain a physical value, as such this method always
	 * fails with a UnsupportedOperationException.
	 * 
	 * @param newValue This value is ignored and an UnsupportedOperationException is thrown
	 */
	@Override
	public void setValue(Void newValue)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * copies the value of the given message object to this message object, returns this.
	 * 
	 * @param otherMessage This messages value is ignored
	 * @return This object
	 * @see simulator.core.framework.messages.Message#copyValueFrom(simulator.core.framework.messages.Message)
	 */
	@Override
	public Message<?> copyValueFrom(Message<?> otherMessage)
	{
		// Returns without calling setValue, which would throw.
		return this;
	}
}
