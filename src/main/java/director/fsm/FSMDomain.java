package director.fsm;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;

/**
 * FSMDomain that contains everything that is needed to work with.
 * After creating it, this can simply be added to the model.
 *
 * User can used the semantics, directly for adding states, etc.
 * More details can be seen at the javadoc of FSMSemantics.
 *
 * @see FSMSemantics
 *
 */
public class FSMDomain extends DirectorComponent {

    /** The underlying semantics. */
    protected FSMSemantics semantics = null;

    /**
     * Constructor. Creates a new FSMDomain with the given maxDeviation.
     *
     * @param maxDeviation Requested maxDeviation
     */
    public FSMDomain(final SimulationDuration maxDeviation) {
        // Created without a parent; locally generated messages are filtered by default.
        this(null, maxDeviation, true);
    }

    /**
     * Constructor. Creates a new FSMDomain with the given maxDeviation and the
     * given parent component.
     *
     * @param parent The parent component
     * @param maxDeviation Requested maxDeviation
     */
    public FSMDomain(final SemanticDomainMember parent, final SimulationDuration maxDeviation) {
        // Locally generated messages are filtered by default.
        this(parent, maxDeviation, true);
    }

    /**
     * Constructor.
     *
     * @param parent The parent
     * @param maxDeviation MaxDeviation
     * @param filterInternalMessages If true, filter out messages from the local
     * domain, otherwise accept all messages.
     */
    public FSMDomain(final SemanticDomainMember parent,
            final SimulationDuration maxDeviation, final boolean filterInternalMessages) {
        // This domain is passed to the semantics as its director, so the semantics is created only
        // after the superclass is set up.
        super(parent);

        // Create components
        semantics = new FSMSemantics(this, maxDeviation, filterInternalMessages);
    }

    @Override
    public FSMSemantics getSemantics() {
        return semantics;
    }

    /**
     * Returns the actual FSM System. The users FSM transitions should be
     * attached to this container, instead of the domain itself.
     *
     * @return The FSM system in the semantics
     */
    public FSMSystem getFSMSystem() {
        // States and transitions belong in this system, not in the domain itself.
        return semantics.getFSMSystem();
    }

}
