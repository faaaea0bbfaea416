package director.hlspec.messages;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Base invocation request message.
 *
 * @param <T> Returned type by {@link #getOperationParameter()}.
 */
public abstract class HLAbstractInvocationReqMsg<T> extends HLEvent<T[]> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor using parent thread reference.
	 * @param senderThread Thread reference sending this message.
	 */
	public HLAbstractInvocationReqMsg(SimulationWorker<?> senderThread) {
		super(senderThread);
	}
	
	/**
	 * Retrieve the name of the invoked operation.
	 * @return Invoked operation name.
	 */
	public abstract String getOperationName();
	
	/**
	 * Retrieve operation parameter stored in this message.
	 * Whatever number is the operation parameter, calling this method will always let to cast the parameter
	 * object to an array of values.
	 * @return Array containing operation parameters.
	 */
	public T[] getOperationParameter() {
		return this.getValue();
	}
	
	/**
	 * Set the operation parameter to the specified value.
	 * Through a call to this method, the stored operation parameter value is overwritten with a new array of
	 * size 1 and the parameter value stored at index 0.
	 * @param value Value to be stored as operation parameter.
	 */
	public void setSingleOperationParameter(T value) {
		// The runtime type is Object[] whatever T is. Assigning getOperationParameter() to a
		// concrete array such as String[] throws ClassCastException at the caller.
		T[] parameter = (T[])new Object[1];
		parameter[0] = value;
		this.setValue(parameter);
	}
	
	/**
	 * Retrieve the value object stored at index 0.
	 * @return Object stored at index 0 which can be casted to an array of the parametrized type.
	 */
	public T getSingleOperationParameter() {
		// This throws NullPointerException if no value was stored, and
		// ArrayIndexOutOfBoundsException if the stored array is empty.
		return (T)((Object[])this.getValue())[0];
	}
}
