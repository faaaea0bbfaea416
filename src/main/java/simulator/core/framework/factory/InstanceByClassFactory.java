package simulator.core.framework.factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

/**
 * FACTORY FOR CLASS INSTANCED BY PASSED CLASS
 *
 * @param <T>
 *            CREATED TYPE OR SUBCLASS
 */
public class InstanceByClassFactory<T> implements Factory<T> {
	protected Class<?> createdType = null;

	//
	// CONSTRUCTOR
	//
	public InstanceByClassFactory(Class<?> type) {
		createdType = type;
	}

	//
	// CREATE INSTANCES
	//
	@Override
	public T createInstance(Object... params) {
		// CREATE LIST OF PARAMETER TYPE CLASSES
		List<Class<?>> parameterTypes = new LinkedList<Class<?>>();
		// Uses each argument's runtime class, so a null argument throws NullPointerException. Only
		// exact matches are found: an Integer argument matches neither an int nor a Number
		// parameter.
		for (Object argument : params) {
			parameterTypes.add(argument.getClass());
		}

		// GET THE CONSTRUCTOR FOR CREATED TYPE MATCHING THE INITIALIZATION PARAMETERS
		Constructor<?> constructor = null;
		try {
			// getConstructor sees public constructors only.
			constructor = createdType.getConstructor(parameterTypes.toArray(new Class[parameterTypes.size()]));
		} catch (NoSuchMethodException | SecurityException e) {
			throw new IllegalArgumentException("No public constructor of " + createdType.getName() + " takes " + parameterTypes, e);
		}

		T newInstance = null;
		try {
			newInstance = (T) constructor.newInstance(params);
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// The class cannot be built (for example it is abstract) or its constructor threw.
			throw (BadSimulationComponentTypeException) new BadSimulationComponentTypeException().initCause(e);
		}

		return newInstance;
	}

}
