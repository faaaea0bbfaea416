package director.eventdirector;

import simulator.core.framework.api.TimedEvent;
import simulator.core.framework.component.SemanticDomainMember;

/**
 * Class to handle the implementation of an event based
 * SimulationWorker that provides empty defaults for initialization
 * and timer handling. It is extended by Workers that need to run within
 * the context of an EventTriggeredSimulationComponent, but only need to
 * react to incoming messages.
 *
 */
public abstract class SimpleEventTriggeredWorker extends EventTriggeredWorker {

  /**
   * The constructor creates a {@link SimpleEventTriggeredWorker}
   * from the given parameters.
   *
   * @param parent The parent {@link SemanticDomainMember}
   *					 the created worker becomes a part of.
   *
   */
  public SimpleEventTriggeredWorker(SemanticDomainMember parent) {
    // Subclasses implement only messageReceived; initialize and timerExpired do nothing, so timers
    // this worker schedules expire without effect.
    super(parent);
  }

  /**
   * Not a mandatory function for this type of worker; does nothing by default.
   *
   */
  @Override
  protected void initialize(){
  }


  /**
   * This method is called when a scheduled timer expires.
   * Not a mandatory function for this type of worker.
   *
   * @param timerEvent The expired {@link TimedEvent}
   *
   */
  @Override
  protected void timerExpired(TimedEvent timerEvent) {
  }

}
