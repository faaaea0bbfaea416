package simulator.core.framework.time;

/**
 * Virtual simulation time length.
 */
public class SimulationDuration extends BaseTimeDuration implements Cloneable 
{	
	/**
	 * Infinite time length.
	 */
	public static final SimulationDuration INFINITE = new SimulationDuration(-2,0);
	
	/**
	 * Infinite small time length.
	 */
	public static final SimulationDuration DELTA = new SimulationDuration(-1,0);
	
	/**
	 * Time length 0.
	 */
	public static final SimulationDuration ZERO = new SimulationDuration(0,0);
	
	/**
	 * Time length 1 nanosecond.
	 */
	public static final SimulationDuration _1NS = new SimulationDuration(0,1);
	
	/**
	 * Time length 1 microsecond.
	 */
	public static final SimulationDuration _1US = new SimulationDuration(0,1000);
	
	/**
	 * Time length 1 millisecond.
	 */
	public static final SimulationDuration _1MS = new SimulationDuration(0,1000000);

	/**
	 * Time length 1 second.
	 */
	public static final SimulationDuration _1S = new SimulationDuration(1,0);
	
	/**
	 * Constructor to create a simulation time object.
	 * @param sec The number of seconds
	 * @param nanosec The number of nanoseconds
	 */
	public SimulationDuration( int sec, int nanosec ){
            super(sec,nanosec);
	}
	
	/**
	 * Copy constructor.
	 * @param simDuration Simulation duration to copy.
	 */
	public SimulationDuration( SimulationDuration simDuration ){
            // Copying goes by value, so a copy of INFINITE or DELTA loses its special meaning,
            // which depends on identity.
            super(simDuration.getTimeS(), simDuration.getTimeNS());
	}
        
        /**
         * Create simulation duration from nanoseconds (long value).
         * 
         * @param nanoseconds Nanoseconds.
         */
        public SimulationDuration( long nanoseconds ){
            super(nanoseconds);
        }
	
	/**
	 * Add duration to this object
	 * 
	 * @param op the duration to add.
	 * @return this + duration.
	 */
	public SimulationDuration add( SimulationDuration op ){
            // Infinity absorbs any addend.
            if( isInfinite() || op.isInfinite() )
                return  INFINITE;
            return new SimulationDuration(simulationTime + op.simulationTime);
	}   
	   
	/**
	 * Subtract a duration from this object
	 * 
	 * @param op the duration to subtract.
	 * @return this - duration.
	 */
	public SimulationDuration sub( SimulationDuration op ) {
            // Subtracting infinity has no finite result, so it is rejected.
            if( op.isInfinite() )
                throw new IllegalArgumentException();
            if( isInfinite() )
                return INFINITE;
            return new SimulationDuration(simulationTime - op.simulationTime);
	}
	
	public long getTimeAsLong() {
            return simulationTime;
	}

	/**
	 * Copies reference of this time object
	 * @return Reference to this time
	 * @see java.lang.Object#clone()
	 */
    @Override
	public SimulationDuration clone() {	
	    // Returning this keeps identity, which isInfinite, isDelta and toString rely on.
	    return this;
	}

	public boolean isInfinite() {
            if( this == INFINITE )
                return true;
            return false;
	}

	public boolean isDelta() {
            if( this == DELTA )
                return true;
            return false;
	}

	public boolean isZero() {
            if( simulationTime == 0 )
                return true;
            return false;
	}

	/**
	 * Provide time length as string.
	 */
	public String toString()
	{
	    if( this == INFINITE )
                return "INFINITE DURATION"; 
	    if( this == DELTA )
                return "INFINITE SHORT DURATION"; 
	    return super.toString();
	} 
	
	/**
	 * Test if this TimeDuration is smaller than the other TimeDuration.
	 * 
	 * @param other: TimeDuration to compare
	 * @return Return smallest TimeDuration
	 */
	public SimulationDuration min( SimulationDuration other )
	{
        // Order matters here. Zero is checked before delta, so min(ZERO, DELTA) is zero. After
        // that, delta beats any remaining value.
        if( isInfinite() )
        	return other.clone();

        if( isZero() )
        	return clone();

        if( other.isZero() )
        	return other.clone();

        if( isDelta() )
        	return clone();

        if( other.isDelta() )
        	return other.clone();

        if( lt(other) )
        	return clone();

        return other.clone();
	}
	
	/**
	 * Multiply time with integer variable 
	 * 
	 * @param value: 
	 * @return TimeDuration x value
	 */
	public SimulationDuration mul(int value)
	{
		SimulationDuration result=null;
		// Multiplies in long nanoseconds and then splits the result back into seconds and
		// nanoseconds; 1.5 s * 3 gives 4500000000 ns, i.e. (4, 500000000).
		long simTime= getTimeNS()+getTimeS()*secondOffset;
		simTime *= value;
		result= new SimulationDuration((int) (simTime/secondOffset),(int) (simTime%secondOffset));
		return result;
	}
	
	/**
	 * Multiply time with double variable 
	 * 
	 * @param value: 
	 * @return TimeDuration x value
	 */
	public SimulationDuration mul(double value)
	{
		SimulationDuration result=null;
		long simTime= getTimeNS()+getTimeS()*secondOffset;
		// The compound assignment narrows the double product back to long, truncating toward zero;
		// 1 ns * 0.5 gives 0.
		simTime *= value;
		result= new SimulationDuration((int) (simTime/secondOffset),(int) (simTime%secondOffset));
		return result;
	}
	
	/**
	 * Divide time with integer variable 
	 * 
	 * @param divisor: 
	 * @return TimeDuration / divisor
	 */
	public SimulationDuration div(int divisor){
		SimulationDuration result=null;
		long simDuration= getTimeNS()+getTimeS()*secondOffset;
		long remainder;
		// Integer division truncates toward zero, and a divisor of 0 throws ArithmeticException.
		remainder=simDuration/divisor; 
		result= new SimulationDuration((int) (remainder/secondOffset),(int) (remainder%secondOffset));
		
		return result;
	}
	
	/**
	 * Divide time with double variable 
	 * 
	 * @param divisor: 
	 * @return TimeDuration / divisor
	 */
	public SimulationDuration div( double divisor){
            SimulationDuration result=null;
            long simDuration= getTimeNS()+getTimeS()*secondOffset;
            double remainder;
            remainder=simDuration/divisor; 
            result= new SimulationDuration((int) (remainder/secondOffset),(int) (remainder%secondOffset));

            return result;
	}
	
	/**
	 * Divide time by another duration (integer quotient)
	 * 
	 * @param divisor: 
	 * @return TimeDuration / divisor
	 */
	public float div(SimulationDuration divisor){
		long simDuration= getTimeNS()+getTimeS()*secondOffset;
		long simDivisor= divisor.getTimeNS()+divisor.getTimeS()*secondOffset;
		// The long division happens before widening to float, so the result is a whole number; 3 s
		// / 2 s gives 1.0. A zero divisor throws ArithmeticException.
		return simDuration/simDivisor;
	}
	
	public SimulationDuration mod(SimulationDuration divisor)
	{
		SimulationDuration result = null;
		long simDuration= getTimeNS()+getTimeS()*secondOffset;
		long simDivisor= divisor.getTimeNS()+divisor.getTimeS()*secondOffset;
		long remainder;
		// The remainder takes the sign of this duration; 5 s mod 2 s gives 1 s.
		remainder=simDuration%simDivisor; 
		result= new SimulationDuration((int) (remainder/secondOffset),(int) (remainder%secondOffset));
		
		return result;
	}

}
