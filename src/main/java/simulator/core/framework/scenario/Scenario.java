package simulator.core.framework.scenario;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import simulator.core.framework.api.Console;
import simulator.core.framework.api.EndCondition;
import simulator.core.framework.api.ScenarioIF;
import simulator.core.framework.component.ContainerImpl;
import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.component.interfaces.NestableComponent;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;
import simulator.core.framework.director.coredirector.Director;
import simulator.core.framework.time.SimulationDuration;
import simulator.core.framework.time.SimulationTime;

/**
 * The main class of the framework to simulate models. Contains the complete
 * specification of a model uniquely containing all model components that are
 * part of a simulation or emulation.
 * 
 * 
 * 
 */
public abstract class Scenario extends ContainerImpl implements ScenarioIF, SemanticDomainMember
{
	protected static Map<Long, ScenarioIF> scenarios = new HashMap<Long, ScenarioIF>();

	protected Map<String, NestableComponent> scenarioComponents = new HashMap<String, NestableComponent>(); /** storage location for the named components of the scenario, keyed by qualified name */

	protected Console console = null; /** the console used to pass important messages */

	protected RunnableComponent rootComponent = null; /** the root component of this scenario */

	protected SimulationTime currentTime = null; /** The current simulation time */

	protected EndCondition endCondition = null; /** The parameter object that defines when the simulation should end */
	
	protected boolean hasFixedTopology = false; /** whether component network topology changes are allowed */
	
	protected int defaultMessageCloneMode = simulator.core.framework.messages.Message.CLONE_DEEP; /** the default mode for cloning messages, this should typically be set to deep as this allows for an unrestricted use of messages */

	/**
	 * Static, so every Scenario instance shares one checker set, while the methods below
	 * synchronize on the individual instance.
	 */
	protected static Collection<Checker> checkerComponents = new HashSet<Checker>();

	/**
	 * Constructor requiring the name of the Scenario
	 * 
	 * @param name
	 *            The name of the Scenario
	 */
	public Scenario(String name)
	{
		super(null);

		synchronized (scenarios)
		{
			// Every Scenario registers under the fixed key 0, replacing any earlier one, so all
			// threads see the most recently constructed Scenario. It is already visible there
			// before setName runs.
			scenarios.put(Long.valueOf(0), this);
		}

		setName(name);
	}

	/**
	 * 
	 * the method returns the currently registered Scenario object, which is
	 * shared by all threads. Invocation before a Scenario has been created
	 * returns null.
	 * 
	 * @return The registered Scenario object.
	 */
	public static ScenarioIF getThreadScenario()
	{
		ScenarioIF sif;

		synchronized (scenarios)
		{
			sif = scenarios.get(Long.valueOf(0));
		}

		return sif;
	}

	/**
	 * 
	 * the method returns the currently registered Scenario object, which is
	 * shared by all threads. Invocation before a Scenario has been created
	 * returns null.
	 * 
	 * 
	 * @param threadId The ID of the simulation thread to lookup (currently ignored)
	 * @return The registered Scenario object
	 */
	public static ScenarioIF getThreadScenario(long threadId)
	{
		ScenarioIF sif;

		synchronized (scenarios)
		{
			// threadId is not used; every thread gets the same key 0 entry.
			sif = scenarios.get(Long.valueOf(0));
		}

		return sif;
	}

	/**
	 * 
	 * @return the {@link Console} used to pass important messages
	 * @see simulator.core.framework.api.ScenarioIF#getConsole()
	 */
	public synchronized Console getConsole()
	{
		return console;
	}

	/**
	 * @param console
	 *            The Console to display important messages and results
	 * @see simulator.core.framework.api.ScenarioIF#setConsole(Console)
	 */
	public synchronized void setConsole(Console console)
	{
		this.console = console;
	}

	/**
	 * Sets the root component of this Scenario to the given Component
	 * 
	 * @param component
	 *            The RunnableComponent to become the root component
	 */
	public synchronized void setRootComponent(RunnableComponent component)
	{
		this.rootComponent = component;
		// The field is assigned before setScenario, so a null component throws after rootComponent
		// has already been cleared.
		rootComponent.setScenario(this);
	}

	/**
	 * 
	 * @return the root component of this Scenario
	 * @see simulator.core.framework.api.ScenarioIF#getRootComponent()
	 */
	public synchronized RunnableComponent getRootComponent()
	{
		return rootComponent;
	}

	/**
	 * Initializes and then executes the complete hierarchy
	 */
	public void run()
	{
		// first init
		init();

		// then execute
		execute();
	}

	/**
	 * Initializes the model of according to assumption undelying the specifics
	 * of the simulator. In particular, the root component is initialized.
	 */
	public void init()
	{
		// set to start-time = time 0
		init(new SimulationTime(0,0));
	}
	
	/**
	 * Initializes the model of according to assumption undelying the specifics
	 * of the simulator. In particular, the root component is initialized.
	 * 
	 * @param startTime The time that the simulator should assume to be the current time on running the simulation
	 */	
	public void init(SimulationTime startTime)
	{
		// With no root component nothing is initialized and currentTime stays null. The time is
		// set before preInit because preInit receives it; localInit and globalInit run first
		// without a time.
		if ((rootComponent != null))
		{
			// call locally necessary initialization method ...
			rootComponent.localInit();
			
			// call globally necessary initialization method ...
			rootComponent.globalInit();
			
			// setup the current time value for the simulation
			currentTime = startTime;

			// realize initial consistency requirements prior to initialization
			rootComponent.preInit(currentTime);
			
			// and again for normal initialization ...
			rootComponent.init();
		}
	}

	/**
	 * method that executes the child components of the root component
	 */
	public void executeRootComponent()
	{
		if (rootComponent != null)
		{
			// preFire gets the root's own time, while fire gets the currentTime set by init. If
			// this is called before init, fire receives null.
			rootComponent.preFire(rootComponent.getSimulationTime());
			rootComponent.fire(currentTime, SimulationDuration.INFINITE);
			rootComponent.postFire();
		}
	}

	/**
	 * Executes the obtained module structure until some end-conditions (defined
	 * using the EndCondition object set using the {@link #setEndCondition} method)
	 * becomes true.
	 */
	public void execute()
	{
		// definitely, the simulation is designed for a fixed
		// topology, aka circuit that will not change its underlying
		// structure once it is initialized
		setFixedTopology(true);
		
		// run the scheduler and propagate events/messages
		// if necessary
		executeRootComponent();
	}
	
	/**
	 * Sets the end condition of this Scenario.
	 * 
	 * @param parEndCondition
	 *            The defined EndCondition to set
	 */
	public void setEndCondition(EndCondition parEndCondition)
	{
		endCondition = parEndCondition;
	}

	/**
	 * 
	 * @return the endCondition the {@link EndCondition} of this Scenario
	 * @see simulator.core.framework.api.ScenarioIF#getEndCondition()
	 */
	public EndCondition getEndCondition()
	{
		return endCondition;
	}

	/**
	 * sets the fixed topology state of the simulation
	 * 
	 * @param newFixedTopology  Whether the topology should be fixed, e.g. whether changes to the underlying topology of the models are allowed during simulation
	 */
	protected void setFixedTopology(boolean newFixedTopology)
	{
		hasFixedTopology = newFixedTopology;
	}
	
	/**
	 * 
	 * @return whether the topology of the simulation is fixed
	 */
	public boolean hasFixedTopology()
	{
		return hasFixedTopology;
	}
	
	/**
	 * 
	 * @return the {@link Director} of this Scenario
	 * 
	 * @see simulator.core.framework.api.ScenarioIF#getDirector()
	 */
	public Director getDirector()
	{
		// This class always returns null; a Director comes only from a subclass that overrides
		// this.
		return null;
	}

	/**
	 * helper method to access a named component within the simulation Scenario
	 * 
	 * 
	 */
	public synchronized <T extends NestableComponent> T getNamedComponent(String qualname)
	{
		// Unchecked cast, so a wrong T fails with ClassCastException at the caller, not here. An
		// unknown name returns null.
		return (T) scenarioComponents.get(qualname);
	}

	/**
	 * helper method to add a named component to the global Scenario repository.
	 * 
	 * 
	 */
	public synchronized <T extends NestableComponent> T addNamedComponent(T component)
	{
		// store component
		scenarioComponents.put(component.getQualifiedName(), component);

		// The key is the qualified name at insertion time. A later rename leaves the old key in
		// place, and an equal qualified name replaces the earlier component.
		return component;
	}

	/**
	 * helper method to add a named component to the global Scenario repository.
	 * 
	 * 
	 */
	public synchronized <T extends NestableComponent> T addNamedComponent(String name, T component)
	{
		// set the name first
		component.setName(name);

		// store component
		scenarioComponents.put(component.getQualifiedName(), component);

		return component;
	}

	public synchronized void addChecker(Checker checker)
	{
		checkerComponents.add(checker);
	}

	public synchronized void removeChecker(Checker checker)
	{
		checkerComponents.remove(checker);
	}

	public synchronized void clearCheckers()
	{
		checkerComponents.clear();
	}

	public synchronized Collection<Checker> getRegisteredCheckers()
	{
		// Returns the live static set, not a copy, so changes through it affect all scenarios.
		return checkerComponents;
	}

	/**
	 * The scheme here is that each checker is supposed to check for a certain property that
	 * it watches. In general, all checkers are required and checking for non-existence of
	 * error conditions that the checkers are registered to capture.
	 * 
	 * The method uses the information about which checkers are currently registered for a 
	 * simulation Scenario and executes them, e.g. giving them a chance to capture all errors that 
	 * have been generated.
	 */
	public synchronized void runCheckers()
	{
		// This iterates the live set, so a checker that adds or removes checkers inside runCheck
		// causes a ConcurrentModificationException. HashSet gives no defined order between
		// checkers.
		for (Checker checker: getRegisteredCheckers())
		{
			checker.runCheck();
		}
	}
	
	/* (non-Javadoc)
	 * @see simulator.core.framework.api.ScenarioIF#setDefaultCloneMode(int)
	 */
	@Override
	public void setDefaultCloneMode(int newDefaultCloneMode)
	{
		// Messages read the default when they are created, so a change reaches the messages
		// created after it. Values are not range-checked.
		defaultMessageCloneMode = newDefaultCloneMode;
	}

	/* (non-Javadoc)
	 * @see simulator.core.framework.api.ScenarioIF#getDefaultCloneMode()
	 */
	@Override
	public int getDefaultCloneMode()
	{
		return defaultMessageCloneMode;
	}

}
