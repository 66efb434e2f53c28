/*
 * Pairs one warning with a boxed Double distance, which stays null until set.
 */
package com.kuaidadi.wanxiang.jolt.bean;

/**
 * A driving warning near a fix, with the fix's distance to it in metres.
 */
public class DrivingWarnApproachInfo {
    private DrivingWarnData drivingWarnData;
    private Double distance;

    public DrivingWarnData getDrivingWarnData() {
        return drivingWarnData;
    }

    public void setDrivingWarnData(DrivingWarnData drivingWarnData) {
        this.drivingWarnData = drivingWarnData;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // A missing warning prints null instead of throwing, for example null:12.5. A missing
        // distance prints null as well.
        return (drivingWarnData == null ? null : drivingWarnData.getGeo()) + ":" + distance;
    }
}
