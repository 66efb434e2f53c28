/*
 * A runtime-retained class annotation, readable by reflection, listing one or more service types;
 * an alias left unset is the empty string.
 */
package service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an implementation of the service types it names, under an alias when several
 * implement one type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ImplementsService {
    Class<?>[] value();

    String alias() default "";
}
