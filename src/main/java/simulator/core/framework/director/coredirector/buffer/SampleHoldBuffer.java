/*
 * Holds at most one received message and keeps returning it until another message replaces it or
 * the buffer is cleared. Neither getMessage nor peekMessage consumes the stored value, and the
 * director's removal hook leaves it in place, so the last sample stays readable across any number
 * of reads.
 */
package simulator.core.framework.director.coredirector.buffer;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.director.coredirector.RxBuffer;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

public class SampleHoldBuffer implements RxBuffer {
	protected Message<? extends Object> buffer = null;

	@Override
	public void addMessage(Message<? extends Object> msg) {
		// Overwrites any earlier message; a null argument empties the buffer.
		buffer = msg;
	}

	@Override
	public Message<? extends Object> getMessage() throws MessageReceiveException {
		return buffer;
	}

	@Override
	public Message<? extends Object> peekMessage() throws MessageReceiveException {
		return buffer;
	}

	@Override
	public void directorRemoveCurrentMessage() {
		// DO NOTHING
	}

	@Override
	public Collection<Message<? extends Object>> peekAllMessages() throws MessageReceiveException {
		Collection<Message<? extends Object>> result = new LinkedList<Message<? extends Object>>();
		// An empty buffer yields an empty list rather than a list holding null.
		if (buffer != null)
			result.add(buffer);
		return result;
	}

	@Override
	public void clearBuffer() {
		buffer = null;
	}

}
