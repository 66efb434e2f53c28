/*
 * Holds one location fix as float coordinates, a byte source code and several timestamps, with a
 * getter and setter for most fields. toSource turns a DIDILocation's string source into one of the
 * byte codes 0 to 4, or -1 when none match. isSourceValid and isNonGpsSource then sort those
 * codes. toLocation builds an android.location.Location from the fix, stamped with this phone's
 * localTime and localElapsedRealtime rather than timestapLoc.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class BluetoothLocation {

    /**
     * location from gps that is not processed by FLP
     */
    public static final byte SOURCE_GPS = 0;

    /**
     * location from gps that is processed by FLP
     */
    public static final byte SOURCE_FLP_GPS = 1;

    /**
     * FLP-produced code; isNonGpsSource treats it as non-GPS.
     */
    public static final byte SOURCE_FLP_FLP = 2;

    /**
     * location from vdr that is processed by FLP
     */
    public static final byte SOURCE_FLP_VDR = 3;

    /**
     * Highest valid code; isSourceValid uses it as its upper bound.
     */
    public static final byte SOURCE_FLP_INERTIAL = 4;

    /**
     * loc source unknow
     */
    public static final byte SOURCE_UNKNOWN = -1;


    public float lng;
    public float lat;
    public float accuracy;
    public float bearing;
    public float speed;
    public float altitude;

    public byte source;

    /**
     * Stored and printed but not used by toLocation, which takes localTime instead.
     */
    public long timestapLoc;

    //手机系统的时间戳
    public long timestapMobile;


    /**
     * SystemClock.elapsedRealtime
     */
    public long localElapsedRealtime;

    /**
     * Wall-clock time that toLocation writes into the Location.
     */
    public long localTime;


    public long getTimestapLoc() {
        return this.timestapLoc;
    }

    public long getTimestapMobile() {
        return this.timestapMobile;
    }

    public long getLocalTime() {
        return this.localTime;
    }

    public float getLongitude() {
        return this.lng;
    }

    public float getLatitude() {
        return this.lat;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public float getBearing() {
        return this.bearing;
    }

    public float getSpeed() {
        return this.speed;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public byte getSource() {
        return this.source;
    }


    public void setLongitude(float value) {
        this.lng = value;
    }

    public void setLatitude(float value) {
        this.lat = value;
    }

    public void setAccuracy(float value) {
        this.accuracy = value;
    }

    public void setBearing(float value) {
        this.bearing = value;
    }

    public void setSpeed(float value) {
        this.speed = value;
    }

    public void setAltitude(float value) {
        this.altitude = value;
    }

    public void setSource(byte source) {
        this.source = source;
    }

    public void setTimestapLoc(long timestapLoc) {
        this.timestapLoc = timestapLoc;
    }

    public void setTimestapMobile(long timestapMobile) {
        this.timestapMobile = timestapMobile;
    }


    public void setLocalTime(long t) {
        this.localTime = t;
    }

    public boolean isSourceValid() {
        // Accepts exactly the codes 0 to 4, so SOURCE_UNKNOWN (-1) and any larger value count as
        // invalid.
        if (this.source < 0 || this.source > SOURCE_FLP_INERTIAL) {
            return false;
        }
        return true;
    }

    public boolean isNonGpsSource() {
        // Only the two GPS-based codes return false; every other value, SOURCE_UNKNOWN included,
        // counts as non-GPS.
        if (this.source == SOURCE_FLP_GPS || this.source == SOURCE_GPS) {
            return false;
        } else {
            return true;
        }
    }




    public static final String LOCATION_PROVIDER = "didi_bluetooth_transfer";

    /**
     * Needs a non-null location. Because equals is called on the constants, a null source string
     * falls through to SOURCE_UNKNOWN instead of throwing.
     */
    public static byte toSource(DIDILocation location) {
        String source = location.getSource();
        if (DIDILocation.SOURCE_FLP_FLP.equals(source)) {
            return SOURCE_FLP_FLP;
        } else if (DIDILocation.SOURCE_GPS.equals(source)) {
            return SOURCE_GPS;
        } else if (DIDILocation.SOURCE_FLP_GPS.equals(source)) {
            return SOURCE_FLP_GPS;
        } else if (DIDILocation.SOURCE_FLP_VDR.equals(source)) {
            return SOURCE_FLP_VDR;
        } else if (DIDILocation.SOURCE_FLP_INERTIAL.equals(source)) {
            return SOURCE_FLP_INERTIAL;
        }
        return SOURCE_UNKNOWN;
    }

    public Location toLocation() {
        // The provider name marks the resulting Location as coming from this transfer path.
        Location location = new Location(LOCATION_PROVIDER);
        location.setLatitude(Utils.floatToDouble(lat));
        location.setLongitude(Utils.floatToDouble(lng));
        location.setAccuracy(accuracy);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setAltitude(Utils.floatToDouble(altitude));
        //使用手机的time和elapsedRealtime
        location.setTime(localTime);
        // Converts milliseconds to nanoseconds in long arithmetic: 5,000 ms becomes 5,000,000,000
        // ns, which is past the int range.
        location.setElapsedRealtimeNanos(localElapsedRealtime * 1000000);
        return location;
    }

    @Override
    public String toString() {
        return "BluetoothLocationWrapper{" +
                "lng=" + lng +
                ", lat=" + lat +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", altitude=" + altitude +
                ", source=" + source +
                ", timestapLoc=" + timestapLoc +
                ", timestapMobile=" + timestapMobile +
                ", localElapsedRealtime=" + localElapsedRealtime +
                ", localTime=" + localTime +
                '}';
    }

    public void setLocalElapsedRealtime(long localElapsedRealtime) {
        this.localElapsedRealtime = localElapsedRealtime;
    }

    public long getLocalElapsedRealtime() {
        return localElapsedRealtime;
    }

}
