/*
 * Runtime-retained method annotation holding only a headers string array, empty by default,
 * readable through reflection.
 */
package app.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestHeaders {
    String[] headers() default {};
}
