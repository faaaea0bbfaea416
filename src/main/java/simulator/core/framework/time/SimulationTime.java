package simulator.core.framework.time;

import java.math.BigDecimal;

/**
 * Point in time in simulation.
 */
public class SimulationTime extends BaseTimeDuration implements Cloneable
{
	public static final SimulationTime ZERO = new SimulationTime(0,0);
	/**
	 * Infinity is recognised by identity with this constant. Points in time have no delta.
	 */
	public static final SimulationTime INFINITE = new SimulationTime(-2,0);
	
	
	public static SimulationTime add( SimulationTime op1, SimulationDuration op2){
            return op1.add(op2);	
	}
	
	public static SimulationDuration sub( SimulationTime op1, SimulationTime op2){
            return op1.sub(op2);
	}
	
	/**
	 * Ties return op2.
	 */
	public static SimulationTime max( SimulationTime op1, SimulationTime op2){
            if( op1.gt(op2) )
                return op1.clone();
            return op2.clone();
	}
	
	public static SimulationTime min( SimulationTime op1, SimulationTime op2 ){
            if( op1.lt(op2) )
                return op1.clone();
            return op2.clone();
	}

	/**
	 * Constructor to create a simulation time object.
	 * @param sec The number of seconds
	 * @param nanosec The number of nanoseconds
	 */
	public SimulationTime( int sec, int nanosec ){
            super(sec,nanosec);
	}

        /**
         * Creates a simulation time object from another simulation time object.
         */
	private SimulationTime( SimulationTime simTime ){
            super(simTime.getTimeS(), simTime.getTimeNS());
	}
	
        /**
         * Creates a simulation time object from nanoseconds
         * @param nanoseconds 
         */
        public SimulationTime( long nanoseconds ){
            super(nanoseconds);
        }
        
        /**
         * Creates a simulation time object from seconds, can be a double value (precision in nanoseconds)
         * @param timeS 
         */
        public SimulationTime( double timeS ){
            // Rounded to the nearest nanosecond; 1.001 s gives 1001000000 ns.
            this(new SimulationTime(Math.round(timeS * 1e9)));
        }

	public long getTimeAsLong(){
            return simulationTime;
	}

	/**
	 * Add another duration to this simulation time object.
	 */
	public SimulationTime add( SimulationDuration op ){
            // handles special case infinite
            if( isInfinite() || op.isInfinite() )
                return INFINITE;

            return new SimulationTime(simulationTime + op.simulationTime);
	}
	
	public SimulationDuration sub( SimulationTime op )
	{
            // handles special case infinite
            if( op.isInfinite() )
                throw new IllegalArgumentException();

            if( isInfinite() )
                return SimulationDuration.INFINITE;

            return new SimulationDuration(simulationTime - op.simulationTime);
	}
	
	public SimulationTime sub( SimulationDuration op ){
            // handles special case infinite
            if( op.isInfinite() )
                throw new IllegalArgumentException();

            if( isInfinite() )
                return INFINITE;

            return new SimulationTime(simulationTime - op.simulationTime);
	}
	
	public long div( SimulationDuration op ){
            // Counts the whole steps of op that fit, truncated toward zero. An op of zero throws
            // ArithmeticException.
            return super.simulationTime / op.simulationTime;
	}
	
	public SimulationDuration mod( SimulationDuration op ){
            return new SimulationDuration(simulationTime % op.simulationTime);
	}
	

	/**
	 * Copies reference of this time object
	 * @return Reference to this time
	 * @see java.lang.Object#clone()
	 */
        @Override
	public SimulationTime clone(){
	    // Returning this keeps identity with INFINITE, which isInfinite and toString rely on.
	    return this;
	}

	public boolean isInfinite() {
            if( this == INFINITE )
                return true;
            return false;
	}

	public boolean isDelta(){
            return false;
	}

	/**
	 * Simulation time 0 is zero.
	 * @see BaseTimeDuration#isZero()
	 */
	public boolean isZero() {
            return (this == ZERO) ? true : super.isZero();
	}

	/**
	 * Provide time as string.
	 */
	@Override
	public String toString(){
            if( this == INFINITE )
                return "INFITE TIME"; 
            return super.toString();
	}
        
        public static SimulationTime exactMillisToSimulationTime(BigDecimal dec){
            // longValueExact throws ArithmeticException when the value has sub-nanosecond digits
            // or exceeds the long range; 1.5 ms gives 1500000 ns.
            BigDecimal nanos = dec.multiply(BigDecimal.valueOf(1000000));
            SimulationDuration dur = new SimulationDuration(nanos.longValueExact());
            // Going through the duration splits the nanoseconds into seconds and a nanosecond
            // remainder for the int constructor.
            return new SimulationTime(dur.getTimeS(), dur.getTimeNS());
        }
}
