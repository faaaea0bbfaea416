/*
 * Gives runnable components default behavior: init hooks do nothing, preFire always allows firing,
 * isFinished always reports true, and the next block duration is zero. postFire first transmits
 * the queued messages of every output port, then runs postFire on each registered post-fire
 * component and clears the set, so a registration lasts for one postFire only.
 */
package simulator.core.framework.components.runnablecomponent;

import java.util.Collection;
import java.util.HashSet;

import simulator.core.framework.component.Container;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.component.SemanticDomainMemberImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.runnablecomponent.exception.BadParentException;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Class that defines how to fire within a environment of Semantic Domain Members
 *
 */
public abstract class RunnableComponentImpl extends SemanticDomainMemberImpl implements RunnableComponent {

	protected SimulationTime currentTime = null;
	/**
	 * A HashSet, so a component registered twice before the next postFire still runs only once.
	 */
	protected Collection<RunnableComponent> postFireComponents = new HashSet<RunnableComponent>();

	public RunnableComponentImpl( SemanticDomainMember parentComponent ) {
		super( parentComponent );
		setParent( parentComponent );
	}

	@Override
	public synchronized void setParent( Container parent ) {
		// The superclass rejects a parent that is not a SemanticDomainMember before storing it.
		super.setParent( parent );
		if ( parent == null ) {
			return;
		}

		if ( !( parent instanceof SemanticDomainMember ) ) {
			throw new BadParentException();
		}

		// Registers this component with the controlling director, but only if one is already set.
		if ( controllingDirector != null ) {
			controllingDirector.addControlledComponent( this );
		}
	}

	@Override
	public void preInit( SimulationTime startTime ) {

	}

	@Override
	public void init() {

	}

	@Override
	public boolean preFire( SimulationTime nextTime ) {
		return true;
	}

	@Override
	public void fire( SimulationTime now, SimulationDuration stepSize ) {
	}

	@Override
	public void postFire() {
		// first transmit all messages
		for ( final OutputPort outPort : getOutputPorts() ) {
			outPort.transmitAllMessages();
		}

		// then let the post-fire-components run their post-fire step
		for ( final RunnableComponent runnable : postFireComponents ) {
			runnable.postFire();
		}

		postFireComponents.clear();
	}

	@Override
	public synchronized void addPostfireComponent( RunnableComponent component ) {
		postFireComponents.add( component );
	}

	@Override
	public SimulationTime getSimulationTime() {
		// With no time set yet, reports time zero as a new object on each call, so changing it
		// does not change this component's time.
		if ( currentTime == null ) {
			return new SimulationTime( 0L );
		}

		return currentTime;
	}

	@Override
	public void setSimulationTime( SimulationTime parSimTime ) {
		currentTime = parSimTime;
	}

	@Override
	public boolean isFinished() {
		return true;
	}

	@Override
	public SimulationDuration getNextBlockDuration() {
		// A new zero duration on every call.
		return new SimulationDuration( 0, 0 );
	}
}
