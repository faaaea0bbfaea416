package director.timedatadirector;

import director.timedatadirector.components.RegisterSimulationComponent;
import director.timedatadirector.exception.NoPossibleScheduleException;
import director.timedirector.TimeTriggeredSemantics;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

import simulator.core.framework.components.link.Link;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.Port;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.scenario.Scenario;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * Behavioral semantics with data-flow direction model.
 */
public class DataFlowSemantics extends TimeTriggeredSemantics {
	/**
	 * Constructor of data-flow director: it only provides the parent director
	 * instance link.
	 * 
	 * @param director
	 *            Parent of this semantics and, generically speaking, of the
	 *            data-flow domain it model.
	 */
	public DataFlowSemantics(Director director) {
		super(director);
	}

	/**
	 * Code to execute as a director reaction. It performs a simulated
	 * time-advancing (using a step size defined by the parent director) and
	 * tries to execute all the contained components.
	 */
	@Override
	public void fireControlledComponents(SimulationTime requestedExecutionTime,
			SimulationDuration requestedStepSize) {

		// Retrieving the cached scenario reference (performance issues).
		if (scenarioCache == null)
			scenarioCache = Scenario.getThreadScenario();
		// Creates an ordered list of the components that can be fired.
		LinkedList<RunnableComponent> readyComponents = new LinkedList<RunnableComponent>();
		// A request for a time already passed does nothing, and no further execution is scheduled
		// from this call.
		Director currentDirector = getDirector();
		// If the current simulation time is later than the
		// requested execution time, it does not make anything.
		if (currentDirector.getSimulationTime() != null
				&& currentDirector.getSimulationTime().gt(requestedExecutionTime))
			return;
		// Evaluates the end time.
		SimulationTime endingTime = requestedExecutionTime.add(requestedStepSize);
		// Refreshes the simulated time with respect to the director execution.
		currentDirector.setSimulationTime(requestedExecutionTime);
		// nextFireTime persists between calls; only the first call starts from the requested time.
		if (nextFireTime == null)
			nextFireTime = currentDirector.getSimulationTime();
		// Steps are executed as long as they start before the end time (or not after the
		// requested time, for a slot of size zero).
		while (nextFireTime.lt(endingTime) || !nextFireTime.gt(requestedExecutionTime)) {
			// Resets the director execution time.
			currentDirector.setSimulationTime(nextFireTime);
			readyComponents.clear();
			// The end condition is checked before each step. Breaking still reaches the
			// rescheduling below.
			if (scenarioCache.getEndCondition() != null
					&& scenarioCache.getEndCondition()
							.check(currentDirector)) 
				break;
			// Creates the list of ready components.
			// Performance issues: using the cache director reference.
			for (RunnableComponent containedComponent : getExecutableComponents()) {
				// Readiness is decided for all components before any fires, so a component's
				// preFire sees the state at the start of the step.
				if (containedComponent.preFire(currentDirector.getSimulationTime()))
					// If a component is ready, it can be fired.
					readyComponents.add(containedComponent);
			}
			// Registers fire first and transmit only after all of them have fired, so each one
			// reads the input its producer sent in the previous step. The other components follow
			// the dependency order from getExecutableComponents, so a producer fires before its
			// consumers within one step.
			for (RunnableComponent component : readyComponents)
				if (component instanceof RegisterSimulationComponent)
					fireComponent(component);
			for (RunnableComponent component : readyComponents) {
				if (!(component instanceof RegisterSimulationComponent))
					fireComponent(component);
				postFireComponent(component);
			}
			nextFireTime = currentDirector.getSimulationTime().add(
					timeStep);
		}
		// The parent is asked to run this director again at the next step.
		if (currentDirector.getDirector() != null)
			currentDirector.getDirector().scheduleDirectorExecution(
					nextFireTime, currentDirector);
	}

	/**
	 * Retrieve the list of controlled components. In this implementation the
	 * execution order is not arbitrary, as for the
	 * {@link TimeTriggeredSemantics}, but is deterministic: the
	 * {@link RegisterSimulationComponent}s are put in an head position, while
	 * all other components are placed in a coherent order. That means, for
	 * instance, if a component sends data to another, the former will be placed
	 * before the latter.
	 */
	@Override
	protected Collection<RunnableComponent> getExecutableComponents() {
		// Retrieving the list of components governed by this domain.
		Collection<RunnableComponent> directorComponents = this.director
				.getControlledComponents();
		// The result list representing the ordered execution of these
		// components.
		LinkedList<RunnableComponent> scheduledComponents = new LinkedList<RunnableComponent>();
		// This list of components still to be inserted in the
		// schedule.
		HashSet<RunnableComponent> unscheduledComponents = new HashSet<RunnableComponent>(
				directorComponents);
		// Registers come first: within a step they depend on nothing, as they output what they
		// received in the previous step.
		for (RunnableComponent component : directorComponents)
			if (component instanceof RegisterSimulationComponent)
				scheduledComponents.add(component);
		unscheduledComponents.removeAll(scheduledComponents);
		// Each pass schedules one dependency layer. An empty component set returns an empty list
		// at once.
		while (!unscheduledComponents.isEmpty()) {
			boolean changedSchedule = false;
			LinkedList<RunnableComponent> newScheduledComp = new LinkedList<RunnableComponent>();
			// Readiness is tested only against components from earlier passes, because
			// newScheduledComp is merged after the loop. Components ready in the same pass follow
			// HashSet iteration order, which is not fixed.
			for (RunnableComponent component : unscheduledComponents)
				// If all the components sending data to a component are
				// already scheduled, it can be fired. Also
				// RegisterSimulationComponent are readied
				// if the registers they send data to are
				// scheduled.
				if (isReady(component, scheduledComponents)) {
					// This component has been scheduled.
					// It must be ensured that, at least
					// one component is inserted in
					// the scheduling list.
					newScheduledComp.add(component);
					changedSchedule = true;
				}
			// Transferring the newly scheduled components in
			// the scheduled list.
			scheduledComponents.addAll(newScheduledComp);
			// Removal happens after iteration; removing inside the for loop over the HashSet would
			// throw ConcurrentModificationException.
			unscheduledComponents.removeAll(newScheduledComp);
			// A pass that schedules nothing means a dependency cycle with no register to break it,
			// such as A feeding B feeding A.
			if (!changedSchedule)
				// It was impossible to schedule any component.
				throw new NoPossibleScheduleException();
		}
		return scheduledComponents;
	}

	/**
	 * Method used to order the executable components. It checks if the
	 * dependencies of a component, in the already ordered list, are satisfied.
	 * For {@link RegisterSimulationComponent}s, the check is inverted.
	 * 
	 * @param component
	 *            The component whose dependencies are to be checked.
	 * @param scheduledComponents
	 *            A list of already ordered components (intended to be the list
	 *            of previous container {@link #getExecutableComponents()
	 *            method}).
	 * @return True if and only if the dependencies of the current component are
	 *         satisfied.
	 */
	protected boolean isReady(RunnableComponent component,
			Collection<RunnableComponent> scheduledComponents) {
		// Registers are added here in descending order. This condition
		// still checks that the components the one depends on are ordered
		// in a previous position.
		if (component instanceof RegisterSimulationComponent) {
			// Register case.
			Collection<RunnableComponent> outputComponents = getConnectedComponentsToOutputs(component);
			// Only registers it feeds are tracked; other output components are ignored. For a
			// chain R1 -> R2, R2 is scheduled before R1.
			Collection<RegisterSimulationComponent> registerComponents = new LinkedList<RegisterSimulationComponent>();
			for (RunnableComponent runComponent : outputComponents)
				if (runComponent instanceof RegisterSimulationComponent)
					// Adding the dependent components in a list.
					registerComponents
							.add((RegisterSimulationComponent) runComponent);
			// For registers, the check is inverted: if every dependent
			// components is already scheduled, this register is ready.
			// Elsewhere, not.
			for (RegisterSimulationComponent regComp : registerComponents)
				if (!scheduledComponents.contains(regComp))
					return false;
			// A register that feeds no other register is ready in the first pass.
			return true;
		}
		Collection<RunnableComponent> inputComponents = getConnectedComponentsToInputs(component);
		// For all the other components, the check is direct.
		// If every dependent component of this director is already scheduled, this
		// component is ready. Elsewhere, not. Senders outside it (this director itself, or the
		// components inside a nested director feeding its proxy ports) do not count.
		for (RunnableComponent comp : inputComponents)
			if (getDirector().getControlledComponents().contains(comp) && !scheduledComponents.contains(comp))
				return false;
		return true;
	}

	/**
	 * Retrieve the components sending dinput to a certain module.
	 * 
	 * @param component
	 *            The component receiving a message.
	 * @return The list of all the components connected to the input ports of
	 *         the considered one.
	 */
	protected Collection<RunnableComponent> getConnectedComponentsToInputs(
			RunnableComponent component) {
		// Retrieving the list of input ports.
		Collection<InputPort> inputPorts = component.getInputPorts();
		// A set, so a port reached through several links is counted once.
		Collection<Port> oppositePorts = new HashSet<Port>();
		for (Port port : inputPorts) {
			// Through each input port, the list of connected links is retrieved
			// and for each one, it is obtained the other connected port. 
			Collection<Link> links = port.getConnectedLinks();
			for (Link link : links) 
				oppositePorts.add(link.getOtherPort(port));
		}
		Collection<RunnableComponent> connectedInputComponents = new HashSet<RunnableComponent>();
		for (Port port : oppositePorts) 
			connectedInputComponents.add((RunnableComponent)port.getParent());
		return connectedInputComponents;
	}

	/**
	 * Retrieve the components receiving data from a certain module.
	 * 
	 * @param component
	 *            The component sending a message.
	 * @return The list of all the components connected to the output ports of
	 *         the considered one.
	 */
	protected Collection<RunnableComponent> getConnectedComponentsToOutputs(
			RunnableComponent component) {
		// Retrieving the list of output ports.
		Collection<OutputPort> outputPorts = component.getOutputPorts();
		// A set, so a port reached through several links is counted once.
		Collection<Port> oppositePorts = new HashSet<Port>();
		for (Port port : outputPorts) {
			// Through each output port, the list of connected links is
			// retrieved and for each one, it is obtained the other connected
			// port. 
			Collection<Link> links = port.getConnectedLinks();
			for (Link link : links) 
				oppositePorts.add(link.getOtherPort(port));
		}
		Collection<RunnableComponent> connectedOutputComponents = new HashSet<RunnableComponent>();
		for (Port port : oppositePorts) 
			connectedOutputComponents.add((RunnableComponent)port.getParent());
		return connectedOutputComponents;
	}
}
