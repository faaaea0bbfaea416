/*
 * Writes debug messages to standard output as fixed-width columns under a header that is printed
 * once at construction. Each row is first filtered by detail level. It then shows the simulation
 * time for runnable senders, followed by the type, hash code, name, severity and message.
 */
package simulator.core.framework.component.debugging;

import simulator.core.framework.component.Component;
import simulator.core.framework.components.runnablecomponent.RunnableComponent;

public class ConsoleDebugging implements Debugging {
	
	/**
	 * Most verbose level still printed; a message passes when its ordinal is at most this one's,
	 * so the default Application lets through only Application messages.
	 */
	protected Detail minDetail;

	public ConsoleDebugging() {
		this.minDetail = Detail.Application;
		System.out.print(this.maxLength(13, "Time") + "  ");
		System.out.print(this.maxLength(14, "Type") + "  ");
		System.out.print(this.maxLength(9, "HashCode") + "  ");
		System.out.print(this.maxLength(14, "Name") + "  ");		
		System.out.print(this.maxLength(14, "Severity") + "  ");		
		System.out.println("Message");
		for (int i = 0; i < 124; i++) {
			System.out.print("-");
		}
		System.out.println("");
		
	}
	
	/**
	 * Cuts text to length or pads it with spaces, so "HashCode" at 9 becomes "HashCode " and a
	 * ten-digit hash code loses its last digit.
	 */
	protected String maxLength(int length, String text) {
		StringBuffer result = new StringBuffer(text);
		if (result.length() > length) {
			result = new StringBuffer(result.substring(0, length));
		}
		while (result.length() < length) {
			result.append(' ');
		} 
		return result.toString();
		
	}
	
	@Override
	public synchronized void debugMessage(Component sender, Detail detail, String message) {
		String componentName = null;
		int hashCode = 0;
		String componentType = null;
		int timeS = 0, timeNS = 0;
		boolean timedEvent = false;
		
		// With minDetail Internal (ordinal 1), Debug (2) is dropped while Application (0) and
		// Internal pass.
		if (detail.ordinal() > this.minDetail.ordinal()) {
			return;
		}
		if (sender.getName()!=null) {
			componentName = sender.getName();
		} else {
			componentName = "(unnamed)";
		}
		hashCode = sender.hashCode();
		componentType = sender.getClass().getSimpleName();
		if (sender instanceof RunnableComponent) {
			timeS = ((RunnableComponent)sender).getSimulationTime().getTimeS();
			timeNS = ((RunnableComponent)sender).getSimulationTime().getTimeNS();
			timedEvent = true;
		}
		
		if (timedEvent) {
			// The nanoseconds keep their leading zeros: 3 ms prints as 0.003000000.
			System.out.print(this.maxLength(13, timeS + "." + String.format("%09d", timeNS))+"  "); 
		} else {
			// A blank of 3+1+9 characters plus two spaces fills the same 15 columns as a timed
			// entry.
			System.out.print(this.maxLength(3, "") + " " + this.maxLength(9, "")+"  ");  
		}
		System.out.print(this.maxLength(14, componentType) + "  ");
		System.out.print(this.maxLength(9, ""+hashCode) + "  ");
		System.out.print(this.maxLength(14, ""+componentName) + "  ");		
		System.out.print(this.maxLength(14, ""+detail.name()) + "  ");
		System.out.println(message);
		
	}

	@Override
	public synchronized void setMinimumDetailLevel(Detail parMinDetail) {
		this.minDetail = parMinDetail;
		
	}

}
