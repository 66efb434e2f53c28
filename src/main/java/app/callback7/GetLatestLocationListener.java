/*
 * Single-method interface whose getNavigator call returns a LocationInfo2.
 */
package app.callback7;

import h0.LocationInfo2;

public interface GetLatestLocationListener {
    LocationInfo2 getNavigator();
}
