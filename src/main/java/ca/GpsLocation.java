/*
 * Holds one position fix as public fields: coordinates, accuracy, heading, speed, timestamps,
 * provider and source details, plus the org values kept next to the main ones. Getters and setters
 * just read and write those fields. Provider checks decide whether a fix came from GPS or VDR by a
 * case-insensitive substring match. isSameLocation compares two fixes field by field.
 */
package ca;

/**
 * GPS 位置快照。
 */
public class GpsLocation {
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";

    public static final int GPS_STATUS_DISABLED = 0;
    public static final int GPS_STATUS_ENABLED = 1;
    public static final int GPS_STATUS_DENIED = 2;
    public static final int GPS_STATUS_AVAILABLE = 3;
    public static final int GPS_STATUS_UNAVAILABLE = 4;
    public static final int GPS_STATUS_UNKNOWN = -1;

    public static final int ERROR_TYPE_OK = 0;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_BAD_JSON = 2;
    public static final int ERROR_TYPE_WGS84 = 4;
    public static final int ERROR_TYPE_UNKNOWN = 404;

    /**
     * localTime and several fields below start at -1 rather than 0 until a caller sets them.
     */
    public long localTime = -1L;
    public double latitude = 0.0D;
    public double longitude = 0.0D;
    public float accuracy = 0.0F;
    public float direction = -1.0F;
    public float velocity = 0.0F;
    public long time = 0L;
    public double altitude = 0.0D;
    public String provider = "";
    public String source = "";
    public float phoneDirection = -1.0F;
    public String flpPoint = "";
    public int satellitesNum = -1;
    public float headingAccuracy = -1.0F;
    public float vdrConfidence = -1.0F;
    public int sourceType = -1;
    public int fixType = 0;
    public double orgLng = -1.0D;
    public double orgLat = -1.0D;
    public float orgDir = -1.0F;
    public float orgAcc = -1.0F;
    public boolean isBeiDou = false;

    public String getExtra() {
        return null;
    }

    /**
     * Case-insensitive substring test: "GPS" or "fused_vdr" give true, "network" gives false.
     * provider must not be null, or toLowerCase throws NullPointerException.
     */
    public static boolean isGpsOrVdr(String provider) {
        return provider.toLowerCase().contains(GPS_PROVIDER) || provider.toLowerCase().contains("vdr");
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setFlpPoint(String flpPoint) {
        this.flpPoint = flpPoint;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getDescription() {
        return null;
    }

    public long getTime() {
        return time;
    }

    public void setSatellitesNum(int satellitesNum) {
        this.satellitesNum = satellitesNum;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getHeadingAccuracy() {
        return headingAccuracy;
    }

    public void setHeadingAccuracy(float headingAccuracy) {
        this.headingAccuracy = headingAccuracy;
    }

    public float getVdrConfidence() {
        return vdrConfidence;
    }

    public void setVdrConfidence(float vdrConfidence) {
        this.vdrConfidence = vdrConfidence;
    }

    public float getDirection() {
        return direction;
    }

    public double getOrgLat() {
        return orgLat;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSatellitesNum() {
        return satellitesNum;
    }

    /**
     * Matches only on exact equality of latitude, longitude, direction, altitude, accuracy and
     * velocity; time, provider and source are ignored. A NaN in any of these fields makes even a
     * fix compared with itself return false, since NaN never equals NaN under ==.
     */
    public boolean isSameLocation(GpsLocation other) {
        if (other == null) {
            return false;
        }
        return latitude == other.latitude && longitude == other.longitude
                && direction == other.direction && altitude == other.altitude
                && accuracy == other.accuracy && velocity == other.velocity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getOrgLng() {
        return orgLng;
    }

    public void setOrgLng(double orgLng) {
        this.orgLng = orgLng;
    }

    public void setOrgLat(double orgLat) {
        this.orgLat = orgLat;
    }

    public float getOrgDir() {
        return orgDir;
    }

    public void setOrgDir(float orgDir) {
        this.orgDir = orgDir;
    }

    public String getProvider() {
        return provider;
    }

    public float getOrgAcc() {
        return orgAcc;
    }

    public void setOrgAcc(float orgAcc) {
        this.orgAcc = orgAcc;
    }

    public String getFlpPoint() {
        return flpPoint;
    }

    /**
     * Delegates to isRealGpsOrVdr, so it follows the same helper guard and substring rule.
     */
    public boolean isFromGps() {
        return isRealGpsOrVdr();
    }

    /**
     * Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
     */
    public String getLngLatString() {
        return longitude + "," + latitude;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setFixType(int fixType) {
        this.fixType = fixType;
    }

    public int getFixType() {
        return fixType;
    }

    /**
     * Uses the same substring rule as isGpsOrVdr on this fix's provider, but first passes provider
     * to the helper and returns false whenever it answers true.
     */
    public boolean isRealGpsOrVdr() {
        if (com.didi.hawaii.utils.fiftyninedehiwnahj_2.fiftyninedehiwnahj(provider)) {
            return false;
        }
        return provider.toLowerCase().contains(GPS_PROVIDER) || provider.toLowerCase().contains("vdr");
    }

    public String getSource() {
        return source;
    }

    /**
     * Like getLngLatString, puts longitude before latitude; vdrConfidence is the value tagged
     * nvdrc:.
     */
    @Override
    public String toString() {
        return "[" + longitude + ", " + latitude + ", " + velocity + ", " + time + ", " + localTime + ", " + provider + ", " + direction + ", " + headingAccuracy + ", nvdrc:" + vdrConfidence + ", " + fixType + ", " + sourceType + ", " + source + ", " + satellitesNum + ", " + isBeiDou + "]";
    }
}
