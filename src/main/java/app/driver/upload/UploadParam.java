/*
 * Plain data record for one driver report: location fix, vehicle and driver details, identifiers,
 * app and phone state, timing values and tag lists. Values are collected on the nested Builder
 * through chained setters and copied field by field into a new UploadParam by build(). Every field
 * is public and mutable after construction, and nothing is validated. Fields that were never set
 * keep Java defaults, 0 for numbers and null for strings and lists. osType is the one field
 * outside the Builder and starts as "Android" in every instance.
 */
package app.driver.upload;

import java.util.List;

public class UploadParam {
    /**
     * 定位坐标：经度 (double)
     */
    public double longitude;
    /**
     * 定位坐标：纬度 (double)
     */
    public double latitude;
    /**
     * 定位坐标：方向 (float)
     */
    public float bearing;
    /**
     * 定位坐标：速度 (float)
     */
    public float speed;
    /**
     * 定位坐标：精度 (float)
     */
    public float accuracy;
    /**
     * 车辆信息：车牌号 (string)
     */
    public String plateNumber;
    /**
     * 车辆信息：车辆型号 (string)
     */
    public String vehicleModel;
    /**
     * 车辆信息：车辆颜色 (string)
     */
    public String vehicleColor;
    /**
     * 车辆信息：车座位数 (int)
     */
    public int seatCount;
    /**
     * 车辆信息：车辆类型 (int)
     */
    public int vehicleType;
    /**
     * 司机信息：司机手机号 (string)
     */
    public String driverPhone;
    /**
     * 司机信息：司机姓名 (string)
     */
    public String driverName;
    /**
     * 相关标识：城市code (string)
     */
    public String cityCode;
    /**
     * 相关标识：DeviceId (string)
     */
    public String deviceId;
    /**
     * 应用相关：AppVersion (string)
     */
    public String appVersion;
    /**
     * 应用相关：sdk版本 (string)
     */
    public String sdkVersion;
    /**
     * Not copied from the Builder, which has no matching setter, so callers can only change it by
     * assigning the public field after construction.
     */
    public String osType = "Android";
    /**
     * 手机相关：手机电量 (int)
     */
    public int batteryLevel;
    /**
     * 手机相关：网络类型 (int)
     */
    public int networkType;
    /**
     * 当前时间戳(毫秒) (long)
     */
    public long timestampMs;
    /**
     * 最近一次定位时间戳 (long)
     */
    public long lastSeenMs;
    /**
     * 起始时间戳 (long)
     */
    public long startTimeMs;
    /**
     * 心跳上传间隔(毫秒) (long)
     */
    public long heartbeatMs;
    /**
     * 一级标签 (int list)
     */
    public List<Integer> tagIds;
    /**
     * 二级标签 (int list)
     */
    public List<Integer> secondaryTagIds;
    /**
     * 手机相关：运营商网络名称 (string)
     */
    public String carrierName;

    /**
     * Public, so it can be called directly with a Builder as well as through build(). Each value
     * is read from the builder once, so later setter calls on the same builder do not alter this
     * instance's numbers or strings.
     */
    public UploadParam(Builder builder) {
        appVersion = builder.appVersion;
        deviceId = builder.deviceId;
        vehicleType = builder.vehicleType;
        driverPhone = builder.driverPhone;
        driverName = builder.driverName;
        cityCode = builder.cityCode;
        vehicleColor = builder.vehicleColor;
        timestampMs = builder.timestampMs;
        networkType = builder.networkType;
        lastSeenMs = builder.lastSeenMs;
        heartbeatMs = builder.heartbeatMs;
        startTimeMs = builder.startTimeMs;
        // Only the list references are copied, so this object, its builder and every other
        // UploadParam built from that builder share the same tagIds and secondaryTagIds lists.
        tagIds = builder.tagIds;
        secondaryTagIds = builder.secondaryTagIds;
        speed = builder.speed;
        latitude = builder.latitude;
        longitude = builder.longitude;
        bearing = builder.bearing;
        accuracy = builder.accuracy;
        plateNumber = builder.plateNumber;
        vehicleModel = builder.vehicleModel;
        seatCount = builder.seatCount;
        batteryLevel = builder.batteryLevel;
        carrierName = builder.carrierName;
        sdkVersion = builder.sdkVersion;
    }

    /**
     * Every setter stores its argument unchanged and returns this, so calls chain; nothing checks
     * ranges, nulls or list contents. Example: new
     * Builder().setLatitude(10.5).setLongitude(20.25).build() yields latitude 10.5, longitude
     * 20.25, speed 0.0, seatCount 0, driverName null and osType "Android".
     */
    public static class Builder {

        private double longitude;
        private double latitude;
        private float bearing;
        private float speed;
        private float accuracy;
        private String plateNumber;
        private String vehicleModel;
        private String vehicleColor;
        private int seatCount;
        private int vehicleType;
        private String driverPhone;
        private String driverName;
        private String cityCode;
        private String deviceId;
        private String appVersion;
        private String sdkVersion;
        private int batteryLevel;
        private int networkType;
        private long timestampMs;
        private long lastSeenMs;
        private long startTimeMs;
        private long heartbeatMs;
        private List<Integer> tagIds;
        private List<Integer> secondaryTagIds;
        private String carrierName;

        /**
         * All fields start at Java defaults, and no setter has to be called before build().
         */
        public Builder() {
        }

        /**
         * Can be called more than once; each call returns a new UploadParam holding the builder's
         * current values.
         */
        public UploadParam build() {
            return new UploadParam(this);
        }

        /**
         * Stored as given; nothing keeps longitude within -180 to 180 or latitude within -90 to
         * 90.
         */
        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
            return this;
        }

        public Builder setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
            return this;
        }

        public Builder setVehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
            return this;
        }

        public Builder setSeatCount(int seatCount) {
            this.seatCount = seatCount;
            return this;
        }

        public Builder setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
            return this;
        }

        public Builder setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
            return this;
        }

        public Builder setDriverName(String driverName) {
            this.driverName = driverName;
            return this;
        }

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setBatteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setTimestampMs(long timestampMs) {
            this.timestampMs = timestampMs;
            return this;
        }

        public Builder setLastSeenMs(long lastSeenMs) {
            this.lastSeenMs = lastSeenMs;
            return this;
        }

        public Builder setStartTimeMs(long startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Builder setHeartbeatMs(long heartbeatMs) {
            this.heartbeatMs = heartbeatMs;
            return this;
        }

        /**
         * Keeps the caller's list, not a copy, so later changes to that list show up in every
         * UploadParam built while the builder holds it.
         */
        public Builder setTagIds(List<Integer> tagIds) {
            this.tagIds = tagIds;
            return this;
        }

        /**
         * Same sharing as setTagIds: the list passed in is kept by reference.
         */
        public Builder setSecondaryTagIds(List<Integer> secondaryTagIds) {
            this.secondaryTagIds = secondaryTagIds;
            return this;
        }

        /**
         * Like the other setters it accepts null, which leaves carrierName null in the built
         * object.
         */
        public Builder setCarrierName(String carrierName) {
            this.carrierName = carrierName;
            return this;
        }

    }
}
