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
	 * The proxy takes the interfaces of the implementation's class and of its superclasses. Custom
	 * interfaces must be visible from the implementation's class loader.
	 */
	protected static Port createCustomPortImpl(Port implementation, Collection<Class<?>> customInterfaces) {
		
		//get classloader
		final java.lang.ClassLoader loader = implementation.getClass().getClassLoader();
		// A set drops duplicates, because Proxy.newProxyInstance rejects an interface listed
		// twice.
		final Set<Class<?>> interfaceSet = new HashSet<Class<?>>();
		//collect the interfaces of the class and its superclasses
		for (Class<?> c = implementation.getClass(); c != null; c = c.getSuperclass()) {
			for (final Class<?> i : c.getInterfaces()) {
				interfaceSet.add(i);
			}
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
		// The cast succeeds because InputPort is among the proxy's interfaces, declared by
		// InputPortImpl or one of its superclasses.
		return (InputPort) createCustomPortImpl(portImpl, customInterfaces);
	}
	
	public static synchronized OutputPort createCustomOutputPort(Container container, Collection<Class<?>> customInterfaces) {
		final OutputPortImpl portImpl = new OutputPortImpl(container);
		return (OutputPort) createCustomPortImpl(portImpl, customInterfaces);
	}
	
	/**
	 * A proxy implements interfaces only, so the result is not a BidirectionalPort, but it is an
	 * InputPort and an OutputPort like one.
	 */
	public static synchronized Port createCustomBidirectionalPort(Container container, Collection<Class<?>> customInterfaces) {
		final BidirectionalPort portImpl = new BidirectionalPort(container);
		return createCustomPortImpl(portImpl, customInterfaces);
	}
	
	public static synchronized Port createCustomPort(Port implementation, Collection<Class<?>> customInterfaces) {
		return createCustomPortImpl(implementation, customInterfaces);
	}
}
