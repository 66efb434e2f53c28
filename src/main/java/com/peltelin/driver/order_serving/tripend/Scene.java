/*
 * Source-retained annotation holding the trip-end scene codes that TripEndController compares
 * against as plain ints.
 */
package com.peltelin.driver.order_serving.tripend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Scene {
    public static final int SCENE_CANCELED_BY_PASSENGER = 3;
    public static final int SCENE_HISTORY_DETAIL = 1;
    public static final int SCENE_TRIP_END = 2;
}
