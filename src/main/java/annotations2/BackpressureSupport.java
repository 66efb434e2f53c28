/*
 * Declares a documented annotation for methods and types, kept at runtime, that carries one
 * backpressure kind from the RxJava annotations enum.
 */
package annotations2;

import io.reactivex.annotations.BackpressureKind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface BackpressureSupport {
    BackpressureKind value();
}
