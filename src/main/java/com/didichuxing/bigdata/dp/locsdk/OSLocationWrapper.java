/*
 * Bundles a system Location with its update time, a source type telling whether it came from a
 * callback or the last known location, and an optional VDR location. Callers read and replace
 * these through plain getters and setters, with no checks or copying.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import com.didi.vdr.entity.DidiVDRLocation;

public class OSLocationWrapper {
    // 来自定位回调
    public static final int GPS_SOURCE_TYPE_CALLBACK = 0;
    // 来自最近一次已知位置
    public static final int GPS_SOURCE_TYPE_LAST_LOCATION = 1;

    /**
     * GPS数据来源
     */
    public int sourceType = -1;
    /**
     * GPS经纬信息
     */
    public Location location;
    /**
     * 上次更新时间
     */
    public long timestamp;
    /**
     * VDR的位置信息
     */
    public DidiVDRLocation solriRa;

    /**
     * sourceType stays -1 and solriRa null until set.
     */
    public OSLocationWrapper(Location location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public Location getLocation() {
        return location;
    }

    public DidiVDRLocation getSolriRa() {
        return solriRa;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long time) {
        timestamp = time;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSolriRa(DidiVDRLocation location) {
        this.solriRa = location;
    }

    /**
     * No validation is done; values other than the two source constants are stored as given.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
