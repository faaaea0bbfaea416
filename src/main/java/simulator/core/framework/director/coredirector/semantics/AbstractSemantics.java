/*
 * Base for semantics bound to a director. The constructor stores the director and registers this
 * object with it, so the two refer to each other from the start. init initializes each component
 * the director controls, in the order its collection yields them.
 */
package simulator.core.framework.director.coredirector.semantics;

import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.Director;

public abstract class AbstractSemantics implements Semantics {
	protected Director director;

	//
	// CONSTRUCTOR
	//
	public AbstractSemantics(Director parDirector) {
		// The director must be stored first because the next statement reads the field. A null
		// director fails there with NullPointerException.
		setDirector(parDirector);
		// HANDLE CYCLIC DEPENDENCIES
		director.setSemantics(this);
	}

	@Override
	public synchronized void setDirector(Director parDirector) {
		director = parDirector;
	}

	@Override
	public Director getDirector() {
		return director;
	}

	@Override
	public void init() {
		for (RunnableComponent component : getDirector().getControlledComponents()) {
			component.init();
		}
	}

}
