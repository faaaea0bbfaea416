package simulator.core.messages.typesystem.structured.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks fields as being not managed by the type system. One important consequence is that such a
 * field will not be cloned by the basic clone mechanism of structured data.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Unmanaged {
    
}
