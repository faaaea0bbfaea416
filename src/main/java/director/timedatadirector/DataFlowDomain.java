package director.timedatadirector;

import director.timedirector.TimeTriggeredSemantics;

import simulator.core.annotation.CreateTreeProperty;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;

/**
 * Hierarchical entity representing a Data Flow simulation domain.
 * <p>
 * Each simulation domain has its own behavioral semantic. This class, in
 * particular, models a data flow domain, in which each component is fired
 * according to its sequence: if the i-th component generates events for the j-th
 * one, the i-th component must execute before the j-th one. This behavior also
 * leads to the losing of timed simulation information: in the data flow
 * paradigm, all the processes are executed as soon as possible, without any
 * timed reference.
 */
@CreateTreeProperty(name="DataFlow")
public class DataFlowDomain extends DirectorComponent {

	/**
	 * <p>
	 * Constructor that creates a data-flow director instance (with a
	 * {@link TimeTriggeredSemantics} - inherited from time-triggered domain
	 * component).
	 * <p>
	 * This is te constructor used to define a simulation root: because of that,
	 * a parent domain is not defined.
	 * 
	 * @param stepDuration
	 *            The step size used to refresh the internal components.
	 */
	public DataFlowDomain(SimulationDuration stepDuration) {
		super(null);
		// The step duration sets how far simulated time advances on each data-flow step.
		TimeTriggeredSemantics semantics = new DataFlowSemantics(this);
		semantics.setStepDuration(stepDuration);

	}

	/**
	 * Constructor that creates a data-flow director instance (with a
	 * {@link TimeTriggeredSemantics} - inherited from time-triggered domain
	 * component).
	 * 
	 * @param parentComponent
	 *            Parent of the data-flow component with respect to simulation
	 *            tree.
	 * 
	 * @param stepDuration
	 *            The step size used to refresh the internal components.
	 */
	public DataFlowDomain(SemanticDomainMember parentComponent,
			SimulationDuration stepDuration) {
		// This version joins the simulation tree under parentComponent. The other constructor
		// passes null for a root domain.
		super(parentComponent);
		// The semantics is created with this domain as its director and is not kept in a field
		// here.
		TimeTriggeredSemantics semantics = new DataFlowSemantics(this);
		semantics.setStepDuration(stepDuration);

	}

}
