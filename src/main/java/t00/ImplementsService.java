/*
 * value lists the service types a class provides. Runtime retention lets the annotation be read by
 * reflection while the app runs.
 */
package t00;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * service.ImplementsService under the name the app's SDK services give it: marks a class as
 * an implementation of the service types it names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ImplementsService {
    Class<?>[] value();
}
