/*
 * Turns simulation callbacks (initialize, received messages, expired timers) into HL events and
 * hands each one to an HLWorkerThread. The thread is a new one from the shared pool when the event
 * names no receiver, or the registered thread it names. That thread then calls the three hl hooks
 * that subclasses implement. processHLEvent holds this worker's monitor and blocks until the
 * thread ends or waits for a response, so events for one worker are handled one after another.
 * findOperation maps operation names to methods by reflection, and getInterface fetches a
 * provider's interface over a port.
 */
package director.hlspec;

import director.eventdirector.EventTriggeredWorker;
import director.hlspec.exception.IllegalHLThreadStateException;
import director.hlspec.exception.UnsupportedWorkerThreadException;
import director.hlspec.messages.HLEvent;
import director.hlspec.messages.HLInitializeMsg;
import director.hlspec.messages.HLOperationRsp;
import director.hlspec.messages.HLProcessExpiredTimer;
import director.hlspec.messages.HLProcessRxMsg;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.component.debugging.Debugging;
import simulator.core.framework.components.simulationcomponent.worker.SimulationWorker;
import simulator.core.framework.messages.Message;

public abstract class HLWorker extends EventTriggeredWorker
{
	public HLWorker(SemanticDomainMember simComponent) {
		super(simComponent);
	}

	/**
	 * An HLWorkerThread casts this component to HLSimulationComponent in its constructor, so the
	 * default must be that type.
	 */
	@Override
	protected HLSimulationComponent createDefaultSimulationComponent(SemanticDomainMember parentComponent)
	{
		return new HLSimulationComponent(parentComponent);
	}
	
	
	// methods to be implemented
	protected abstract void hlInitialize(HLWorkerThread worker);
	/**
	 * The timer and message hooks receive the payloads that HLWorkerThread.processEvent unwraps
	 * from HLProcessExpiredTimer and HLProcessRxMsg.
	 */
	protected abstract void hlTimerExpired(TimedEvent timerEvent);
	protected abstract void hlMessageReceived(Message<? extends Object> messageEvent);
	
	
	@Override
	protected void initialize()
	{
		// Wrapping initialization as an event makes hlInitialize run through an HLWorkerThread
		// like the other hooks.
		HLEvent<?> initializeEvent = new HLInitializeMsg();
		processHLEvent(initializeEvent);
	}
	
	
	@Override
	protected void messageReceived(Message<? extends Object> messageEvent)
	{
		// Plain messages are wrapped so the thread can pass them to hlMessageReceived. HL events
		// such as invocation requests and operation responses are dispatched unchanged.
		if (messageEvent instanceof HLEvent == false)
		{
			getSimulationComponent().debugMessage(Debugging.Detail.Debug,
					"Non HL-Event received: " + messageEvent);
			processHLEvent(new HLProcessRxMsg(messageEvent));
		}
		else
		{
			getSimulationComponent().debugMessage(Debugging.Detail.Debug,
					"HL-Event received: " + messageEvent);
			processHLEvent((HLEvent<?>)messageEvent);
		}
	}
	
	
	@Override
	protected void timerExpired(TimedEvent timerEvent)
	{
		processHLEvent(new HLProcessExpiredTimer(timerEvent));
	}
	
	
	/**
	 * With no receiver, a new thread is created, unless the event is an operation response. A
	 * response belongs to a thread already waiting for it, so that case throws. A receiver no
	 * longer registered with the component has ended and deregistered, so its event is dropped
	 * silently.
	 */
	protected void processHLEvent(HLEvent<?> event)
	{		
		getSimulationComponent().debugMessage(Debugging.Detail.Debug,
				"Processing HL Event: " + event);
		
		synchronized (this)
		{
			SimulationWorker<?> rxWorker = null;
			
			try
			{
				// An empty receiver set throws NoSuchElementException, which is swallowed so that
				// rxWorker stays null.
				rxWorker = (SimulationWorker<?>) event.getReceivers().iterator().next();
			}
			catch (NoSuchElementException e)
			{
			}
			
			HLWorkerThread receiver = null;
			
			if (rxWorker == null)
			{
				if (event instanceof HLOperationRsp)
					throw new IllegalHLThreadStateException();
				
				// The constructor registers the thread with the component. Its run waits until
				// receiver.processReceivedEvent below fills its buffer.
				receiver = new HLWorkerThread(this);
				workerThreadPool.runWorker(receiver);
			}
			else if (rxWorker instanceof HLWorkerThread)
			{
				receiver = (HLWorkerThread) rxWorker;
				
				if (!((HLSimulationComponent)getSimulationComponent()).hasWorker(receiver))
					return;
			}
			else
				throw new UnsupportedWorkerThreadException();
			
			receiver.processReceivedEvent(event);
		}
	}
	
	
	/**
	 * Returns the first public method, inherited ones included, whose name matches, without regard
	 * to parameters. Hits are cached per name; a miss returns null and is not cached, so it
	 * rescans on every call.
	 */
	protected Method findOperation(String operationName)
	{
		Method cachedMethod = methods.get(operationName);
		
		if (cachedMethod != null)
			return cachedMethod;
		
		for (Method method : getClass().getMethods())
		{
			if (method.getName().equals(operationName))
			{
				methods.put(operationName, method);
				return method;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Creates the provider port if missing, then blocks this thread until the provider answers
	 * with its exported interfaces. Each assignable one is cloned, and a later match overwrites an
	 * earlier one. The clone is bound to the port and to the thread's component, so its proxy
	 * invoke calls go through that component's active worker. Returns null when nothing matches.
	 */
	@SuppressWarnings("unchecked")
	protected <IF> IF getInterface(HLWorkerThread worker, String providerPort, Class<IF> interfaceType)
	{
		// make sure port exists
		if (!getAllInputPortNames().contains(providerPort))
			createBidirectionalPort(providerPort);
		
		HLInterfaceComponent result = null;
		
		Collection<HLInterface> hlifCollection = worker.requestHLInterface(providerPort);
		
		for (HLInterface hlif : hlifCollection)
		{
			if (interfaceType.isAssignableFrom(hlif.getClass()))
				try
				{
					result = (HLInterfaceComponent) hlif.clone();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		
		if (result != null)
		{
			result.setPortName(providerPort);
			result.setHLSimComponent(worker.getSimulationComponent());
		}
		
		return (IF) result;
	}
	

	/**
	 * Static, so all HLWorker instances share one pool.
	 */
	protected static ThreadPool workerThreadPool = new ThreadPool();
	/**
	 * Per-instance cache filled by findOperation.
	 */
	protected Map<String, Method> methods = new HashMap<String, Method>();
}
