/*
 * Runs one HL event at a time for an HLWorker, using the simulation component as monitor and
 * eventBuffer as a one-slot hand-off. processReceivedEvent claims the component's active-worker
 * slot, fills the buffer, wakes run, and waits until this thread is waiting or ended. run takes
 * the event and calls processEvent, which routes to the worker's hl hooks or to a reflective
 * operation. Afterwards run marks the thread ended, deregisters it and wakes the dispatcher. When
 * a handler calls invoke or requestHLInterface, the thread queues a request and switches to
 * waiting, which frees the dispatcher. It then sleeps until a later processReceivedEvent delivers
 * the HLOperationRsp. Failures are stored and rethrown on the dispatching side.
 */
package director.hlspec;

import director.hlspec.exception.IllegalHLThreadStateException;
import director.hlspec.exception.UnknownMessageTypeException;
import director.hlspec.exception.WrongHLSimulationComponentException;
import director.hlspec.messages.HLAbstractInvocationReqMsg;
import director.hlspec.messages.HLEvent;
import director.hlspec.messages.HLGetInterfaceRequestMsg;
import director.hlspec.messages.HLInitializeMsg;
import director.hlspec.messages.HLInternalInvocationReqMsg;
import director.hlspec.messages.HLOperationRsp;
import director.hlspec.messages.HLProcessExpiredTimer;
import director.hlspec.messages.HLProcessRxMsg;

import java.lang.reflect.Method;
import java.util.Collection;

import simulator.core.framework.component.Component;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.component.debugging.Debugging;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.simulationcomponent.worker.AbstractSimulationWorker;

public class HLWorkerThread extends AbstractSimulationWorker<HLSimulationComponent> implements Runnable
{
	/**
	 * runnable and running mean the thread still owns the component, and canExecute keeps the
	 * dispatcher blocked. waiting means it is blocked for an operation response, and ended means
	 * run has finished.
	 */
	enum ThreadState
	{
		runnable,
		running,
		waiting,
		ended
	}
	
	
	public HLWorkerThread(HLWorker parWorker)
	{
		super((HLSimulationComponent) parWorker.getSimulationComponent());
		
		if (parWorker.getSimulationComponent() instanceof HLSimulationComponent == false)
			throw new WrongHLSimulationComponentException();
		
		worker = parWorker;
		// Registration lets HLWorker.processHLEvent accept later events addressed to this thread;
		// run removes it when done.
		simulationComponent.addWorker(this);
		setThreadState(ThreadState.runnable);
	}

	@Override
	protected HLSimulationComponent createDefaultSimulationComponent(SemanticDomainMember parentComponent)
	{
		return new HLSimulationComponent(parentComponent);
	}
	
	
	@Override
	public void run()
	{
		// The whole body holds the component monitor. Each wait releases it, which lets
		// processReceivedEvent enter and hand over the event.
		synchronized (simulationComponent)
		{
			setThreadState(ThreadState.running);
			
			while (eventBuffer == null)
				try
				{
					simulationComponent.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			
			// The buffer is emptied before processing, because waitForInvocationResponse throws if
			// it is still full when a handler invokes an operation.
			HLEvent<?> localEventBuffer = eventBuffer;
			eventBuffer = null;
			
			try
			{
				processEvent(localEventBuffer);
			}
			catch (RuntimeException | Error e)
			{
				// handed to the dispatcher, which rethrows it in the simulation thread
				failure = e;
			}
			finally
			{
				// Setting ended makes canExecute false, so notifyAll releases
				// processReceivedEvent. Deregistering makes processHLEvent drop any later event
				// for this thread.
				setThreadState(ThreadState.ended);
				simulationComponent.removeWorker(this);
				simulationComponent.notifyAll();
			}
		}
	}
	
	
	// Event Processing methods --------------------------------------------------------------------------
	public void processReceivedEvent(HLEvent<?> event)
	{
		synchronized (simulationComponent)
		{
			// An ended thread ignores further events.
			if (getThreadState() == ThreadState.ended)
				return;
			
			// Only one thread per component may run at a time; dispatching while another is active
			// throws.
			if (simulationComponent.hasActiveWorker())
				throw new IllegalHLThreadStateException();
			
			simulationComponent.setActiveWorker(this);
			
			eventBuffer = event;
			setThreadState(ThreadState.runnable);
			simulationComponent.notifyAll();

			// Blocks until the thread is waiting for a response or has ended. wait releases the
			// monitor so the thread can proceed.
			while (canExecute())
			{
				try
				{
					simulationComponent.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			
			// Cleared in both cases, so a later response for this thread can claim the slot again.
			simulationComponent.clearActiveWorker();
			
			// run catches only RuntimeException and Error, so these two casts cover every stored
			// failure, rethrown here on the dispatching side.
			if (failure instanceof Error)
				throw (Error) failure;
			if (failure != null)
				throw (RuntimeException) failure;
		}
	}
	
	
	protected void processEvent(HLEvent<?> event)
	{
		// Operation responses must reach a thread through waitForInvocationResponse, never as a
		// fresh event, so one arriving here throws. Interface requests are
		// HLAbstractInvocationReqMsg subtypes and go to processReceivedInvocationRequest.
		if (event instanceof HLProcessExpiredTimer)
			worker.hlTimerExpired(((HLProcessExpiredTimer) event).getTimerEvent());
		else if (event instanceof HLProcessRxMsg)
			worker.hlMessageReceived(((HLProcessRxMsg) event).getMessage());
		else if (event instanceof HLOperationRsp)
			throw new IllegalHLThreadStateException();
		else if (event instanceof HLInitializeMsg)
			worker.hlInitialize(this);
		else if (event instanceof HLAbstractInvocationReqMsg)
			processReceivedInvocationRequest((HLAbstractInvocationReqMsg<?>) event);
		else
		{
			getSimulationComponent().debugMessage(Debugging.Detail.Debug,
					"Unknown event received: " + event);
			
			throw new UnknownMessageTypeException();
		}
	}
	
	
	protected boolean canExecute()
	{
		// True while the thread still owns the component; processReceivedEvent waits on this.
		if (getThreadState() == ThreadState.runnable)
			return true;
		else if (getThreadState() == ThreadState.running)
			return true;
		else
			return false;
	}
	
	
	// Invocation Request Processing ----------------------------------------------------------------------
	protected void processReceivedInvocationRequest(HLAbstractInvocationReqMsg<?> request)
	{
		// Invokes the named operation on the worker and queues an HLOperationRsp, addressed to the
		// request's sender, back through the port the request stores as rxPort.
		String operationName = request.getOperationName();
		
		getSimulationComponent().debugMessage(Debugging.Detail.Debug,
				"Processing High Level Operation Request: " + request + " " + request.getOperationParameter());
		
		Object[] operationParameter = request.getOperationParameter();
		Object result = invokeOperation(operationName, operationParameter);
		
		// HLProviderWorker.__requestInterface returns null for a port with nothing exported; in
		// that case no response is queued.
		if ((operationName == "__requestInterface") && (result == null))
			// don't send a response for this invocation request
			return;
		
		HLOperationRsp<Object> response = new HLOperationRsp<Object>(this);
		response.setRequestMsg(request);
		response.setReceiver(request.getSender());
		response.setValue(result);
		
		// The rxPort property must hold a BidirectionalPort, or this cast throws.
		BidirectionalPort commPort = (BidirectionalPort) request.getMessageProperty("rxPort");
		
		getSimulationComponent().debugMessage(Debugging.Detail.Debug,
				"Transmitting result back: " + operationName + " - Result: " + result);
		
		getSimulationComponent().debugMessage(Debugging.Detail.Debug,
				"  - Port name: " + request.getMessageProperty("rxPort") + " " + ((Component)(request.getMessageProperty("rxPort"))).getParent());
		
		commPort.queueMessage(response);
	}
	
	
	/**
	 * Exceptions from the reflective call are printed and the result stays null, so a failing
	 * operation answers null. This includes the NullPointerException when findOperation finds no
	 * method.
	 */
	private Object invokeOperation(String operationName, Object[] parameter)
	{
		Object result = null;
		Method requestedMethod = worker.findOperation(operationName);
		
		try
		{
			getSimulationComponent().debugMessage(Debugging.Detail.Debug,
					"Invoking: " + operationName + " - Parameter: " + parameter);
			result = requestedMethod.invoke(worker, parameter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Invokes the given operation over the network and waits
	 * until the invocation response is received.
	 * 
	 * @param portName Name of the output port used for the invocation.
	 * @param operationName Name of the operation.
	 * @param parameter List of operation parameter.
	 * @return Result of the operation.
	 */
	public Object invoke(String portName, String operationName, Object... parameter)
	{
		// Queues the request on the named output port, then blocks in waitForInvocationResponse,
		// releasing the dispatcher, until processReceivedEvent delivers the response.
		HLInternalInvocationReqMsg invocationMessage = new HLInternalInvocationReqMsg(this);
		invocationMessage.setOperationName(operationName);
		invocationMessage.setValue(parameter);
		
		simulationComponent.getOutputPort(portName).queueMessage(invocationMessage);
		
		HLOperationRsp<?> invocationResponseMsg = waitForInvocationResponse(operationName);
		return invocationResponseMsg.getValue();
	}
	
	
	@SuppressWarnings("unchecked")
	public Collection<HLInterface> requestHLInterface(String portName)
	{
		// Same round trip as invoke. The response value is the provider's collection of exported
		// interfaces.
		HLAbstractInvocationReqMsg<?> invocationMessage = new HLGetInterfaceRequestMsg(this);
		
		simulationComponent.getOutputPort(portName).queueMessage(invocationMessage);
		
		HLOperationRsp<?> invocationResponseMsg = waitForInvocationResponse(invocationMessage.getOperationName());
		return (Collection<HLInterface>) invocationResponseMsg.getValue();
	}

	
	protected HLOperationRsp<?> waitForInvocationResponse(String expectedOperationName)
	{
		// run empties the buffer before processing, so it must be empty here.
		if (eventBuffer != null)
			throw new IllegalThreadStateException();
		
		synchronized(simulationComponent)
		{
			// Switching to waiting and notifying lets processReceivedEvent leave its loop and
			// clear the active worker. The thread then sleeps until another event fills the
			// buffer.
			setThreadState(ThreadState.waiting);
			simulationComponent.notifyAll();
			
			while (eventBuffer == null)
				try
				{
					simulationComponent.wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			
			HLEvent<?> localEventBuffer = eventBuffer;
			eventBuffer = null;
			
			// Any event other than an operation response throws.
			if (localEventBuffer instanceof HLOperationRsp == false)
				throw new IllegalThreadStateException();
			
			return (HLOperationRsp<?>) localEventBuffer;
		}
	}
	
	
	// Thread state methods -------------------------------------------------------------------------------
	protected void setThreadState(ThreadState newState)
	{
		threadState = newState;
	}
	
	
	public ThreadState getThreadState()
	{
		return threadState;
	}

	
	public HLWorker getWorker()
	{
		return worker;
	}
	
	
	/**
	 * The constructor sets this to runnable; see ThreadState for how each value is used.
	 */
	protected ThreadState threadState = null;
	/**
	 * One-slot hand-off from processReceivedEvent to run or waitForInvocationResponse; null means
	 * empty.
	 */
	protected HLEvent<?> eventBuffer = null;
	protected HLWorker worker = null;
	/**
	 * What the last event's processing threw, if anything.
	 */
	protected Throwable failure = null;
}
