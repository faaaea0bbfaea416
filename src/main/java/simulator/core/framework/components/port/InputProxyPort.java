package simulator.core.framework.components.port;

/**
 * InputProxyPort is an input port which can pass the messages collected in its receiver on to an
 * output port.
 * <p>
 * Please be aware: All messages will be forwarded, lead to it being sent several times!, and calls to this
 * method will make them sent to the proxy output, but no to the internal target. This can be done
 * by hand.
 *
 */
public interface InputProxyPort extends InputPort{

	/**
	 * Return the output the input will get messages send to
	 * @return the output
	 */
	public OutputPort getOutput();

	/**
	 * Set the output the input will get messages send to
	 * @param output new output
	 */
	public void setOutput(OutputPort output);

	/**
	 * Forward all events in the receiver right now.
	 */
	public void forwardAllEvents();
}
