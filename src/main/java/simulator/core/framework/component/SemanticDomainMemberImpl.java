package simulator.core.framework.component;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

import simulator.core.framework.component.structural.StructuralComponent;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.runnablecomponent.exception.BadParentException;
import simulator.core.framework.director.coredirector.Director;

/**
 * Parents must be semantic domain members. setParent takes the director from the parent and
 * registers this member with it.
 */
public abstract class SemanticDomainMemberImpl extends ContainerImpl implements
		SemanticDomainMember {

	protected Director controllingDirector = null;

	protected SemanticDomainMemberImpl() {
		super();
	}

	protected SemanticDomainMemberImpl(SemanticDomainMember parent) {
		super(parent);
		// Field initializers run only after super(parent) returns, so the director has to be set
		// here, after they have run.
		setParent(parent);
	}

	@Override
	public synchronized void setParent(Container parent) {
		// A parent that is not a SemanticDomainMember is rejected before it is stored.
		if (parent != null && parent instanceof SemanticDomainMember == false) {
			throw new BadParentException();
		}

		super.setParent(parent);

		// Clearing the parent keeps the director found earlier.
		if (parent == null) {
			return;
		}

		// A director parent is itself the director. Otherwise the parent's director is inherited,
		// and it may be null.
		if (parent instanceof Director) {
			this.controllingDirector = (Director) parent;
		} else {
			this.controllingDirector = ((SemanticDomainMember) parent)
					.getDirector();
		}

		if (this.controllingDirector != null) {
			this.controllingDirector.addStructuralComponent(this);
		}
	}

	@Override
	public Director getDirector() {
		return this.controllingDirector;
	}

	/**
	 * Delegates the connection to the director of this member.
	 * 
	 * @see simulator.core.framework.component.ContainerImpl#connectToContainedInput(simulator.core.framework.component.Container,
	 *      java.lang.String)
	 */
	@Override
	public InputPort connectToContainedInput(Container target, String portName) {
		// Using delegate (director) to connect
		return this.getDirector().connectToContainedInput(target, portName);
	}

	/**
	 * Both delegating methods need a director. Without one, getDirector() returns null and the
	 * call throws NullPointerException.
	 */
	@Override
	public OutputPort connectToContainedOutput(Container target, String portName) {
		// Using delegate (director) to connect
		return this.getDirector().connectToContainedOutput(target, portName);
	}

	/**
	 * Let substructures act as though they were in the deep hierarchy.
	 * 
	 * @see simulator.core.framework.component.ContainerImpl#getContainedComponents()
	 */
	@Override
	public synchronized Collection<Component> getContainedComponents() {
		// A copy, so the members of substructures are added to the result, not to the container.
		Collection<Component> result = new LinkedHashSet<Component>(super.getContainedComponents());

		/*
		 * Add all contained components of all substructures that are contained
		 * in the (top)container.
		 */
		Collection<Component> substructureComponents = new HashSet<Component>();
		// Substructure members are gathered in a separate set first, because adding to result
		// while iterating over it would throw ConcurrentModificationException. The structural
		// components themselves stay in the result.
		for (Component component : result) {
			if (component instanceof StructuralComponent == false) {
				continue;
			}
			StructuralComponent strucComp = (StructuralComponent) component;
			substructureComponents.addAll(strucComp.getContainedComponents());
		}
		result.addAll(substructureComponents);

		return result;
	}
}
