package simulator.core.framework.director.coredirector;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import simulator.core.framework.api.ScenarioIF;
import simulator.core.framework.component.Component;
import simulator.core.framework.component.Container;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.InputProxyPort;
import simulator.core.framework.components.port.InputProxyPortImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.components.runnablecomponent.RunnableComponentImpl;
import simulator.core.framework.director.coredirector.buffer.TransparentBuffer;
import simulator.core.framework.director.coredirector.event.DiscreteEvent;
import simulator.core.framework.director.coredirector.queue.OrderedSimulationEventQueue;
import simulator.core.framework.director.coredirector.semantics.Semantics;
import simulator.core.framework.messages.Message;
import simulator.core.framework.scenario.Scenario;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * This is a basic implementation of an atomic component with integrated simulation beahviour.
 * This component implements a scheduler, which arranges the execution of a given set of 
 * components which are controlled by the so-called "Director".
 * 
 * 
 */
public class DirectorComponent extends RunnableComponentImpl implements Director
{
	/**
	 * A semantics object offering sequencer callbacks for specific time instances
	 */
	protected Semantics semantics = null;

	/**
	 * The tiimer queue representing the actual events to schedule and execute.
	 */
	protected AbstractSimulationEventQueue timerQueue = new OrderedSimulationEventQueue();
	
	/**
	 * A scheduling queue for a hierarchical two-level scheduling for a composite controlled component,
	 * for example a sub-director. 
	 */
	protected AbstractSimulationEventQueue directorSchedulingQueue = new OrderedSimulationEventQueue();
	
	/**
	 * A list of all proxy ports towards out-of-container influences, as far as the specific
	 * container is concerned. It is only filled and used if the scenario has a fixed topology.
	 */
	protected Collection<InputProxyPort> proxyPortsCache = null;
	
	/**
	 * List of all controlled components
	 */
	protected HashSet<RunnableComponent> controlledComponents = new HashSet<RunnableComponent>(); 

	/**
	 * If a controlled component is not simulated (for example, a link instance), it is merely added as a structural
	 * component to allow functions such as "moveTo" to be efficiently handled. 
	 */
	protected HashSet<SemanticDomainMember> structuralComponents = new HashSet<SemanticDomainMember>();
	
	/** a cache for the scenario instance */
	protected ScenarioIF scenarioCache = null;
	
	/**
	 * Default constructor. It creates a new atomic director instance with ordered event queues.
	 * 
	 * @param component The containing component of this director. This instance might be null (for a top-level
	 * director,) however, it should be set (this is the default case). 
	 */
	public DirectorComponent(final SemanticDomainMember component)
	{
		super(component);
		
		// Simulated time starts at zero in both constructors.
		this.currentTime = new SimulationTime(0,0);
	}
	
	
	/**
	 * Constructor with "semantics" parameter.
	 * Additionally a semantics class had to be provided. 
	 * 
	 * @param parent The containing component; see constructor #1.
	 * @param parSemantics the semantics class. 
	 */
	public DirectorComponent(final SemanticDomainMember parent, final Semantics parSemantics)
	{
		super(parent);
		this.currentTime = new SimulationTime(0, 0);
		
		// Unlike the one-argument constructor, this one binds a semantics object. With the other
		// constructor, setSemantics must be called before preInit, init or fire, which dereference
		// it.
		this.setSemantics(parSemantics);
	}
	

	/** Returns the timer queue of this director.
	 * @return The queue containing all timer events.
	 */
	public AbstractSimulationEventQueue	getTimerQueue()
	{
		return this.timerQueue;
	}
	
	
	
	/**
	 * @return The scheduler's scheduling queue.
	 */
	public AbstractSimulationEventQueue	getDirectorSchedulingQueue()
	{
		return this.directorSchedulingQueue;
	}
	
	
	
	/** Retrieves the current semantics class instance.
	 * @return The current semantics object.
	 */
	public Semantics getSemantics()
	{
		return this.semantics;
	}
	
	/**
	 * @param parSemantics the new semantics object; it is bound to this director
	 */
	public void setSemantics(final Semantics parSemantics)
	{
		// A null argument is stored and then throws NullPointerException on the next statement.
		this.semantics = parSemantics;

		// set (or: switch) the semantics director instance
		this.semantics.setDirector(this);
	}


	/**
	 * Calls the preInit method of all components;
	 * this is necessary when references to scheduled components are to be exchanged
	 */
	public void preInit(final SimulationTime initTime)
	{
		// Every component's preInit completes before any receiver is created. The second pass then
		// sees the ports as they stand after all preInits.
		for( RunnableComponent component: this.getControlledComponents() )
			component.preInit(initTime);
		
		// next, inform components about their receivers
		for( RunnableComponent component: this.getControlledComponents() )
		{
			final Collection<InputPort> inputPorts = component.getInputPorts();
			// Each input port gets a new receiver from the semantics object, so a repeated preInit
			// replaces the earlier receivers.
			for( InputPort input: inputPorts )
				// first, create receivers for all associated input port;
				// second, associate the port with this newly created receiver
				input.setReceiver( this.getSemantics().createComponentPortReceiver(component, input) );
		}
	}
	
	
	/**
	 * A DirectorComponent initialises the selected semantics object and utilises it
	 * for scheduling controlled components. 
	 */
	public void init()
	{
		// This throws NullPointerException if no semantics object has been set.
		this.getSemantics().init();
	}
	
	
	/** 
	 * Simulation callback to indicate that the topology is
	 * stable, and that upcoming simulation operations will take
	 * place. 
	 * 
	 * @param requestedExecutionTime the barrier's time
	 * @return Always true, scheduling is handled by the director after init(). 
	 */
	public boolean preFire(final SimulationTime requestedExecutionTime)
	{
		return true;
	}
	

	/**
	 * Forwards all messages of all proxy ports which are
	 * locally registered to the respective external containers.
	 * Afterwards, the controlled components are fired by the semantics object.
	 * 
	 * @param requestedExecutionTime the requested execution time
	 * @param requestedStepSize the stepsize
	 */
	public void fire(final SimulationTime requestedExecutionTime, final SimulationDuration requestedStepSize)
	{
		// forward all events; regardless of the current timing situation.
		for( InputProxyPort proxy: this.getProxyPorts() )
			forwardAllEvents( proxy );

		// this method offeres a single-step approach; newly generated
		// events are handled by the next call.
		this.getSemantics().fireControlledComponents( requestedExecutionTime, requestedStepSize );
	}

	
	/**
	 * Returns whether the simulation component has finished or not. This is only the case if the simulation
	 * component has communicated that it cannot handle further messages. For example, if the host 
	 * container gracefully stops the simulation, both directors usually return true. 
	 * However, a special implementation might choose otherwise. 
	 * 
	 * @return true if simulation activities are to be stopped for this component, or the container,
	 * respectively. False, if further simulation activities are to be scheduled for this container.
	 */
	public boolean isFinished()
	{
		// This always returns true.
		return true;
	}

	
	/**
	 * Returns the next block's waiting time. This is an indicator for the
	 * upcoming server duration and implies resource loading before sending. 
	 * 
	 * Note that the server object could also utilise reception data in order
	 * to schedule upcoming events. However, if the server time is not 
	 * deliverable, the method should return zero, thereby signalling that
	 * no further event generation happens but the processing is finished
	 * immediately.

	 * @return The time between the request and outgoing transmission.
	 */
	public SimulationDuration getNextBlockDuration()
	{
		// A zero duration means a director has no block duration of its own.
		return new SimulationDuration(0, 0);
	}

	
	/**
	 * Adds an event to the event queue. There is no callback
	 * to the semantics class, and no causality test is performed.
	 * 
	 * @param event The event to add to the timing queue.
	 */
	protected void addTimerEvent(final DiscreteEvent event)
	{
		// Events whose time lies before the current time are accepted unchanged.
		this.timerQueue.add(event);
	}


	/** 
	 * Implements the Director interface for requesting execution calls
	 * @param time the time to test for
	 * @param receiver the receive component
	 * @param additionalData additional data for the recipient; may be null
	 */
	public void requestTimer(final SimulationTime time, final RunnableComponent receiver,
			final Message<? extends Object> additionalData)
	{
		// Director execution requests use this same timer queue, so they are ordered together with
		// component timers.
		this.addTimerEvent(new DiscreteEvent(time, null, receiver, additionalData) );
	}

	
	/**
	 * Request execution of another director. This is important for parent directors which
	 * need to request updates to a specific director at some point in time.
	 * 
	 * @param event the scheduling event
	 */
	public void scheduleDirectorExecution(final DiscreteEvent event)
	{
		// up from scheduler to the queue
		// do not directly insert, as it is possible that we are called upon
		// addition to an already running scheduling queue.
		this.addTimerEvent(event);
	}
	
	
	/**
	 * Request execution of another director. This is important for parent directors which
	 * need to request updates to a specific director at some point in time.
	 * 
	 * @param time the execution time
	 * @param parDirector the director to notify
	 */
	public void scheduleDirectorExecution(final SimulationTime time, final Director parDirector)
	{
		// up from scheduler to the queue
		// do not directly insert, as it is possible that we are called upon
		// addition to an already running scheduling queue.
		this.addTimerEvent(new DiscreteEvent(time, null, parDirector, null));
	}
	
	
	/**
	 * connects the input of the specified (possibly deeply nested) child component. The implementation here is quite
	 * simple: We first traverse down recursively to the next-level child, at which both are on the same hierarchy level
	 * and utilise the more simplified connectToInput() method to complete the hierarchy.
	 * 
	 * @param component The component for which the input connection is to be established.
	 * @param portName the name of the input port at "component" 
	 * @return the receive port
	 */
	public synchronized InputPort connectToContainedInput(final Container component, final String portName)
	{
		// If the component is neither this director nor found below it, findComponentController
		// returns null and the call throws NullPointerException.
		if( component.equals(this) )
			return this.getInputPort(portName);
		else
			return this.findComponentController(component).connectToInput(component, portName);
	}
	
	
	/**
	 * connects the input of the specified (possibly deeply nested) child component. The implementation here is quite
	 * simple: We first traverse down recursively to the next-level child, at which both are on the same hierarchy level
	 * and utilise the more simplified connectToInput() method to complete the hierarchy.
	 * 
	 * @param component The component for which the input connection is to be established.
	 * @param portName the name of the input port at "component" 
	 * @return the receive port; a proxy port if this director has a parent director
	 */
	public synchronized InputPort connectToInput(final Container component, final String portName)
	{
		// A director without a parent delegates straight down without proxies. With a parent, a
		// proxy pair is created so that the outside connects through this container.
		if( component.equals(this) )	
			return this.getInputPort(portName);
		else
		{
			// a director can additionally accept connections from generic components which
			// do not have a director instance set (in this case, always proxy ports are returned.)
			// This is to be taken into account here, and newly created ports have to be
			// treated correctly
			if( this.getDirector() == null )
			{
				// invoke this parDirector's method
				return this.findComponentController(component).connectToInput(component, portName);
			}
			else
			{
				// build the output (source) port; this is an "output" marked piece as the
				// relation is only seen from outside (containing entity)
				final OutputPort outProxy = new OutputPortImpl(this, component.toString() + ":+:output:" + portName);
	
				// build the final destination for the port we (the container) is already linked with,
				// enforced to be deeply nested, see container specification for details.
				final InputProxyPort inProxy = new InputProxyPortImpl(this,  component.toString() + ":+:" + portName, outProxy);

				// Each call builds a fresh proxy pair, so connecting the same port twice yields
				// two pairs and two links.
				this.addComponent(inProxy);
				this.addComponent(outProxy);

				// create the actual connection.
				new LinkImpl(outProxy, this.findComponentController(component).connectToInput(component, portName));

				// The outside links to the input proxy. fire() forwards its messages to outProxy,
				// which is linked to the inner port.
				return inProxy;
			}
		}
	}
	
	
	/** 
	 * From higher hierarchy levels, connection request to outputports are directed to squeeze through this component,
	 * as an "outside input" connects here. The semantics are similar to those of input connection establishment.
	 *
	 * @param component The component for which the output connection is to be established.
	 * @param portName the name of the output port at "component"
	 * @return the registered output port
	 */
	public synchronized OutputPort connectToContainedOutput(final Container component, final String portName)
	{
        if( component.equals(this) )
        	return this.getOutputPort(portName);
        
        else
        	return this.findComponentController(component).connectToOutput(component, portName);
	}
	
	
	/** 
	 * From higher hierarchy levels, connection request to outputports are directed to squeeze through this component,
	 * as an "outside input" connects here. The semantics are similar to those of input connection establishment.
	 *
	 * @param component The component for which the output connection is to be established.
	 * @param portName the name of the output port at "component"
	 * @return the registered output port; a proxy port if this director has a parent director
	 */
	public synchronized OutputPort connectToOutput(final Container component, final String portName)
	{
        if( component.equals(this) )
        	return this.getOutputPort(portName);
        
        else
        {
			// a director can additionally accept connections from generic components which
			// do not have a director instance set (in this case, always proxy ports are returned.)
			// This is to be taken into account here, and newly created ports have to be
			// treated correctly
			if( this.getDirector() == null )
			{
				// invoke this parDirector's method
				return this.findComponentController(component).connectToOutput(component, portName);
			}
			else
			{
				// build the output (source) port; this is an "output" marked piece as the
				// relation is only seen from outside (containing entity)
				final OutputPort outProxy = new OutputPortImpl(this, component.toString() + ":-:output:" + portName);
	
				// build the final destination for the port we (the container) is already linked with,
				// enforced to be deeply nested, see container specification for details.
				final InputProxyPort inProxy = new InputProxyPortImpl(this,  component.toString() + ":-:" + portName, outProxy);

				// register both proxy ports with this component
				this.addComponent(inProxy);
				// On the output side the link runs from the inner output port into inProxy, and
				// outProxy is what the outside sees.
				this.addComponent(outProxy);

				// create the actual link.
				new LinkImpl(this.findComponentController(component).connectToOutput(component, portName), inProxy);
			
				return outProxy;
			}
        }
	}

	
	
	
	/**
	 * This method returns all proxy ports among the input ports. If the scenario
	 * has a fixed topology, the list is built once and cached.
	 */
	public Collection<InputProxyPort> getProxyPorts()
	{
		// get the scenario's fix-topology mode.
		 if( this.scenarioCache == null )
			 this.scenarioCache = Scenario.getThreadScenario();

		 // The scenario is taken from the calling thread on the first call and kept afterwards.
		 if( this.scenarioCache.hasFixedTopology() )
		 {
			 // return the lists. If its null, create it first.
			 // We must do that here as we have set up the scenario only at that point in time..
			 // (but his is a one-time operation)
			 if( this.proxyPortsCache == null )
			 {
				 synchronized( this )
				 {
					 // With a fixed topology the set is built only once. Proxy ports added after
					 // the first call are not included.
					 this.proxyPortsCache = new HashSet<InputProxyPort>();
					 
					 final Collection<InputPort> inputPorts = this.getInputPorts();
					 for( InputPort port: inputPorts )
						 if( port instanceof InputProxyPort )
							 this.proxyPortsCache.add( (InputProxyPort)port);
				 }
			 }
			 
			return this.proxyPortsCache;
		 }
		 else
		 {
			 synchronized( this )
			 {
				 // Without a fixed topology a new set is built on every call, so it reflects the
				 // current ports.
				 final Collection<InputPort> inputPorts = this.getInputPorts();
				 
				 // filter out all input port which are proxy port instances
				 final Collection<InputProxyPort> inputProxies = new HashSet<InputProxyPort>();
				 for( InputPort port: inputPorts )
					 if( port instanceof InputProxyPort )
						 inputProxies.add((InputProxyPort)port);
				 
				 return inputProxies;
			 }
		 }
	}

	
	
	
	/**
	 * Forwards all messages from InputProxyPorts to other destinations.
	 * 
	 * @param proxyPort the port to forward all events from
	 */
	protected void forwardAllEvents( final InputProxyPort proxyPort )
	{
		proxyPort.forwardAllEvents();
	}

	
	/**
	 * The method findComponentController(Component), as defined in the Component interface, searches
	 * the hierarchy for the specified component. It returns the specified component instance
	 * if this component is structurally contained in this composite instance, or the component in turn 
	 * which manages its "component". For example, if this method is called with a component 
	 * on the lowest hierarchy level, the use of this method returns the directors on the next level,
	 * as they manage a deeper nested component.
	 * 
	 * The method first checks the structural components of this director; if the component is
	 * found there, it is returned. Otherwise, each controlled director is searched recursively,
	 * and the first controlled director which finds the component is returned.
	 *
	 * @param arg The component to search for
	 * @return The component itself, the next director encapsulating the instance, or null if the instance was not found.
	 */
	public synchronized Container findComponentController(final Container arg)
	{
		// Structural members match first and are returned as themselves. Among controlled
		// components only directors are searched further. A controlled component that is neither
		// structural nor inside a nested director yields null.
		if( this.getStructuralComponents().contains(arg) )
			return arg;
		
		// else, walk down the hierarchy
		else
		{
			for( Component containedElement: this .getControlledComponents())
			{
				// if container is a director-instance, recursively re-walk the hierarchy. This director
				// keeps the path until it finds the deeply nested element
				if( containedElement instanceof Director )
				{
					final Director containedDirector = (Director)containedElement;
					
					// The immediate child director is returned, not the deepest one, so connect
					// calls descend one level per call. If several directors match, HashSet
					// iteration order decides which one is returned.
					if( containedDirector.findComponentController(arg) != null )
						return containedDirector;
				}
			}
		}
		
		return null;
	}


	/** Tests whether the specified component is contained in this composite component
	 * @param runnableComponent the component to test for
	 * @return true if the component is part of the composite, even if indirectly by nested composite components
	 */
	public boolean controlsComponent(RunnableComponent runnableComponent)
	{
		// This is false for a controlled component that is neither registered as structural here
		// nor found in a nested director.
		if( this.findComponentController(runnableComponent) != null )
			return true;
		else 
			return false;
	}
	
	
	/**
	 * @return the structural components of this instance; see Container specification for details.
	 */
	public Collection<SemanticDomainMember> getStructuralComponents()
	{
		return this.structuralComponents;
	}


	
	/**
	 * @return The list of controlled components.
	 */
	public Collection<RunnableComponent> getControlledComponents()
	{
		// This returns the live set, not a copy, so changes made through it are seen by this
		// director.
		return this.controlledComponents;
	}
	
	
	/** 
	 * Retrieves all sub-components which are instances of the requested type. This is typically
	 * called from outside classes as a way to set or manipulate settings at a composite component,
	 * without the requirement to search for the type by navigating along each of the child components,
	 * testing for every potential entry.
	 *  
	 * @param baseType The requested component base type. Only "instanceof" is used to check for a generic
	 * class type.
	 * @return A combination of all retrieved components; empty if no matching component is found.
	 */
	@SuppressWarnings("unchecked")
	public <T extends RunnableComponent> Collection<T> getControlledComponentsByType(final Class<?> baseType)
	{
		// The order follows HashSet iteration. isAssignableFrom also matches subclasses and
		// implementations of an interface type.
		final Collection<T> result = new LinkedList<T>();
		
		for( RunnableComponent component: this.getControlledComponents() ) 
			if( baseType.isAssignableFrom(component.getClass()) )
				result.add((T)component);

		return result;
	}
	
	
	/** Retrieves a component by its human-readable name 
	 * @param name The component's name
	 * @return null if no component was found or the component reference if a component was found. 
	 */
	public RunnableComponent getNamedControlledComponent(final String name)
	{
		for( RunnableComponent component: this.getControlledComponents() )
		{
			// A null name throws NullPointerException. If several components share a name, HashSet
			// iteration order decides which is returned.
			if( name.equals( component.getName() ) )
				return component;
		}
		
		return null;
	}
	
	
	/** Retrieves a component by its human-readable name and its class 
	 * @param name The component's name
	 * @param baseType The component's type (annotation)
	 * @return null if no component was found or the component reference if a component was found. 
	 */
	public RunnableComponent getNamedControlledComponentType(final Class<?> baseType, final String name)
	{
		for( RunnableComponent component: this.getControlledComponentsByType(baseType) )
		{
			// Only components passing the type filter are compared, so a name match of another
			// type yields null.
			if( name.equals( component.getName() ) )
				return component;
		}
		
		return null;
	}
	
	
	/**
	 * Adds a component to the list of controlled components.
	 * @param component the component to add.
	 */
	public synchronized void addControlledComponent(RunnableComponent component)
	{
		// HashSet semantics apply: a component already present by equals/hashCode is not added
		// twice.
		this.controlledComponents.add(component);
	}

	
	/**
	 * Removes a component from the list of controlled components.
	 * @param component the component to remove.
	 */
	public synchronized void removeControlledComponent(final RunnableComponent component)
	{
		this.controlledComponents.remove(component);
	}
	
	
	/**
	 * Adds a (additional) component to the list of structural components.
	 * @param component the component to add.
	 */
	public synchronized void addStructuralComponent(final SemanticDomainMember component)
	{
		this.structuralComponents.add(component);		
	}
	
	
	/**
	 * removes a component from the list of structural components.
	 * @param component the component to remove.
	 */
	public synchronized void removeStructuralComponent(final SemanticDomainMember component)
	{
		this.structuralComponents.remove(component);		
	}
	
	
	/** The method returns a RxBuffer implementation that directly forwards new message to the
	 * processing director. This is only useful for directors, and for this purpose, it is
	 * basically a transparent mode of the receive function.
	 *  
	 * @return A generated receive buffer instance
	 */
	public RxBuffer getComponentRxBuffer()
	{
		// A new buffer is created on every call, so each caller holds its own instance.
		return new TransparentBuffer();
	}


}
