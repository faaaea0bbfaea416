/*
 * Exposes proxy input and output ports keyed by integer index, both as whole maps and as one port
 * per index.
 */
package simulator.core.framework.api;

import java.util.HashMap;

import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.OutputPort;

public interface SimulinkProxyComponent {
	
	public HashMap<Integer, InputPort> getProxyInports();
	public HashMap<Integer, OutputPort> getProxyOutports();
	public InputPort getProxyInport( int index );
	public OutputPort getProxyOutport( int index );
}
