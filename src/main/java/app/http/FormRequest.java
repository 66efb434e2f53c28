/*
 * Runtime-retained method annotation with a headers string array, empty by default, and a content
 * type defaulting to application/x-www-form-urlencoded.
 */
package app.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormRequest {
    String[] headers() default {};

    String contentType() default "application/x-www-form-urlencoded";
}
