package simulator.core.framework.messages;

import java.io.Serializable;
import java.util.Collection;

import simulator.core.framework.api.Event;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * 
 * Base interface for all messages used in the simulator.
 * Message objects are controlled by workers and can be send as events between
 * workers (i.e., using connectors). Messages should implement some application 
 * specific value.
 *
 * @param <Type>
 */
public interface Message<Type> extends Event, Cloneable, Serializable
{
  // clone modes supported by the message cloning capabilities of the AbstractMessage
  // and the Director
  public static final int CLONE_DEEP = 0; /** clones everything and also all other object references reachable from the value message */
  /**
   * Like CLONE_DEEP, this copies the property map of a ValueMessage, but the value itself stays
   * shared with the original. ValueMessage handles any mode number other than CLONE_DEEP,
   * CLONE_SHALLOW or CLONE_REFERENCE the same way as this mode.
   */
  public static final int CLONE_META = 1; /** only clones the meta-data of the message */
  /**
   * The clone gets its own shell but shares the property map and the value, so a property added
   * through either message shows up in both.
   */
  public static final int CLONE_SHALLOW = 2; /** only clones the shell of the message, such as its meta-data */
  /**
   * cloneMessage hands back the very same object, so every holder sees later changes. EventMessage
   * ignores all clone modes and always copies its properties.
   */
  public static final int CLONE_REFERENCE = 3; /** returns a reference to the original message and does not clone */
	
	/**
	 * sets the clone mode of the message. By default all messages are created with
	 * the default clone mode of the simulation Scenario, e.g. typically
	 * Message.CLONE_DEEP.
	 * 
	 * @param cloneMode The mode for cloning the message to use, e.g. Message.CLONE_DEEP
	 */
	public void setCloneMode(int cloneMode);
	
	/**
	 * 
	 * @return the clone mode that the message uses on cloning
	 * @see #setCloneMode(int)
	 */
	public int getCloneMode();
	
	/**
	 * @param worker The worker sending the message
	 */
	public void setSender(SimulationWorker<?> worker);
	
	/**
	 * @return The worker sending the message
	 */
	public SimulationWorker<?> getSender();
	
	/**
	 * @param worker The worker receiving the message
	 */
	public void setReceiver(SimulationWorker<?> worker);
	
	/**
	 * @param workers The workers receiving the message
	 */
	public void setReceiver(Collection<SimulationWorker<?>> workers);
	
	/**
	 * @return The workers receiving the message
	 */
	public Collection<SimulationWorker<?>> getReceivers();
	
	/**
	 * @return The value of the message 
	 */
	public Type getValue();
	
	/**
	 * sets the value of the message
	 * 
	 * @param newValue The new value that the message should represent
	 */
	public void setValue(Type newValue);

	/**
	 * clones the current message, e.g. create an exact copy of the 
	 * message.
	 * 
	 * @return The cloned message
	 */
	public Message<Type> cloneMessage();
	
	/**
	 * 
	 * @return  The id of the message. Ids are globally unique within the given JVM
	 */
	public int getMessageID();
	
	/**
	 * adds a key value pair of meta-data to the message
	 * 
	 * @param name  The key for the data attribute
	 * @param value The data itself
	 */
	public void addMessageProperty(String name, Object value);
	
	/**
	 * 
	 * @param name The name of the attribute to retrieve
	 * @return The value of the attribute, if this fails a null is returned
	 */
	public Object getMessageProperty(String name);
	
	/**
	 * @return The names of all message attributes
	 */
	public Collection<String> getMessagePropertyList();

	/**
	 * copies the value of the given message in this message object. 
	 * 
	 * @param otherMessage The message whose values should be copied
	 * @return This message object
	 */
	public Message<?> copyValueFrom(Message<?> otherMessage);
}
