package director.hlspec;

import director.eventdirector.EventTriggeredSimulationComponent;

import java.util.Collection;
import java.util.HashSet;

import simulator.core.framework.component.SemanticDomainMember;

/**
 * This class represents the simulation component base class of for a high level simulation component.
 *
 */
public class HLSimulationComponent extends EventTriggeredSimulationComponent
{
	/**
	 * The simulation component constructor.
	 * 
	 * @param parentComponent Reference to the composite this component is instantiated in.
	 */
	public HLSimulationComponent(SemanticDomainMember parentComponent)
	{
		super(parentComponent);
	}
	
	
	/**
	 * @return All active workers.
	 */
	public Collection<HLWorkerThread> getAllWorkers()
	{
		// Live set, not a copy; callers see later additions and removals.
		return additionalWorkers;
	}
	
	
	/**
	 * Adds a new worker to the active worker list.
	 * 
	 * @param newWorker Worker to be added.
	 */
	public void addWorker(HLWorkerThread newWorker)
	{
		additionalWorkers.add(newWorker);
	}
	
	
	/**
	 * Removes a worker to the active worker list.
	 * 
	 * @param removedWorker Worker to be removed.
	 */
	public void removeWorker(HLWorkerThread removedWorker)
	{
		additionalWorkers.remove(removedWorker);
	}
	
	
	/**
	 * Checks if worker is a member of additionalWorkers.
	 * 
	 * @param worker Worker to be checked.
	 * @return true if worker is active.
	 */
	public boolean hasWorker(HLWorkerThread worker)
	{
		return(additionalWorkers.contains(worker));
	}
	
	
	/**
	 * This method provides critical section services of all workers
	 * within this simulation component. Only the active worker stored within
	 * this variable may execute. All other worker must be suspended.
	 * 
	 * @param newActiveWorker New active worker.
	 */
	public void setActiveWorker(HLWorkerThread newActiveWorker)
	{
		activeWorker = newActiveWorker;
	}
	
	
	/**
	 * @return currently active worker.
	 */
	public HLWorkerThread getActiveWorker()
	{
		return activeWorker;
	}

	
	/**
	 * @return Returns true if an active worker exists
	 * and false otherwise.
	 */
	public boolean hasActiveWorker()
	{
		if (activeWorker != null)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Method to reset the activeWorker variable to null. If
	 * activeWorker is set to null no worker is allowed to execute.
	 */
	public void clearActiveWorker()
	{
		// Called by the dispatching side once the thread waits for a response or ends, so the next
		// event can be delivered.
		activeWorker = null;
	}
	
	
	/**
	 * A thread joins in its constructor and leaves when run ends; events for threads no longer
	 * here are dropped.
	 */
	protected Collection<HLWorkerThread> additionalWorkers = new HashSet<HLWorkerThread>();
	/**
	 * At most one worker thread executes at a time; null means none may run.
	 */
	protected HLWorkerThread activeWorker = null;
}
