/*
 * Marks effects whose evaluation yields an FDuration, such as a constant delay.
 */
package director.fsm.effect;

import simulator.core.messages.typesystem.primitive.FDuration;

public interface DurationEffect extends Effect<FDuration> {

}
