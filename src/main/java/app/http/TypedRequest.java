/*
 * Runtime-retained method annotation holding a content-type string and a headers string array,
 * both empty by default.
 */
package app.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypedRequest {
    String contentType() default "";
    String[] headers() default {};
}
