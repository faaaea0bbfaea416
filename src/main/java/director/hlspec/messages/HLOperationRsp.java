package director.hlspec.messages;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Special {@link HLEvent} returned by a provider to a pending requestor {@link HLWorkerThread}.
 * 
 * @param <T> Type of the result returned by the operation.
 */
public class HLOperationRsp<T> extends HLEvent<T> {
	
	private static final long serialVersionUID = 1L;
	
	/** Original operation request message. */
	protected HLAbstractInvocationReqMsg<?> requestMsg = null;
	
	/**
	 * Constructor using sender thread reference.
	 * 
	 * @param senderThread Thread reference sending this message.
	 */
	public HLOperationRsp(SimulationWorker<?> senderThread) {
		// The request is not passed here; it stays null until setRequestMsg links this response to
		// the call it answers.
		super(senderThread);
	}
	
	/**
	 * Set the request message which will return the operation response.
	 * @param parRequestMsg Request message that issued the operation call.
	 */
	public void setRequestMsg(HLAbstractInvocationReqMsg<?> parRequestMsg) {
		requestMsg = parRequestMsg;
	}
	
	/**
	 * Retrieve the request message which will return the operation response.
	 * @return Request message that invoked the operation call.
	 */
	public HLAbstractInvocationReqMsg<?> getRequestMsg() {
		// Returns null if setRequestMsg was never called, so the caller cannot tell which request
		// this answers.
		return requestMsg;
	}
}
