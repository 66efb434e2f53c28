package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * app.annotation2.Keyed under the name some classes carry: marks a method or constructor as the
 * class's keyed entry (kept in the class file, not seen at run time).
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Keyed {
}
