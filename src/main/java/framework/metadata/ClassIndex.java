package framework.metadata;

import director.timedirector.TimeTriggeredDirector;
import director.timedirector.TimeTriggeredSimulationComponent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import simulator.core.framework.metadata.Metadata;

/**
 * <p>This class is equivalent to an abstract factory for MoCs,
 * i.e. it knows all available MoCs.</p>
 * <p>This is the ClassIndex for COSES Standard components and MoCs</p>
 */
public class ClassIndex extends Metadata{

	/**
	 * Instances are built with a null argument only to read their class names. The set drops any
	 * duplicate name.
	 */
	public static Collection<String> getPackageTypes() {
		Set<String> result = new HashSet<String>();

		result.add(getClassName(new TimeTriggeredDirector(null)));
		result.add(getClassName(new TimeTriggeredSimulationComponent(null)));

		return result;
	}
}
