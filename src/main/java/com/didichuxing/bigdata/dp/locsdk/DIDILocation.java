/*
 * A mutable value object for one position fix. It is built by static factories from a platform
 * Location (fromOsLocation, fromLocation), from a network answer (fromLocData), or by copying
 * (copyOf, withLatLng). Each factory stamps localTime with System.currentTimeMillis unless the
 * caller passes a time, while time keeps the fix's own timestamp. Many getters are aliases
 * (getLng, getLongitude and fiftyninewfximhtw all return longitude), so a field change shows
 * through every name. distanceTo passes the stored latitude and longitude to
 * Location.distanceBetween whatever coordinateType says.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.os.Bundle;

/**
 * One position that the location SDK hands its listeners: where (longitude, latitude, in the
 * coordinate type given), how good (accuracy), how it moved (speed, bearing), when (time, the
 * system clock, and elapsed realtime), and where it came from (provider, source).
 */
public class DIDILocation {

    public static final String SOURCE_GPS = "gps";
    public static final String SOURCE_NLP_WIFI = "nlp_wifi";
    public static final String SOURCE_NLP_CELL = "nlp_cell";
    public static final String SOURCE_FLP_FLP = "flp_flp";
    public static final String SOURCE_FLP_GPS = "flp_gps";
    public static final String SOURCE_FLP_VDR = "flp_vdr";
    public static final String SOURCE_FLP_INERTIAL = "flp_inertial";
    public static final String SOURCE_FLP_BLUETOOTH_GPS = "flp_bluetooth_gps";
    public static final String SOURCE_FLP_BLUETOOTH_FLP = "flp_bluetooth_flp";

    /**
     * coordinateType holds one of these two. A new object and a platform fix start as WGS84 (0); a
     * network answer is GCJ02 (1).
     */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private double longitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float speed;
    private float bearing;
    /**
     * time is the fix's own timestamp, while localTime below is the device clock when this object
     * was made, so the two can differ.
     */
    private long time;
    /**
     * In milliseconds: fromOsLocation divides the platform's nanoseconds by 1,000,000.
     */
    private long elapsedRealtime;
    private String provider;
    private String source;
    private int coordinateType = COORDINATE_TYPE_WGS84;
    /**
     * Zero means no error, and isEffective rejects any other value. No factory or setter here
     * assigns it; only copyOf carries it over.
     */
    private int error;
    private long localTime;
    private Bundle extras;

    public DIDILocation() {
    }

    public static DIDILocation copyOf(DIDILocation from) {
        if (from == null) {
            return null;
        }
        // Every field is copied, including error and localTime, so the copy passes or fails
        // isEffective exactly as the original and keeps its arrival time.
        DIDILocation to = new DIDILocation();
        to.longitude = from.longitude;
        to.latitude = from.latitude;
        to.altitude = from.altitude;
        to.accuracy = from.accuracy;
        to.speed = from.speed;
        to.bearing = from.bearing;
        to.time = from.time;
        to.elapsedRealtime = from.elapsedRealtime;
        to.provider = from.provider;
        to.source = from.source;
        to.coordinateType = from.coordinateType;
        to.error = from.error;
        // new Bundle(extras) is a shallow copy. The copy has its own key map, so adding a key to
        // one does not touch the other, but object values are shared.
        to.extras = from.extras == null ? null : new Bundle(from.extras);
        to.localTime = from.localTime;
        return to;
    }

    /**
     * A copy of the location at another place.
     */
    public static DIDILocation withLatLng(DIDILocation from, double latitude, double longitude) {
        // Only the position changes. Accuracy, time, source, coordinate type and localTime stay
        // those of from.
        DIDILocation to = copyOf(from);
        to.latitude = latitude;
        to.longitude = longitude;
        return to;
    }

    /**
     * A location of the platform, as a GPS fix.
     */
    public static DIDILocation fromOsLocation(Location location) {
        DIDILocation to = new DIDILocation();
        to.longitude = location.getLongitude();
        to.latitude = location.getLatitude();
        to.altitude = location.getAltitude();
        to.accuracy = location.getAccuracy();
        to.speed = location.getSpeed();
        to.bearing = location.getBearing();
        to.time = location.getTime();
        // Integer division truncates: 1,234,567,999 ns gives 1234 ms.
        to.elapsedRealtime = location.getElapsedRealtimeNanos() / 1000000L;
        to.provider = location.getProvider();
        // Always marked gps, whatever the platform provider was; fromLocation keeps this source
        // and replaces only provider.
        to.source = SOURCE_GPS;
        to.extras = location.getExtras();
        to.localTime = System.currentTimeMillis();
        return to;
    }

    /**
     * The network location's answer as a location (GCJ-02, provider "network"), from the source
     * given or the Wi-Fi network location; null for no answer.
     */
    public static DIDILocation fromLocData(LocData data, String source) {
        if (data == null) {
            return null;
        }
        DIDILocation to = new DIDILocation();
        to.longitude = data.lon;
        to.latitude = data.lat;
        to.accuracy = data.accuracy;
        to.time = data.timestamp;
        to.elapsedRealtime = data.elapsedRealtime;
        to.provider = "network";
        // A null source falls back to nlp_wifi, so a cell answer is labelled nlp_cell only when
        // SOURCE_NLP_CELL is passed.
        to.source = source == null ? SOURCE_NLP_WIFI : source;
        // Network answers are GCJ-02 while platform fixes start as WGS-84, so readers check
        // getCoordinateType before comparing positions from both.
        to.coordinateType = COORDINATE_TYPE_GCJ02;
        // An empty Bundle rather than null, so getExtras on a network location is non-null unless
        // setExtras replaces it.
        to.extras = new Bundle();
        to.localTime = System.currentTimeMillis();
        return to;
    }

    /**
     * A location of the platform from the provider given, in the coordinate type given, received at
     * the device time given.
     */
    public static DIDILocation fromLocation(Location location, String provider, int coordinateType, long localTime) {
        // fromOsLocation sets the gps source and the current time. The caller's provider,
        // coordinate type and arrival time then replace theirs, and source stays gps.
        DIDILocation to = fromOsLocation(location);
        to.provider = provider;
        to.coordinateType = coordinateType;
        to.localTime = localTime;
        return to;
    }

    /**
     * A location that can be used: no error, and a position other than 0,0.
     */
    public boolean isEffective() {
        // Exactly 0,0 counts as no fix: latitude 0 and longitude 0 fails even with error 0, while
        // 0 and 5 passes.
        return error == 0 && !(latitude == 0 && longitude == 0);
    }

    /**
     * The device's time when the location came.
     */
    public long getLocalTime() {
        return localTime;
    }

    /** The forms in which the track upload asks for the location's values. */
    public double fiftyninewfximhtw() {
        return longitude;
    }

    public double fiftynineqlabfm() {
        return latitude;
    }

    public float fiftyninehdpar() {
        return accuracy;
    }

    public float fiftyninendqqf() {
        return bearing;
    }

    public float fiftyninegazqxbo() {
        return speed;
    }

    public double fiftyninewsdremq() {
        return altitude;
    }

    public long fiftyninefukef() {
        return time;
    }

    /**
     * Returns localTime, the device arrival time, while fiftyninefukef above returns the fix's own
     * time.
     */
    public long fiftyninetijbrndeb() {
        return localTime;
    }

    public int fiftyninedybylz() {
        return coordinateType;
    }

    public String fiftyninenrmbull() {
        return provider;
    }

    /**
     * The distance in metres between two locations, 0 when either is missing.
     */
    public static double distanceBetween(DIDILocation a, DIDILocation b) {
        // A null a gives 0 without looking at b, and a null b also gives 0 through distanceTo, so
        // 0 does not prove the points coincide.
        return a == null ? 0 : a.distanceTo(b);
    }

    /**
     * The distance in metres to another location, 0 for none.
     */
    public double distanceTo(DIDILocation other) {
        if (other == null) {
            return 0;
        }
        // With a one-slot array, distanceBetween fills only results[0] with the distance in metres
        // as a float, which is widened to double on return.
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results);
        return results[0];
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * getLng and getLat read the same fields as getLongitude and getLatitude.
     */
    public double getLng() {
        return longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    /**
     * getTimeMs and setTimeMs read and write the same time field as getTime and setTime.
     */
    public long getTimeMs() {
        return time;
    }

    public void setTimeMs(long time) {
        this.time = time;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public String getProvider() {
        return provider;
    }

    public String getSource() {
        return source;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public int getError() {
        return error;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        // Leaves out altitude, bearing, coordinate type, error, localTime and extras, so two
        // different locations can print alike.
        return "DIDILocation{lng=" + longitude + ", lat=" + latitude + ", acc=" + accuracy
                + ", spd=" + speed + ", time=" + time + ", provider=" + provider + ", source=" + source + "}";
    }
}
