package director.hlspec;

import simulator.core.framework.components.port.BidirectionalPort;

/**
 * Simple HLProidverWorker implementation that export an interface directly at initialization time and create a port
 * used for sending message to other HLSimulationComponents (hlsoftware) directly.
 */
public abstract class SimpleHLProviderWorker extends HLProviderWorker {

	/** Name of the interface object exported by this provider service. */
	protected String exportedInterfaceName = null;
	
	/** Instance of the interface object exported by this provider service. */
	protected HLInterfaceComponent interfaceComponent = null;
	
	/**
	 * Constructor using parent HLSimulationComponent reference.
	 * @param simComponent Parent HLSimulationComponent. 
	 */
	public SimpleHLProviderWorker(HLSimulationComponent simComponent) {
		super(simComponent);
		// This runs inside the constructor, before subclass constructors and field initializers,
		// so an override of createServicePort would see unset subclass fields.
		this.createServicePort("port");
	}
	
	/**
	 * Set the name of the interface object exported by this provider service.
	 * @param newName New interface object name.
	 */
	public void setExportedInterfaceName(String newName) {
		exportedInterfaceName = newName;
	}
	
	/**
	 * Retrieve the name of the exported interface object. 
	 * @return Null if no such object has been defined or the interface name previously set.
	 */
	public String getExportedInterfaceName() {
		return exportedInterfaceName;
	}
	
	/**
	 * Set the interface object which will be exported by this provider worker.
	 * @param newReference New interface reference.
	 */
	public void setExportedInterfaceInstance(HLInterfaceComponent newReference) {
		interfaceComponent = newReference;
	}
	
	/**
	 * Retrieve the interface object exported by this provider worker.
	 * @return Null if no such object has been defined or the interface reference previously set.
	 */
	public HLInterfaceComponent getExportedInterfaceInstance() {
		return interfaceComponent;
	}
	
	/**
	 * Create a new BidrectionalPort associated with the parent HLSimulationComponent.
	 * @param portName Name of the new created port.
	 */
	public void createServicePort(String portName) {
		// Nothing here checks for an existing port of the same name; every call adds one more port
		// to the parent component.
		BidirectionalPort commPort = new BidirectionalPort(getSimulationComponent(), portName);
		commPort.setName(portName);
		getSimulationComponent().addComponent(commPort);
	}
	
	/**
	 * Export the specified interface object using the name and the reference provided by the calling HLSimulationComponent.
	 * Nothing is exported if either the name or the reference has not been set.
	 * 
	 * @param worker Worker thread executing the initialization.
	 */
	@Override
	protected void hlInitialize(HLWorkerThread worker) {
		// Both values must be set before initialization runs; setting them after hlInitialize has
		// run exports nothing from here.
		if (exportedInterfaceName == null || interfaceComponent == null)
			return;
		exportInterface(exportedInterfaceName, interfaceComponent);
	}
}
