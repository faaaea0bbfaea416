package director.hlspec.messages;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Invocation request message whose operation name is set explicitly.
 */
public class HLInternalInvocationReqMsg extends HLAbstractInvocationReqMsg<Object> {
	
	private static final long serialVersionUID = 1L;
	
	/** Invoked operation name. */
	protected String operationName = null;
	
	/**
	 * Constructor using parent thread reference.
	 * @param senderThread Thread reference sending this message.
	 */
	public HLInternalInvocationReqMsg(SimulationWorker<?> senderThread) {
		super(senderThread);
	}
	
	/**
	 * Set the name of the invoked operation to the specified value.
	 * @param newOpName New operation name.
	 */
	public void setOperationName(String newOpName) {
		// No check is made; a null or empty name is stored as given.
		operationName = newOpName;
	}
	
	/**
	 * Retrieve the name of the invoked operation.
	 * @return Invoked operation name.
	 */
	@Override
	public String getOperationName() {
		// Returns null until setOperationName has been called.
		return operationName;
	}
}
