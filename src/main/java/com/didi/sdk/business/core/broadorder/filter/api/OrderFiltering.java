/*
 * Marks types only, and is kept at run time so reflection can read its required
 * OrderFilteringPolicy value.
 */
package com.didi.sdk.business.core.broadorder.filter.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface OrderFiltering {
    OrderFilteringPolicy value();
}
