package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that is kept under its name (called by name from outside the class; kept in the
 * class file, not seen at run time).
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface KeptMethod {
}
