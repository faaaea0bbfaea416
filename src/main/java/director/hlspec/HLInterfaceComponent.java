package director.hlspec;

import simulator.core.messages.typesystem.structured.StructuredData;
import simulator.core.messages.typesystem.structured.annotation.Unmanaged;

public class HLInterfaceComponent extends StructuredData implements HLInterface
{

	/**
	 * Invokes an operation on an interface component 
	 * 
	 * @param operationName Name of the operation to be invoked.
	 * @param parameter Operation parameters.
	 * @return Result of the operation.
	 */
	protected Object invoke(String operationName, Object... parameter)
	{
		// Runs on whichever worker thread is active on the component, so the component and port
		// name must both be set first; getInterface sets both.
		HLWorkerThread worker = getHLSimComponent().getActiveWorker();
		return worker.invoke(getPortName(), operationName, parameter);
	}
	
	
	/**
	 * Bound once a port name has been set.
	 */
	public boolean isBound()
	{
		if (outputPort == null)
			return false;
		else
			return true;
	}
	
	
	/**
	 * @return the outputPort
	 */
	public String getPortName()
	{
		return outputPort;
	}
	
	
	/**
	 * @param portName the outputPort to set
	 */
	public void setPortName(String portName)
	{
		outputPort = portName;
	}
	
	
	/**
	 * @param parHLSimulationComponent the hlSimulationComponent to set
	 */
	public void setHLSimComponent(HLSimulationComponent parHLSimulationComponent)
	{
		this.hlSimulationComponent = parHLSimulationComponent;
	}
	
	
	/**
	 * @return the hlSimulationComponent
	 */
	public HLSimulationComponent getHLSimComponent()
	{
		return hlSimulationComponent;
	}


	@Unmanaged
	protected HLSimulationComponent hlSimulationComponent = null;
	
	@Unmanaged
	protected String outputPort = null;
}
