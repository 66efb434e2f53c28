/*
 * Mutable holder for one traffic-jam cause: its type, duration, target position, count of traffic
 * lights waited and the jam data update time, each read and written through a getter and setter
 * pair. toString prints every field except the update time, in field order and without names.
 */
package com.didi.map.core.element;

import androidx.annotation.Keep;

import com.didi.map.outer.model.LatLng;

// 拥堵层扩展参数
@Keep
public class TrafficJamCauseParam {
    private int causeType;
    private long durationTime;
    private LatLng targetPos;
    private long waitTrafficLightCount;
    // 拥堵数据更新时间
    private int jamUpdateTime;

    public int getCauseType() {
        return causeType;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public int getJamUpdateTime() {
        return jamUpdateTime;
    }

    public LatLng getTargetPos() {
        return targetPos;
    }

    public long getWaitTrafficLightCount() {
        return waitTrafficLightCount;
    }

    public void setCauseType(int causeType) {
        this.causeType = causeType;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setJamUpdateTime(int jamUpdateTime) {
        this.jamUpdateTime = jamUpdateTime;
    }

    /**
     * The reference is stored as given, so later changes to the passed LatLng show through
     * getTargetPos.
     */
    public void setTargetPos(LatLng targetPos) {
        this.targetPos = targetPos;
    }

    public void setWaitTrafficLightCount(long waitTrafficLightCount) {
        this.waitTrafficLightCount = waitTrafficLightCount;
    }

    @Override
    public String toString() {
        return "TrafficJamCauseParam{ " + causeType
                + ", " + durationTime
                + ", " + targetPos
                + ", " + waitTrafficLightCount
                + "}";
    }
}
