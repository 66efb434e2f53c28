/*
 * Pairs a countdown data snapshot with an int status and a hide reason that starts as None;
 * withHideReason overwrites the reason in place and returns the same object, so it can be chained
 * right after the constructor.
 */
package com.didi.hawiinav.light;

public class TrafficLightState {
    public TrafficLightCountdownData data;
    public int status;
    public TrafficLightCountdownData.LightHideReasonEnum hideReason;

    public TrafficLightState(TrafficLightCountdownData data, int status) {
        this.data = data;
        this.status = status;
        this.hideReason = TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_None;
    }

    public TrafficLightState withHideReason(TrafficLightCountdownData.LightHideReasonEnum hideReason) {
        this.hideReason = hideReason;
        return this;
    }


    public TrafficLightCountdownData.LightHideReasonEnum getHideReason() {
        return this.hideReason;
    }
}
