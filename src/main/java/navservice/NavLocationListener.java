/*
 * Receives location fixes with a road type and text, and keyed status updates.
 */
package navservice;

import ca.GpsLocation;

public interface NavLocationListener {
    void onLocationChanged(GpsLocation gpsLocation, int roadType, String testMessage);
    void onStatusUpdate(String key, int status, String value);
}
