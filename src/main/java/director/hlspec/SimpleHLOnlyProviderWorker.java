package director.hlspec;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.messages.Message;

/**
 * HLProviderWorker implementation that ignores any received HLProcessExpiredTimer and HLProcessRxMsg messages.
 * This class can be inherited to allow provider workers to only answer to operation calls while another worker will handle 
 * incoming messages or timer expiration events.
 */
public class SimpleHLOnlyProviderWorker extends SimpleHLProviderWorker {
		
	/**
	 * Constructor using parent HLSimulationComponent reference.
	 * @param simComponent Parent HLSimulationComponent. 
	 */
	public SimpleHLOnlyProviderWorker(HLSimulationComponent simComponent) {
		// The parent constructor already creates and adds the "port" service port, so this worker
		// keeps a port for calls even though it ignores incoming messages and timers.
		super(simComponent);
	}
	
	/**
	 * Empty implementation which ignores any received message.
	 */
	@Override
	public void hlMessageReceived(Message<? extends Object> messageEvent) {
	}

	/**
	 * Empty implementation which ignores any received TimedEvent.
	 */
	@Override
	public void hlTimerExpired(TimedEvent timerEvent) {
	}
}
