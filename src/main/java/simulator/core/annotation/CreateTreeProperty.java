/*
 * Runtime-retained annotation on types rather than methods, carrying an optional name and an
 * optional tree name that reflection can read.
 */
package simulator.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreateTreeProperty {
	public String name() default "";
	public String treeName() default "";
}
