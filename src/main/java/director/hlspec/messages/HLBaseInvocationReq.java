package director.hlspec.messages;

import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;

/**
 * Base invocation request message.
 */
public class HLBaseInvocationReq extends HLAbstractInvocationReqMsg<Object> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor using parent thread reference.
	 * @param senderThread Thread reference sending this message.
	 */
	public HLBaseInvocationReq(SimulationWorker<?> senderThread) {
		super(senderThread);
	}
	
	/**
	 * Retrieve the name of the invoked operation.
	 * This implementation retrieve the class name by reflection and transform the first letter to lower case.
	 * Override this method to return a custom name.
	 * @return Invoked operation name.
	 */
	@Override
	public String getOperationName() {
		StringBuffer className = new StringBuffer(this.getClass().getSimpleName());
		// Only the first character is lowered: class GetStatus gives "getStatus", and URLFetch
		// gives "uRLFetch".
		className.setCharAt(0, Character.toLowerCase(className.charAt(0)));
		return className.toString();
	}
}
