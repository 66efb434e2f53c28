/*
 * Room entity for the "track" table, with one row per recorded point. Each row combines the phone
 * value with embedded location, sensor and order snapshots and an optional map extra-point blob.
 * Embedded fields are flattened into the same row, so every column name across the nested classes
 * must stay distinct. Each nested class has a factory that copies current state: from a
 * DIDILocation, from a SensorCollector, or from the order currently being served.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.didi.mapbizinterface.protobuf.MapTrackExtraPointData;
import com.didi.sdk.foundation.tools.SensorCollector;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import app.serving.ServingDelegate;
import order.ServingOrderInfo;

@Entity(tableName = "track")
public final class Track {

    /**
     * TYPE_UNKNOWN and TYPE_OFFLINE share the value 0, so a stored carpool flag of 0 cannot tell
     * them apart.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_OFFLINE = 0;

    /**
     * Left null before insert so Room assigns the id; TrackDao.deleteOldTracks treats ids at or
     * below a given value as the oldest rows.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Long mId;

    @ColumnInfo(name = "phone")
    public String mPhone;

    @Embedded
    public LocationData mLocationData;
    @Embedded
    public SensorData mSensorData;
    @Embedded
    public OrderData mOrderData;

    /**
     * Room needs a registered converter for this type; MapDataTypeConverter maps it to bytes and
     * back.
     */
    @ColumnInfo(name = "map_extra_point_data")
    public MapTrackExtraPointData mMapExtraPointData;

    public static final class LocationData {
        @ColumnInfo(name = "lng")
        public double mLng;
        @ColumnInfo(name = "lat")
        public double mLat;
        @ColumnInfo(name = "timestamp")
        public long mTimestamp;
        @ColumnInfo(name = "accuracy")
        public double mAccuracy;
        @ColumnInfo(name = "speed")
        public double mSpeed;
        @ColumnInfo(name = "direction")
        public double mDirection;
        @ColumnInfo(name = "provider")
        public String mProvider;

        /**
         * Returns null for a null location; bearing is stored as direction and the fix time as the
         * timestamp.
         */
        public static LocationData fromLocation(DIDILocation location) {
            if (location == null) {
                return null;
            }
            LocationData locationData = new LocationData();
            locationData.mLat = location.getLatitude();
            locationData.mLng = location.getLongitude();
            locationData.mTimestamp = location.getTime();
            locationData.mAccuracy = location.getAccuracy();
            locationData.mSpeed = location.getSpeed();
            locationData.mDirection = location.getBearing();
            locationData.mProvider = location.getProvider();
            return locationData;
        }

    }

    public static final class SensorData {
        @ColumnInfo(name = "accelerometer_x")
        public float mAccelerometerX;
        @ColumnInfo(name = "accelerometer_y")
        public float mAccelerometerY;
        @ColumnInfo(name = "accelerometer_z")
        public float mAccelerometerZ;
        @ColumnInfo(name = "orientation_yaw")
        public float mOrientationYaw;
        @ColumnInfo(name = "orientation_roll")
        public float mOrientationRoll;
        @ColumnInfo(name = "orientation_pitch")
        public float mOrientationPitch;

        /**
         * Unlike fromLocation there is no null check, so a null sensor throws; azimuth is stored
         * as yaw.
         */
        public static SensorData fromSensor(SensorCollector sensor) {
            SensorData data = new SensorData();
            data.mAccelerometerX = sensor.getAccelX();
            data.mAccelerometerY = sensor.getAccelY();
            data.mAccelerometerZ = sensor.getAccelZ();
            data.mOrientationYaw = sensor.getOrientationAzimuth();
            data.mOrientationRoll = sensor.getOrientationRoll();
            data.mOrientationPitch = sensor.getOrientationPitch();
            return data;
        }
    }

    public static final class OrderData {
        @ColumnInfo(name = "flag_carpool")
        public final int mCarpool;
        @ColumnInfo(name = "order_status")
        public final int mOrderStatus;

        @ColumnInfo(name = "track_id")
        public String mTrackId;

        public OrderData(int orderStatus, String trackId, int carpool) {
            mCarpool = carpool;
            mOrderStatus = orderStatus;
            mTrackId = trackId;
        }

        /**
         * With no current order the result is status 0, a null track id and TYPE_OFFLINE.
         */
        public static OrderData fromCurrentOrder() {
            int orderStatus = 0;
            String trackId = null;
            int carpoolType = TYPE_OFFLINE;
            ServingOrderInfo servingOrderInfo = ServingDelegate.getInstance().getServingInfo()
                    .getCurrentOrder();
            if (servingOrderInfo != null) {
                // Carpool orders are tracked by their travel id instead of the order id.
                trackId = servingOrderInfo.isCarpool() ? servingOrderInfo.getTravelId() : servingOrderInfo.getOrderId();
                // A carpool order gets flag 1 and its travel id; any other order gets TYPE_UNKNOWN
                // (0) and its order id.
                carpoolType = servingOrderInfo.isCarpool() ? TYPE_ONLINE : TYPE_UNKNOWN;
                orderStatus = servingOrderInfo.getOrderStatus();
            }
            return new OrderData(orderStatus, trackId, carpoolType);
        }
    }
}
