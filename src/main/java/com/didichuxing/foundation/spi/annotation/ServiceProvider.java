/*
 * Provider annotation kept at run time. ServiceLoader reads its priority, so a provider at 10 is
 * handed out before one at the default 0; value may be left empty.
 */
package com.didichuxing.foundation.spi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a provider of the service types in value. The class is listed in
 * META-INF/services/SERVICE_TYPE so that ServiceLoader finds it; providers with a higher priority
 * come first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value() default {};

    int priority() default 0;
}
