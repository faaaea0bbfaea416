package simulator.core.framework.components.port.custom;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import simulator.core.framework.component.Container;
import simulator.core.framework.components.port.BidirectionalPort;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.InputPortImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;
import simulator.core.framework.components.port.Port;

/**
 * Builds dynamic proxies that expose one port implementation together with extra interfaces; every
 * public creator is synchronized on the class.
 */
public class CustomPortFactory {
	
	/**
	 * getInterfaces lists only interfaces declared directly on the implementation's class, not
	 * those inherited from its superclasses. Custom interfaces must be visible from the
	 * implementation's class loader.
	 */
	protected static Port createCustomPortImpl(Port implementation, Collection<Class<?>> customInterfaces) {
		
		//get classloader
		final java.lang.ClassLoader loader = implementation.getClass().getClassLoader();
		//Create interface set.
		final Class[] interfaces = implementation.getClass().getInterfaces();
		// A set drops duplicates, because Proxy.newProxyInstance rejects an interface listed
		// twice.
		final Set<Class<?>> interfaceSet = new HashSet<Class<?>>();
		//transform interface array to interface set
		for (final Class<?> c : interfaces) {
			interfaceSet.add(c);
		}
		//Merge custom interfaces into interface set
		interfaceSet.addAll(customInterfaces);
		//create an invocation handler
		final PortHandler portHandler = new PortHandler(implementation);
		//create a proxy instance
		final Port portProxy = (Port) Proxy.newProxyInstance(loader, interfaceSet.toArray(new Class<?>[0]), portHandler);	
		//return the combined proxy
		return portProxy;
	}
	
	public static synchronized InputPort createCustomInputPort(Container container, Collection<Class<?>> customInterfaces) {
		final InputPortImpl portImpl = new InputPortImpl(container);
		// The cast only succeeds if InputPort is among the proxy's interfaces, declared directly
		// by InputPortImpl or passed in customInterfaces.
		return (InputPort) createCustomPortImpl(portImpl, customInterfaces);
	}
	
	public static synchronized OutputPort createCustomOutputPort(Container container, Collection<Class<?>> customInterfaces) {
		final OutputPortImpl portImpl = new OutputPortImpl(container);
		return (OutputPort) createCustomPortImpl(portImpl, customInterfaces);
	}
	
	public static synchronized BidirectionalPort createCustomBidirectionalPort(Container container, Collection<Class<?>> customInterfaces) {
		final BidirectionalPort portImpl = new BidirectionalPort(container);
		return (BidirectionalPort) createCustomPortImpl(portImpl, customInterfaces);
	}
	
	public static synchronized Port createCustomPort(Port implementation, Collection<Class<?>> customInterfaces) {
		return createCustomPortImpl(implementation, customInterfaces);
	}
}
