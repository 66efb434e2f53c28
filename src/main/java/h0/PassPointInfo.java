/*
 * Describes one point on a driver's trip for an order, with its kind codes, coordinates, circle
 * index and radius, and address name. The POINT_TYPE_* values match the codes listed for
 * pointType. Coordinates are held twice, as lat/lng doubles and as a LatLng; each setter changes
 * only its own field, so callers must keep both in step themselves.
 */
package h0;

import com.didi.common.map.model.LatLng;

import java.util.Objects;

/**
 * 车主途径点
 * 上下客点、车主位置点、其它途经点
 */
public class PassPointInfo {
    // 上客点
    public static final int PASS_POINT_GET_ON_TYPE = 0;
    // 下客点
    public static final int PASS_POINT_GET_OFF_TYPE = 1;
    // 车主位置点
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;
    // 无效值
    public static final int INVALID_VALUE = -1;
    // 起点
    public static final int POINT_TYPE_START = 0;
    // 终点
    public static final int POINT_TYPE_DESTINATION = 1;
    // 普通途径点
    public static final int POINT_TYPE_PASS = 2;

    // 订单ID
    public long orderId;
    // OD类型
    public int odType;
    // 点类型 0：起点 1：终点 2：普通途径点
    public int pointType;
    /**
     * Independent of latLng: setLat or setLng leaves latLng as it was, and equals compares both,
     * so two points with the same lat/lng but a different latLng are unequal.
     */
    public double lat;
    public double lng;
    // 圆形index
    public int circleIndex = -1;
    // 圆形半径
    public float circleRadius = 0.0F;
    // 上下车点名称
    public String pointAddressName;
    // 坐标点
    public LatLng latLng;

    /**
     * Leaves circleIndex at -1, the INVALID_VALUE, and circleRadius at 0.
     */
    public PassPointInfo() {
    }

    public int getOdType() {
        return odType;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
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

    public int getCircleIndex() {
        return circleIndex;
    }

    public void setCircleIndex(int circleIndex) {
        this.circleIndex = circleIndex;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public String getPointAddressName() {
        return pointAddressName;
    }

    public void setPointAddressName(String pointAddressName) {
        this.pointAddressName = pointAddressName;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Prints every field except latLng.
     */
    @Override
    public String toString() {
        return "DidiPassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                ", circleIndex=" + circleIndex +
                ", circleRadius=" + circleRadius +
                ", pointAddressName='" + pointAddressName + '\'' +
                '}';
    }

    /**
     * An exact class match is required, so a subclass instance never equals a PassPointInfo.
     * Doubles and floats go through compare, not ==: lat 0.0 and -0.0 are unequal here, while two
     * NaN values are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PassPointInfo that = (PassPointInfo) o;
        return orderId == that.orderId
                && odType == that.odType
                && pointType == that.pointType
                && Double.compare(that.lat, lat) == 0
                && Double.compare(that.lng, lng) == 0
                && circleIndex == that.circleIndex
                && Float.compare(that.circleRadius, circleRadius) == 0
                && Objects.equals(pointAddressName, that.pointAddressName)
                && Objects.equals(latLng, that.latLng);
    }

    /**
     * Hashes the same nine fields that equals compares, so equal points land in the same bucket of
     * a HashMap or HashSet.
     */
    @Override
    public int hashCode() {
        return Objects.hash(orderId, odType, pointType, lat, lng, circleIndex, circleRadius, pointAddressName, latLng);
    }
}
