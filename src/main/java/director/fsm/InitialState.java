package director.fsm;

/**
 * State, where FSM begin at execution.
 */
public class InitialState extends State {

    /**
     * Constructor registering this state as initial state.
     * @param parFSM  Parameter FSM
     */
    public InitialState(FSMContainer parFSM) {
        super(parFSM);
        // The State constructor already added this state to the container; addInitialState adds it
        // again, which the set ignores, and also marks it as initial.
        parFSM.addInitialState(this);
        isActive = true; // basically, the InitialState is automatically active as long as one does not leave it
    }

    /**
     * Constructor including name mapping.
     * @param parFSM Parameter FSM
     * @param parName Parameter name
     */
    public InitialState(FSMContainer parFSM, String parName) {
        super(parFSM, parName);
        parFSM.addInitialState(this);
        isActive = true;
    }

}
