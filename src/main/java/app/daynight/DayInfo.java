/*
 * Holds one day's twilight record: a day key, sunrise and sunset times, a city name and a
 * location. TwilightStorage writes these fields as one comma-separated string and reads them back.
 */
package app.daynight;

import com.didi.map.outer.model.LatLng;

public class DayInfo {
    public String day;
    public double sunRise;
    public double sunSet;
    public String cityName;
    public LatLng location;

    public DayInfo(String day, double sunRise, double sunSet, String cityName, LatLng location) {
        this.day = day;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.cityName = cityName;
        this.location = location;
    }

    @Override
    public String toString() {
        // This is not the stored format; TwilightStorage.save builds its own comma-separated
        // string.
        return "DayInfo{" +
                "day='" + day + '\'' +
                ", sunRise=" + sunRise +
                ", sunSet=" + sunSet +
                ", cityName='" + cityName + '\'' +
                ", location=" + location +
                '}';
    }
}
