/*
 * Runtime annotation for fields, marking whether each is configurable and debuggable (both true
 * unless set) and giving an optional description string.
 */
package simulator.core.framework.component.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {

	public boolean isConfigurable() default true;
	
	public boolean isDebuggable() default true;
	
	public String description() default "";
}
