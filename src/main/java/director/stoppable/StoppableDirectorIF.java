package director.stoppable;

import simulator.core.framework.director.coredirector.Director;

/**
 * Interface inherited by directors that needs to support the suspend/resume functionality.
 */
public interface StoppableDirectorIF extends Director {

	/**
	 * Suspend this director preventing triggering input links and rescheduling next director execution.
	 */
	public void suspend();
	
	/**
	 * Resume this director restoring triggering input links and rescheduling next director execution if some
	 * previously scheduled event stopped while the director was suspended.
	 */
	public void resume();
	
	/**
	 * Return the state of the director.
	 * @return True if this director is active, false otherwise.
	 */
	public boolean isActive();
}
