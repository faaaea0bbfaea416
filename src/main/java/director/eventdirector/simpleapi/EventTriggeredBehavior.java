package director.eventdirector.simpleapi;

import director.eventdirector.SimpleEventTriggeredWorker;

import simulator.core.framework.component.SemanticDomainMember;

/**
 *
 * Class to be used for creating behaviors. To model a behavior, users should extend this class and
 * implement the behavior in the messageReceived(...) method.
 *
 * This class is just syntactic sugar for SimpleEventTriggeredWorker.
 *
 * @see SimpleEventTriggeredWorker
 *
 */
public abstract class EventTriggeredBehavior extends SimpleEventTriggeredWorker {

    /**
     * Constructor to be used by sub-classes.
     *
     * @param parentComponent The parent EventTriggered Component that is associated
     * with the behavior
     */
    public EventTriggeredBehavior(final SemanticDomainMember parentComponent) {
         // Adds no state or behavior of its own; subclasses supply messageReceived and the parent
         // is handed straight to SimpleEventTriggeredWorker.
         super(parentComponent);
     }

}
