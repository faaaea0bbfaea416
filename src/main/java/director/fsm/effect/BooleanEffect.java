/*
 * Marks effects whose evaluation yields a Boolean, the type transition guards expect.
 */
package director.fsm.effect;

public interface BooleanEffect extends Effect<Boolean> {}
