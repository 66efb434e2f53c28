/*
 * Gives the current Location and a city id as a String. Separate add and remove methods register
 * location listeners and city listeners.
 */
package w40;

import android.location.Location;

public interface LocationService {

    Location getLocation();

    String getCityId();

    void addLocationListener(LocationListener locationListener);

    void removeLocationListener(LocationListener locationListener);

    void addCityListener(CityListener cityListener);

    void removeCityListener(CityListener cityListener);
}
