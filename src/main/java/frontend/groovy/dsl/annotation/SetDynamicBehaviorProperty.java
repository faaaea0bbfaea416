package frontend.groovy.dsl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation should be added to methods which change the state of a DynamicBehaviorComponent.
 * This enables the delivery of inputs from the Groovy DSL.
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SetDynamicBehaviorProperty {
	/**
	 * Runtime retention lets the DSL find annotated methods by reflection.
	 */
	String name() default "";
}
