/*
 * Holds at most one received message that is handed out once. getMessage returns it and empties
 * the slot, while peekMessage leaves it in place. The director can also drop the current message
 * without reading it. A newer message overwrites one that has not been consumed yet.
 */
package simulator.core.framework.director.coredirector.buffer;

import java.util.Collection;
import java.util.LinkedList;

import simulator.core.framework.director.coredirector.RxBuffer;
import simulator.core.framework.exception.MessageReceiveException;
import simulator.core.framework.messages.Message;

public class TransparentBuffer implements RxBuffer {
	protected Message<? extends Object> buffer = null;

	@Override
	public void addMessage(Message<? extends Object> msg) {
		buffer = msg;
	}

	@Override
	public Message<? extends Object> getMessage() throws MessageReceiveException {
		// Reading consumes the message, so a second getMessage returns null until another message
		// arrives.
		Message<? extends Object> result = buffer;
		buffer = null;
		return result;
	}

	@Override
	public Message<? extends Object> peekMessage() throws MessageReceiveException {
		return buffer;
	}

	@Override
	public void directorRemoveCurrentMessage() {
		buffer = null;
	}

	@Override
	public Collection<Message<? extends Object>> peekAllMessages() throws MessageReceiveException {
		Collection<Message<? extends Object>> result = new LinkedList<Message<? extends Object>>();
		if (buffer != null)
			result.add(buffer);
		return result;
	}

	@Override
	public void clearBuffer() {
		buffer = null;
	}

}
