/*
 * Wraps a SimulationDuration as a primitive type value, so equality and hashing compare the
 * wrapped duration.
 */
package simulator.core.messages.typesystem.primitive;

import simulator.core.framework.time.SimulationDuration;

public class FDuration extends PrimitiveType<SimulationDuration> {
    
    public FDuration(SimulationDuration parDuration) {
        set(parDuration);
    }
    
    /**
     * Make a new instance with the same values.
     */
    @Override
    public FDuration clone() {
        
        // The copy holds the same duration object, since set stores the reference it is given.
        return new FDuration(get());
    }
    
}
