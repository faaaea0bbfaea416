/*
 * Declares the lifecycle hooks of a runnable component (preInit with a start time, init, preFire,
 * fire with the current time and step size, postFire) plus accessors for its finish state, next
 * block duration, simulation time and receive buffer.
 */
package simulator.core.framework.components.runnablecomponent;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.director.coredirector.RxBuffer;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public interface RunnableComponent extends SemanticDomainMember {

	public void preInit( SimulationTime startTime );

	public void init();

	public boolean preFire( SimulationTime nextTime );

	public void fire( final SimulationTime now, final SimulationDuration stepSize );

	public void postFire();

	public void addPostfireComponent( final RunnableComponent component );

	public boolean isFinished();

	public SimulationDuration getNextBlockDuration();

	public SimulationTime getSimulationTime();

	public void setSimulationTime( SimulationTime parSimTime );

	public RxBuffer getComponentRxBuffer();
}
