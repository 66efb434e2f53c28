package com.didi.hawaii.basic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the map engine's display types (the engine is not here): StatusType marks the
 * status values that the navigation listener is told of; no line names a value.
 */
public class DisPlayType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusType {
    }
}
