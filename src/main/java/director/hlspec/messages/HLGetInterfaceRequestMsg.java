package director.hlspec.messages;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Type of invocation message dedicated to the request of an exported interface.
 */
public class HLGetInterfaceRequestMsg extends HLAbstractInvocationReqMsg<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor using parent thread reference.
	 * @param senderThread Thread reference sending this message.
	 */
	public HLGetInterfaceRequestMsg(SimulationWorker<?> senderThread) {
		super(senderThread);
	}
	
	/**
	 * Returned special operation name __requestInterface.
	 * @return Returned operation name.
	 */
	@Override
	public String getOperationName() {
		// This name is fixed for every instance and does not come from the class name, unlike in
		// HLBaseInvocationReq.
		return "__requestInterface";
	}
	
	/**
	 * Store the "rxPort" message property as only element in return array.
	 * The return array will always have a size of 1.
	 * @return Object array containing the operation parameter.
	 */
	@Override
	public Object[] getOperationParameter() {
		Object[] result = new Object[1];
		// The "rxPort" property is read on each call instead of the stored value. A value set with
		// setSingleOperationParameter is not returned here, though getSingleOperationParameter
		// still reads it.
		result[0] = this.getMessageProperty("rxPort");
		return result;
	}
}
