package director.fsm;

import director.eventdirector.EventTriggeredSimulationComponent;
import director.eventdirector.SimpleEventTriggeredWorker;

import simulator.core.framework.components.link.LinkImpl;
import simulator.core.framework.components.port.InputPort;
import simulator.core.framework.components.port.InputPortImpl;
import simulator.core.framework.components.port.OutputPort;
import simulator.core.framework.components.port.OutputPortImpl;
import simulator.core.framework.messages.Message;

/**
 * Worker that does not trigger reactions, but affects the context by changing
 * (timed) semantics. The worker is used to receive the messages, which result
 * in an FSM's execution. It does not trigger reactions by itself, but is a dummy
 * for firing particular transitions.
 * 
 */
public class EventReceiverProxyWorker extends SimpleEventTriggeredWorker { 
    
    /** Output port for internal communication with the FSM.  */
    OutputPort fsmPort = null;
    
    /** Input port linked to the internal output port. */
    InputPort fsmRxPort = null;
    
    /**
     * Creates an internal output and input port pair on the receiver component and links them, so
     * messages the FSM emits arrive back at the same component.
     */
    public EventReceiverProxyWorker(EventTriggeredSimulationComponent parent) {
        super(parent);
        
        fsmPort = new OutputPortImpl(getSimulationComponent());
        fsmPort.setName("__internal__output");
        this.getSimulationComponent().addComponent(fsmPort);
        fsmRxPort = new InputPortImpl(getSimulationComponent());
        fsmRxPort.setName("__internal__input");
        this.getSimulationComponent().addComponent(fsmRxPort);
        
        // The returned link is not stored; it is created only to connect the two ports.
        new LinkImpl(fsmPort, fsmRxPort);
    }
    
    @Override
    public void messageReceived(Message<? extends Object> rxMsg) {            
        // this class does not process messages itself, just acts as a dummy EventTriggeredComponent
        // to trigger the reactions for the underlying FSM.
        
        // For verification, we can emit an error.
        System.out.println("Error!!!");
    }

    /**
     * FSMSemantics publishes this port to the scripting engine under the name "port".
     */
    public OutputPort getFSMCommunicationPort() {
        return fsmPort;
    }

}
