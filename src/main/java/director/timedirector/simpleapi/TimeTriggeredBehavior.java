/*
 * Abstract base that adds nothing to TimeTriggeredWorker beyond a constructor passing the semantic
 * domain member to it.
 */
package director.timedirector.simpleapi;

import director.timedirector.TimeTriggeredWorker;

import simulator.core.framework.component.SemanticDomainMember;

/**
 * Class for time triggered behavior
 */
public abstract class TimeTriggeredBehavior extends TimeTriggeredWorker {
	
	public TimeTriggeredBehavior(SemanticDomainMember semanticDomainMember) {
		super(semanticDomainMember);
	}
}
