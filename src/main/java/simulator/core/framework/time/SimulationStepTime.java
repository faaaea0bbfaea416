/*
 * Describes one simulation step as a start time, a duration and an end time, where the end is
 * derived as start plus duration. Every setter recomputes the end after changing start or
 * duration, which keeps the three fields consistent. The two-time constructor instead orders its
 * arguments and derives the duration from them.
 */
package simulator.core.framework.time;

public class SimulationStepTime implements Cloneable {
	protected SimulationTime simStartTime; 
	protected SimulationTime simEndTime;
	protected SimulationDuration simStepDuration;
	
	public SimulationStepTime(SimulationTime simStartTime, SimulationDuration simStepDuration){
		this.simStartTime = simStartTime;
		this.simStepDuration = simStepDuration;
		
		this.simEndTime = this.simStartTime.add(this.simStepDuration);
	}
	
	public SimulationStepTime(SimulationTime simStartTime, SimulationTime simEndTime){
		// Arguments are swapped when they are not strictly ascending, so the start is never later
		// than the end; equal times take the else branch and give a zero duration. If both are
		// INFINITE, sub throws IllegalArgumentException.
		if(simStartTime.lt(simEndTime)){
			this.simStartTime = simStartTime;
			this.simEndTime = simEndTime;
		}
		else{
			this.simStartTime = simEndTime;
			this.simEndTime = simStartTime;
		}
		this.simStepDuration = this.simEndTime.sub(this.simStartTime);
	}
	
	// ------------------ Getter ----------------------
	public SimulationTime getStepStartTime(){
		return simStartTime;
	}
	
	/**
	 * Sets simulation time to given simulator time
	 * @param simTime Simulation time
	 */
	public void setStepStartTime(SimulationTime simTime){
		this.simStartTime =simTime;
		this.simEndTime = this.simStartTime.add(this.simStepDuration);
	}
	
	public void setStepStartTime(int sec, int nanosec){
		this.simStartTime = new SimulationTime(sec,nanosec);
		this.simEndTime = this.simStartTime.add(this.simStepDuration);
	}
	
	public SimulationTime getStepEndTime(){
		return simEndTime;
	}
	
	public SimulationDuration getStepDuration(){
		return simStepDuration;
	}
	
	public void setStepDuration(SimulationDuration simStepDuration){
		this.simStepDuration = simStepDuration;
		this.simEndTime = this.simStartTime.add(this.simStepDuration);
	}
	
	public void setStepDuration(int sec, int nanosec){
		this.simStepDuration = new SimulationDuration(sec,nanosec);
		this.simEndTime = this.simStartTime.add(this.simStepDuration);
	}
	
	/**
	 * @param compSimTStep Compared SimulationStepTime object
	 * @return True if start time and step length are equal, otherwise false
	 */
	public boolean isEqualTimeStep(SimulationStepTime compSimTStep){
		// The end time is not compared because it follows from start and duration.
		if( getStepStartTime().compareTo(compSimTStep.getStepStartTime()) == 0 &&
				getStepDuration().compareTo(compSimTStep.getStepDuration()) == 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Return a copy of this SimulationStepTime object
	 */
	@Override
	public SimulationStepTime clone(){
		// The copy shares the start and duration objects and recomputes its own end time.
		return new SimulationStepTime(this.getStepStartTime(), this.getStepDuration());
	}

}
