/*
 * Turns raw GPS fixes into NavLocation objects for navigation. Fixes are pushed in through
 * onLocation, which filters them, records them, converts them and forwards them to the observer.
 * They can also be pulled through getLocation, which polls the optional LocationClient.
 * lastLocation is shared by all paths: it is the pull cache, the reference for the duplicate
 * filter and the source of the direction fallback. setObserver and removeObserver both clear it,
 * so a new observer never sees a fix cached for the previous one.
 */
package navi.poi;

import ca.GpsLocation;
import gps.GpsRecorder;
import gps.LocationClient;

import com.didi.hawaii.log.HWLog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import locating.LocationSource;
import position.NavLocation;

public class LocationProvider implements LocationSource {
    /**
     * Most recent accepted fix. It is null until the first fix arrives and again after setObserver
     * or removeObserver.
     */
    public GpsLocation lastLocation;
    public com.didi.hawiinav.location.fiftynineiwnxg_2 observer;
    /**
     * Compared with the difference between the time fields of two fixes, not with wall-clock time.
     */
    public static final int MIN_INTERVAL_MS = 700;
    /**
     * Optional pull source. While it is null, getLocation can only return the cached fix.
     */
    public LocationClient locationProvider = null;

    @Override
    public NavLocation getLocation() {
        // A null result from the client keeps the previous cache, so callers get the last known
        // fix rather than null.
        if (locationProvider != null) {
            GpsLocation location = locationProvider.getLocation();
            if (location != null) {
                lastLocation = location;
            }
        }
        // Conversion can still yield null if the cached fix is not real GPS or VDR.
        if (lastLocation != null) {
            return toSdkLocation(lastLocation);
        } else {
            return null;
        }
    }

    @Override
    public void removeObserver(com.didi.hawiinav.location.fiftynineiwnxg_2 observer) {
        // Both fields are cleared whatever observer is passed in.
        this.observer = null;
        this.lastLocation = null;
    }

    @Override
    public double getSpeed() {
        // Goes through getLocation, so reading the speed also polls the client and may refresh
        // lastLocation; with no fix it returns 0.
        NavLocation location = getLocation();
        if (location == null) {
            return 0;
        }
        return location.speed;
    }

    public void onLocation(GpsLocation gpsLocation, int i, String s) {
        GpsLocation strict_location;
        GpsLocation location;

        // A nonzero i, a null fix or a fix that is not real GPS or VDR is dropped without touching
        // any state.
        if ( i!=0 || gpsLocation==null || !gpsLocation.isRealGpsOrVdr() ){
            return;
        }

        location = gpsLocation;
        // drop an update that repeats the previous one within MIN_INTERVAL_MS
        strict_location = lastLocation;
        // With a previous time of 10000 and a new time of 10500, the gap is 500, which is under
        // 700, so a fix at the same location is dropped. At 10700 the gap is 700, which is not
        // under the limit, so the fix is kept. A time of 0 or less skips the filter.
        if (strict_location != null && location.time > 0 && (location.time - strict_location.time) < MIN_INTERVAL_MS) {
            boolean unchanged = strict_location.isSameLocation(location);
            if (unchanged) {
                HWLog.fiftyninenvcdvzxzu("hw", "onLocationChanged return.");
                return;
            }
        }

        // Recorded before conversion, so every accepted fix is recorded even when no observer is
        // set.
        GpsRecorder.addGpsPoint(location);

        NavLocation loc;

        // Converted before lastLocation is replaced, so the direction fallback in toSdkLocation
        // reads the previous fix and not this one.
        loc = toSdkLocation(location);
        lastLocation = location;

        if (observer != null && loc != null) {
            observer.fiftynineiwnxg(loc);
        } else {
            HWLog.fiftyninenvcdvzxzu("hw", "mLocationObserver == null && loc == null");
        }
    }

    @Override
    public void setObserver(com.didi.hawiinav.location.fiftynineiwnxg_2 observer) {
        // Clearing the cache means the first fix after a new observer skips both the duplicate
        // filter and the direction fallback.
        this.observer = observer;
        this.lastLocation = null;
    }

    public final NavLocation toSdkLocation(GpsLocation location) {
        if ( location == null || !location.isRealGpsOrVdr()) {
            return null;
        }

        NavLocation loc  = new NavLocation();
        loc.status = 2;
        loc.latitude = location.getLatitude();
        loc.longitude = location.getLongitude();
        loc.altitude = location.getAltitude();
        loc.accuracy = location.getAccuracy();
        // accuracyRevised starts out equal to the raw accuracy.
        loc.accuracyRevised = location.getAccuracy();
        loc.direction = location.getDirection();
        loc.speed = location.getSpeed();
        loc.timestamp = location.getTimestamp();
        loc.flpBearing = location.getHeadingAccuracy();
        loc.flpConfidence = location.getVdrConfidence();
        loc.flpVdrConfidence = location.getFlpVdrConfidence();
        loc.flpStatus = location.getFlpStatus();
        loc.localTime = location.localTime;

        loc.orgLng = location.orgLng;
        loc.orgLat = location.orgLat;
        loc.orgAcc = location.orgAcc;
        loc.orgDir = location.orgDir;

        loc.satellitesNum = location.satellitesNum;
        loc.isBeiDou = location.isBeiDou;

        // A direction within 1e-5 of zero counts as missing and takes the previous fix's
        // direction; for example, a previous 87.5 and a new 0.0 give 87.5. With no previous fix,
        // the 0 is kept.
        if ( null != lastLocation && Math.abs(location.getDirection()) < 0.00001 ) {
            loc.direction = lastLocation.getDirection();
        }

        String sourceName =  location.getSourceName();
        String flpSourceName =  DIDILocation.SOURCE_FLP_FLP;

        //record loc's provider name
        HWLog.fiftyninenvcdvzxzu("hw", "getLocationResult_s1=" + sourceName + ",s2=" + flpSourceName );

        // VDR maps to 1, inertial to 2, the four Bluetooth source names to 3 and FLP to 4. Any
        // other source name leaves gpsSource at its default.
        if ( location.getSourceName().equals(  DIDILocation.SOURCE_FLP_VDR ) ) {
            loc.gpsSource = 1;
        } else if ( location.getSourceName().equals(  DIDILocation.SOURCE_FLP_INERTIAL ) ) {
            loc.gpsSource = 2;
        }

        if ( location.getSourceName().equals(DIDILocation.SOURCE_FLP_BLUETOOTH_GPS )) {
            loc.gpsSource = 3;
        }
        if ( location.getSourceName().equals(DIDILocation.SOURCE_FLP_BLUETOOTH_FLP )) {
            loc.gpsSource = 3;
        }
        if ( location.getSourceName().equals(DIDILocation.SOURCE_BLUETOOTH_GPS )) {
            loc.gpsSource = 3;
        }
        if ( location.getSourceName().equals(DIDILocation.SOURCE_BLUETOOTH_CALCULATOR )) {
            loc.gpsSource = 3;
        }

        if ( location.getSourceName().equals( DIDILocation.SOURCE_FLP_FLP ) ) {
            loc.gpsSource = 4;
        }

        return loc;
    }

    /**
     * Enables polling in getLocation and getSpeed; passing null turns it off again.
     */
    public void setLocationProvider(LocationClient locationProvider) {
        this.locationProvider = locationProvider;
    }
}
