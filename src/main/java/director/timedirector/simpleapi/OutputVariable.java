package director.timedirector.simpleapi;

import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.simulationcomponent.SimulationComponentIF;
import simulator.core.framework.components.simulationcomponent.worker.AbstractSimulationWorker;
import simulator.core.framework.messages.predefined.ValueMessage;

/**
 * The class represents a strong typed driver on the associated port; the variable name is used as simulation component output port name.
 */

public class OutputVariable<T> {
	
	protected OutputPort outputPort = null;
	
	/**
	 * Reuses the component's output port with this name if it exists; otherwise creates it.
	 */
	public OutputVariable(AbstractSimulationWorker<?> worker, String name) {
		this.outputPort = ((SimulationComponentIF) worker.getSimulationComponent()).getOutputPort(name);
		if(this.outputPort == null)
			this.outputPort = ((SimulationComponentIF) worker.getSimulationComponent()).createOutputPort(name);
	}
	
	/**
	 * Each call queues its own new ValueMessage, so calling twice queues two messages.
	 */
	public void setValue(T newValue) {
		ValueMessage<T> txMsg = new ValueMessage<T>(newValue);
		this.outputPort.queueMessage(txMsg);
	}

}
