/*
 * Named component that can report the component it is nested in.
 */
package simulator.core.framework.component.interfaces;

public interface NestableComponent extends NamedComponent {

    public NestableComponent getParent();
	
}
