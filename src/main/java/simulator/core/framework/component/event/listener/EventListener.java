/*
 * Marker type with no methods, extended by concrete event listener interfaces.
 */
package simulator.core.framework.component.event.listener;

public interface EventListener {

}
