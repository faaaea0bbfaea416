package director.eventdirector.simpleapi;

import director.eventdirector.EventTriggeredSemantics;

import simulator.core.framework.component.SemanticDomainMember;
import simulator.core.framework.director.coredirector.DirectorComponent;
import simulator.core.framework.time.SimulationDuration;

/**
 *
 * Simple domain class to use in combination with the simple event director API provide in this package.
 * The idea behind the package is to enable quick modeling.
 *
 */
public class EventTriggeredDomain extends DirectorComponent {

    /**
     * Default constructor that uses default deviation. See
     * <code>EventTriggeredSemantics</code>.
     *
     * @see EventTriggeredSemantics
     */
    public EventTriggeredDomain() {
        // A null parent is passed, so this domain is created without an enclosing component.
        super(null);
        // The semantics object is not stored here; it is bound to this director only through the
        // constructor argument.
        EventTriggeredSemantics semantics = new EventTriggeredSemantics(this);
        // Default clustering window of one microsecond, the same as in the parent-only
        // constructor.
        semantics.setMaxDeviation(new SimulationDuration(SimulationDuration._1US));
    }

    /**
     * Constructor with defined parent component and default deviation. See <code>
     * EventTriggeredSemantics</code>.
     *
     * @see EventTriggeredSemantics
     * @param parent The component to which this director is attached to.
     */
    public EventTriggeredDomain(final SemanticDomainMember parent) {
        super(parent);
        EventTriggeredSemantics semantics = new EventTriggeredSemantics(this);
        semantics.setMaxDeviation(new SimulationDuration(SimulationDuration._1US));
    }

    /**
     * Constructor with defined parent component and defined deviation. See
     * <code>EventTriggeredSemantics</code>.
     *
     * @see EventTriggeredSemantics
     * @param parent The component to which this director is attached to.
     * @param maxDeviation Maximum deviation in which events are clustered
     */
    public EventTriggeredDomain(final SemanticDomainMember parent, final SimulationDuration maxDeviation) {
        super(parent);
        EventTriggeredSemantics semantics = new EventTriggeredSemantics(this);
        // Passed through as given; no default replaces the caller's value here.
        semantics.setMaxDeviation(maxDeviation);
    }

}
