/*
 * Runtime-retained method annotation with a headers string array, empty by default, and a content
 * type defaulting to application/octet-stream.
 */
package app.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BinaryRequest {
    String[] headers() default {};
    String contentType() default "application/octet-stream";
}
