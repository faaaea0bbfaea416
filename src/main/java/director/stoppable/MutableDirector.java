package director.stoppable;

import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.director.coredirector.semantics.Semantics;

/**
 * Unlike StoppableDirector, fire is not overridden, so a suspended director keeps running.
 * Suspension only mutes its output ports, and isActive just reports the flag.
 */
public class MutableDirector extends DirectorComponent implements StoppableDirectorIF {
	
	/** Attribute indicating if this director is active. */
	protected boolean isActive = true;
	
	/**
	 * Constructor using parent director.
	 * @param parentDirector Parent director.
	 */
	public MutableDirector(Director parentDirector) {
		super(parentDirector);
	}
	
	/**
	* Constructor using parent director and behavior semantics.
	* @param parentDirector Parent director.
	* @param parSemantics Behavior semantics.
	*/
	public MutableDirector(Director parentDirector, Semantics parSemantics) {
		super(parentDirector, parSemantics);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void suspend() {
		isActive = false;
		// Only the output ports present at this moment are muted; resume unmutes every current
		// output port, including any added in between.
		for (OutputPort outputPort : getOutputPorts())
			outputPort.setMuted(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resume() {
		isActive = true;
		for (OutputPort outputPort : getOutputPorts())
			outputPort.setMuted(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isActive() {
		return isActive;
	}
}
