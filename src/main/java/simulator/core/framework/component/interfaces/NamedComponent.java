/*
 * Component with a settable name and a qualified name; its accessors are tagged as the "name"
 * value property.
 */
package simulator.core.framework.component.interfaces;

import simulator.core.annotation.GetValueProperty;
import simulator.core.annotation.SetValueProperty;

public interface NamedComponent {

	@SetValueProperty(name="name")
    public void setName(String name);

    @GetValueProperty(name="name")
    public String getName();

    public String getQualifiedName();
}
