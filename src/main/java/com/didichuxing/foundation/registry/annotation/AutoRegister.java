/*
 * Retained at run time and allowed only on types, so reflection can read value and priority from a
 * registered class; priority is 0 when left out.
 */
package com.didichuxing.foundation.registry.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that is registered for the stage in value (listed in META-INF/services so that
 * ServiceLoader finds it); a higher priority comes first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoRegister {
    Class<?> value();

    int priority() default 0;
}
