/*
 * Passes one command at a time from a caller to the simulator thread over this object's monitor.
 * sendMessage stores the command, sets notified and waits; waitForCommand hands the command over;
 * transmitCommandResult stores the reply and clears notified. Because run holds the monitor
 * through initializeSimulator, senders get in only while it waits.
 */
package part.thread.simulatorrunner;

public abstract class SimulatorRunnerThread extends Thread {

	protected boolean notified=false;
	protected int messageId;
	protected Object messageParameter;
		
	public synchronized Object sendMessage(int parMessageId, Object parParameter) {
		messageId=parMessageId;
		messageParameter=parParameter;
		
		notified=true;
		notify();
		
		while (notified) {
			try {
				wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// messageParameter now holds the reply, because transmitCommandResult overwrote the
		// request with it.
		return messageParameter;
	}
	
	protected abstract void initializeSimulator();
	
	@Override
	public void run() {
		synchronized (this) {
			initializeSimulator();
		}
	}
		
	public synchronized SimulatorCommand waitForCommand() {
		while (!notified) {
			try {
				wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SimulatorCommand result = new SimulatorCommand();
		result.messageId=messageId;
		result.messageParameter=messageParameter;
		return result;
	}
	
	public synchronized void transmitCommandResult(Object result) {
		messageParameter=result;
		
		notified=false;
		notify();		
	}
	
}
