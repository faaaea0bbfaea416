/*
 * Stores a time value as one signed count of nanoseconds and gives subclasses shared comparison,
 * conversion and equality logic. Subclasses decide which instances are INFINITE or DELTA through
 * isInfinite and isDelta. gt and lt consult these before comparing raw nanoseconds, so the special
 * values order as intended even though they are stored as negative numbers. Equality and hashing
 * use the raw nanosecond count alone, and conversions split it into whole seconds and a nanosecond
 * remainder.
 */
package simulator.core.framework.time;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

/**
 *  Base class for time objects
 */
abstract class BaseTimeDuration implements Comparable<BaseTimeDuration>{
	/**
	 * Use second, nanosecond resolution.
	 */
	protected long secondOffset = 1000000000;
	
	/**
	 * Save nanoseconds
	 */
	protected long simulationTime = 0;
        
        public static boolean isLessThanZero(BaseTimeDuration op){
            return op.isLessThanZero();
        }
        
        public static boolean isZero(BaseTimeDuration op){
            return op.isZero();
        }
        
        public static boolean greaterThanOrEquals(BaseTimeDuration op1, BaseTimeDuration op2){
            return op1.gte(op2);
        }
        
        public static boolean greaterThan(BaseTimeDuration op1, BaseTimeDuration op2){
            return op1.gt(op2);
        }
        
        /**
         * Compares raw nanoseconds only; isInfinite and isDelta are not consulted here.
         */
        public static boolean equal(BaseTimeDuration op1, BaseTimeDuration op2){
            // handles special case infinite
            if( op1.simulationTime == op2.simulationTime )
                return true;
            return false;
        }
	
	public BaseTimeDuration( int sec, int nanosec )
	{
            // Seconds are stored into the long before scaling, so the multiplication runs in
            // 64-bit arithmetic; 2 s and 500 ns give 2 * 1000000000 + 500 = 2000000500.
            simulationTime = sec;
            simulationTime *= secondOffset;
            simulationTime += nanosec;
	}
	
	protected BaseTimeDuration( long nanosec )
	{
            simulationTime = nanosec;
	}
	
	/**
	 * Integer division truncates toward zero, so for a negative value both parts carry the sign:
	 * -1500000000 ns gives -1 s here and -500000000 ns from getTimeNS.
	 */
	public int getTimeS(){
            return (int) (simulationTime / secondOffset);	}
	public int getTimeNS(){
            return (int) (simulationTime % secondOffset);	}
        
        /**
         * Returns time in nanoseconds
         * 
         * @return 
         */
        public long getRawTimeNS(){
            return simulationTime;
        }
        
        /**
         * Each unit divides the nanosecond count by its size in nanoseconds; 1500000 ns in
         * MILLISECONDS gives 1.5.
         */
        public double getTime(TimeUnit timeUnit){
            switch (timeUnit){
                case NANOSECONDS : return toNanos().longValue();
                case MICROSECONDS: return (double)toNanos().longValue() / 1e3;
                case MILLISECONDS: return (double)toNanos().longValue() / 1e6;
                case SECONDS : return (double)toNanos().longValue() / 1e9;
                case MINUTES : return (double)toNanos().longValue() / ( 1e9 * 60);
                case HOURS : return (double)toNanos().longValue() / ( 1e9 * 3600);
                case DAYS : return (double)toNanos().longValue() / ( 1e9 * 86400);
            }
            return (double)toNanos().longValue() / 1e9;
        }
	
        public abstract boolean isInfinite();
        public abstract boolean isDelta();
	
	public boolean equals( Object obj ){
        	if( !(obj instanceof BaseTimeDuration) )
        			return false;     
        	return BaseTimeDuration.equal((BaseTimeDuration)obj, this);	
	}

	@Override
	public int hashCode(){
            // Equal raw nanoseconds, as compared by equals, give equal hash codes.
            return Long.hashCode(simulationTime);
	}

	
	/**
	 * The order of checks matters: equal raw values first, then INFINITE above everything, then
	 * DELTA above zero, and only then a raw comparison. DELTA is stored as -1000000000 ns in
	 * SimulationDuration, so without its check it would compare below zero.
	 */
	public boolean gt( BaseTimeDuration op ){
            if( simulationTime == op.simulationTime )
                return false;
            
            if( isInfinite() )
                return true;

            if( op.isInfinite() )
                return false;

            if( isDelta() && op.isZero() )
                return true;

            if( isZero() && op.isDelta() )
                return false;
            if( simulationTime > op.simulationTime )
                return true;
            return false;
	}
	
	public boolean lt( BaseTimeDuration op ){
            if( simulationTime == op.simulationTime )
                return false;
            
            if( isInfinite() )
                return false;
            
            if( op.isInfinite() )
                return true;

            if( isDelta() && op.isZero() )
                return false;

            if( isZero() && op.isDelta() )
                return true;

            if( simulationTime < op.simulationTime )
                return true;
            return false;
	}
	
	public boolean gte( BaseTimeDuration op ){
            if( simulationTime == op.simulationTime )
                return true;   
            return gt(op);
	}
	
	public boolean lte( BaseTimeDuration op ){
            if( simulationTime == op.simulationTime )
                return true;
            return lt(op);
	}
	
	/**
	 * Infinte not smaller zero!
	 */
	public boolean isLessThanZero(){        
            // INFINITE and DELTA are stored with negative raw values, so they are excluded before
            // the sign test.
            if( isInfinite() )
                return false;
            
            if( isDelta() )
                return false;
            
            if( simulationTime < 0 )
                return true;
            return false;
	}
	
	/**
	 * Test if timespan is 0.
	 */
	public boolean isZero(){
            if( simulationTime == 0 )
                return true;
            return false; 
	}
        
        @Override
        public String toString(){
            return getTime(TimeUnit.SECONDS) + "";
        }
	
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo( BaseTimeDuration arg )
	{
        // Equal raw values give 0 even for special values; otherwise gt decides, so INFINITE sorts
        // above all other values and DELTA sorts above zero.
        if (!(arg instanceof BaseTimeDuration))
        	throw new ClassCastException();
        
        if( simulationTime == arg.simulationTime )
            return 0;

        if( gt(arg) )
            return 1;

        return -1;
	}
        
        public double toMillis(){
            return getTime(TimeUnit.MILLISECONDS);
        }
        
        public BigDecimal toExactMillis(){
            // The long literal keeps the seconds-to-millis product in 64-bit arithmetic. Dividing
            // by a power of ten always terminates, so BigDecimal.divide without a scale returns an
            // exact result; 1500 ns gives 0.0015 ms.
            BigDecimal secToMillis = new BigDecimal(getTimeS() * 1000L);
            BigDecimal nanosToMillis = BigDecimal.valueOf(getTimeNS()).divide(BigDecimal.valueOf(1000000));
            return secToMillis.add(nanosToMillis);
            
        }
    
        public BigInteger toNanos(){
            // Rebuilds the nanosecond count from its seconds and remainder parts as a BigInteger;
            // getTime then narrows it back to long.
            return BigInteger.valueOf(getTimeS()).multiply(BigInteger.valueOf(secondOffset)).add(BigInteger.valueOf(getTimeNS()));
        }

}
