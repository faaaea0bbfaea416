/*
 * Contract for an execution semantics attached to a director. It initializes components, builds
 * the receiver for each component input port, fires the controlled components for a given time and
 * duration, and reports which semantics classes it is compatible with as triggers. The director
 * link is read and replaced through getDirector and setDirector.
 */
package simulator.core.framework.director.coredirector.semantics;

import java.util.Collection;

import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.director.coredirector.Receiver;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

public interface Semantics {
	public void init();

	public Receiver createComponentPortReceiver(RunnableComponent component, InputPort port);

	public void fireControlledComponents(SimulationTime time, SimulationDuration duration);

	public Collection<Class<?>> getCompatibleTriggeringSemantics();

	public Director getDirector();

	public void setDirector(Director parDirector);
}
