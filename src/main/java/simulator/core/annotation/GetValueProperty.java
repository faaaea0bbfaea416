/*
 * Runtime-retained method annotation with an optional name, visible to reflection such as
 * AnnotationUtil's lookups.
 */
package simulator.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GetValueProperty {
	public String name() default "";
}
