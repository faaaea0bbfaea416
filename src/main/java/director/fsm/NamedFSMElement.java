package director.fsm;

/**
 * Interface for naming elements within a FSM.
 *
 * This interface provides setting and getting the name for the element.
 */
public interface NamedFSMElement {

    /**
     * Gets the name.
     * @return  Element name
     */
    String getName();

    /**
     * Sets the name.
     * @param name The name to set.
     */
    void setName(String name);

}
