package director.hlspec;

import director.hlspec.exception.BadPortTypeException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.messages.Message;

public abstract class HLProviderWorker extends HLWorker
{
	/**
	 * Constructor taking the simulation component associated with this worker.
	 * 
	 * @param simComponent Simulation component.
	 */
	public HLProviderWorker(SemanticDomainMember simComponent)
	{
		super(simComponent);
	}
	
	
	/**
	 * Exports the given interface. Only the class for java interfaces is expected.
	 * If the given port isn't available on this component a new port is automatically
	 * created using createBidirectionalPort.
	 * 
	 * @param portName Provider port used for the communication.
	 * @param interfaceClass Interface class.
	 * 
	 * @see HLWorker#createBidirectionalPort(String)
	 */
	protected void exportInterface(String portName, Class<?> interfaceClass)
	{
		// make sure port exists
		if (!getAllInputPortNames().contains(portName))
			createBidirectionalPort(portName);
		
		// The cast selects the instance overload, not this Class overload.
		exportInterface(portName, (Object) HLDynamicInterface.createHLProxy(interfaceClass));
	}

	
	/**
	 * Exports the given interface object instance using the given port info.
	 * 
	 * @param boundPortName Provider port used for the communication.
	 * @param interfaceInstance Interface component instance.
	 */
	protected void exportInterface(String boundPortName, Object interfaceInstance)
	{
		  Port port = getSimulationComponent().getPort(boundPortName);
		  
		  // Also throws when no port has that name, since instanceof is false for null.
		  if (port instanceof BidirectionalPort == false)
			  throw new BadPortTypeException();
		  
		  BidirectionalPort bidirecPort = (BidirectionalPort)port;
		  
		  // One set per port. Several interfaces may share a port, and the same instance added
		  // twice is kept once.
		  if (!exportedInterfaces.containsKey(bidirecPort))
			  exportedInterfaces.put(bidirecPort, new HashSet<Object>());
		  
		  exportedInterfaces.get(bidirecPort).add(interfaceInstance);
	}
	
	
	/**
	 * This method is called by the bi-directional port which indicates
	 * it's requesting a network interface from this worker. This method
	 * looks in the exported interface list to find the interface associated
	 * with the given port.
	 *
	 * @param port Requesting bi-directional port.
	 * @return List of found interfaces. Null if no interface exists.
	 */
	public Collection<Object> __requestInterface(Port port)
	{
		// Null when nothing was exported on the port.
		return exportedInterfaces.get(port);
	}
	
	
	@Override
	/**
	 * @see director.hlspec.HLWorker#hlInitialize(director.hlspec.HLWorkerThread)
	 * 
	 * Empty implementation.
	 */
	protected void hlInitialize(HLWorkerThread worker)
	{
		
	}
	
	
	@Override
	/**
	 * @see director.hlspec.HLWorker#hlTimerExpired(simulator.core.framework.api.TimedEvent)
	 * 
	 * This method is only implemented as empty method.
	 */
	protected void hlTimerExpired(TimedEvent timerEvent)
	{
		
	}
	
	
	@Override
	/**
	 * @see director.hlspec.HLWorker#hlMessageReceived(simulator.core.framework.messages.Message)
	 * 
	 * This method is only implemented as empty method.
	 */
	protected void hlMessageReceived(Message<? extends Object> messageEvent)
	{		
	}
	
	
	// map containing all interfaces provided by this class, per port
	protected Map<BidirectionalPort, Set<Object>> exportedInterfaces =
			new HashMap<BidirectionalPort, Set<Object>>();
}
