/*
 * Provider annotation kept at run time; value must list the service types because it has no
 * default, while priority falls back to 0.
 */
package com.didichuxing.foundation.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as a provider of the service types in value; it is listed in
 * META-INF/services/SERVICE_TYPE, where ServiceLoader finds it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value();

    int priority() default 0;
}
