/*
 * Holds one point of an order: the order id, odType, pointType and a latitude/longitude pair.
 * Every field starts at -1, the same value as INVALID_VALUE, so a field that was never set reads
 * as -1. The constants are grouped by prefix, POINT_TYPE_ and PASS_POINT_. The class never checks
 * the values stored in its fields against these constants.
 */
package navi2;

public class PassPointInfo {

    public long orderId = -1;
    public int odType = -1;
    public int pointType = -1;
    public double lat = -1;
    public double lng = -1;
    /**
     * These are the pointType values that the toString output and getPointType report. The setter
     * accepts any int.
     */
    public static final int POINT_TYPE_START = 0;
    public static final int POINT_TYPE_DESTINATION = 1;
    public static final int POINT_TYPE_PASS = 2;
    public static final int PASS_POINT_GET_ON_TYPE = 0;
    public static final int PASS_POINT_GET_OFF_TYPE = 1;
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;
    public static final int INVALID_VALUE = -1;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOdType() {
        return odType;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        // The string includes all five fields, pointType among them, even though it sits apart
        // from the other accessors.
        return "PassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }
}
