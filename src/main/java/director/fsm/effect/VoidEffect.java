package director.fsm.effect;

/**
 * Effect without a return value.
 */
public interface VoidEffect extends Effect<Void> {}
