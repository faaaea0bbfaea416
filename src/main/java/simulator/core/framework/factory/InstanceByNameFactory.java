package simulator.core.framework.factory;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import simulator.core.framework.component.Component;

/**
 * FACTORY TO CREATE COMPONENT INSTANCES BY FULLY QUALIFIED NAME<br>
 * <br>
 * Singleton object
 *
 */
public class InstanceByNameFactory {
	/**
	 * Created on the first call to instance(). The private constructor leaves instance() as the
	 * only way to get one.
	 */
	private static InstanceByNameFactory sharedInstance = null;

	//
	// SINGLETON INSTANCE
	//
	public static synchronized InstanceByNameFactory instance() {
		if (sharedInstance != null) {
			return sharedInstance;
		} else {
			sharedInstance = new InstanceByNameFactory();
			return sharedInstance;
		}
	}

	//
	// CONSTRUCTOR
	//
	private InstanceByNameFactory() {
		// EMPTY CONSTRUCTOR
	}

	/**
	 * CREATE COMPONENT FROM ITS QUALIFIED NAME
	 * 
	 * @param qualifiedName
	 *            Fully qualified name
	 * @return Instantiated Component
	 */
	@SuppressWarnings("unchecked")
	public synchronized Component createComponentInstance(String qualifiedName) {
		try {
			// Class.forName initializes the class and runs its static initializers. The class
			// needs an accessible no-argument constructor.
			Class<?> cls = Class.forName(qualifiedName);
			// The cast is unchecked, so a class that is not a Component fails with
			// ClassCastException on return, which is not caught here.
			return ((Class<Component>) cls).newInstance();
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException means the name is unknown. The other two mean the class
			// exists but cannot be built, for example an abstract class.
			throw new UnknownComponentTypeException();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new BadSimulationComponentTypeException();
		}
	}

	/**
	 * CREATE COMPONENT FROM ITS QUALIFIED NAME
	 * 
	 * @param qualifiedName
	 *            Fully qualified name
	 * @param path
	 *            Filesystem path where the class/es to be loaded are located
	 * @return Instantiated Component
	 */
	@SuppressWarnings("unchecked")
	public synchronized Component createComponentInstance(String qualifiedName, String path) {
		// File .class is on a filesystem path
		File root = new File(path);
		URLClassLoader classLoader = null;
		try {
			// Each call builds a new loader rooted at path, so class a.b.C must sit at
			// path/a/b/C.class. The parent is consulted first, so a same-named class on the
			// application classpath wins.
			classLoader = URLClassLoader.newInstance(new URL[] { root.toURI().toURL() });
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			throw new UnknownComponentTypeException();
		}

		try {
			Class<?> cls = Class.forName(qualifiedName, true, classLoader);
			return ((Class<Component>) cls).newInstance();
		} catch (ClassNotFoundException e) {
			throw new UnknownComponentTypeException();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new BadSimulationComponentTypeException();
		}
	}
}
