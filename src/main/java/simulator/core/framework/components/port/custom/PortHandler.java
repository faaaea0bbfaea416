package simulator.core.framework.components.port.custom;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import simulator.core.framework.components.port.Port;

/**
 * Forwards each call made on a custom port proxy to the port implementation, so the proxy behaves
 * as the port, except equals and hashCode, which compare the proxy by identity. An exception
 * thrown by the port reaches the caller as itself.
 */
public class PortHandler implements InvocationHandler {
	
	private final Port implementation;
	
	public PortHandler(Port implementation) {
		this.implementation = implementation;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// The proxy stands for the port in links and collections, so it is equal to itself alone.
		if (method.getName().equals("equals") && method.getParameterCount() == 1)
			return proxy == args[0];
		if (method.getName().equals("hashCode") && method.getParameterCount() == 0)
			return System.identityHashCode(proxy);
		try {
			return method.invoke(implementation, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
