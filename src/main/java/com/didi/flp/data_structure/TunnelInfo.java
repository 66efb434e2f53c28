/*
 * Mutable pair holding a tunnel's total distance and the distance already travelled inside it.
 * Both start at 0.0 and change only through the constructor or the setters.
 */
package com.didi.flp.data_structure;

import androidx.annotation.Keep;

@Keep
public class TunnelInfo {

    @Keep
    private double currentTunnelDistance = 0.0;

    @Keep
    private double currentTraveledTunnelDistance = 0.0;

    /**
     * No range check is made, so a travelled distance larger than the total, or a negative value,
     * is stored as given.
     */
    public TunnelInfo(double currentTunnelDistance, double currentTraveledTunnelDistance) {
        this.currentTunnelDistance = currentTunnelDistance;
        this.currentTraveledTunnelDistance = currentTraveledTunnelDistance;
    }

    public double getCurrentTraveledTunnelDistance() {
        return currentTraveledTunnelDistance;
    }

    public double getCurrentTunnelDistance() {
        return currentTunnelDistance;
    }

    public void setCurrentTraveledTunnelDistance(double currentTraveledTunnelDistance) {
        this.currentTraveledTunnelDistance = currentTraveledTunnelDistance;
    }

    public void setCurrentTunnelDistance(double currentTunnelDistance) {
        this.currentTunnelDistance = currentTunnelDistance;
    }

    @Override
    public String toString() {
        return "TunnelInfo{" +
                "currentTunnelDistance=" + currentTunnelDistance +
                ", currentTraveledTunnelDistance=" + currentTraveledTunnelDistance +
                '}';
    }
}
