/*
 * Plain getters and setters over state kept from one fix to the next. Nothing is computed here;
 * the check that uses it decides when each field is read and replaced.
 */
package com.kuaidadi.wanxiang.jolt.bean;

import java.util.Map;

/**
 * What the warning check keeps between fixes: the distances to the warnings near the last fix,
 * the last alert (its warning's cell and type, the fix's cell and time).
 */
public class BicycleMonitorContext {
    /**
     * Null until first set, like the other object fields.
     */
    private Map<String, Double> lastBumpDistances;
    private String lastAlertGeo;
    private int lastWarnType;
    private String lastTriggerGeo;
    /**
     * A boxed Long, so null means no alert yet; lastWarnType, an int, reads 0 in that case.
     */
    private Long lastTriggerTime;

    public Map<String, Double> getLastBumpDistances() {
        return lastBumpDistances;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show here too.
     */
    public void setLastBumpDistances(Map<String, Double> lastBumpDistances) {
        this.lastBumpDistances = lastBumpDistances;
    }

    public String getLastAlertGeo() {
        return lastAlertGeo;
    }

    public void setLastAlertGeo(String lastAlertGeo) {
        this.lastAlertGeo = lastAlertGeo;
    }

    public int getLastWarnType() {
        return lastWarnType;
    }

    public void setLastWarnType(int lastWarnType) {
        this.lastWarnType = lastWarnType;
    }

    public String getLastTriggerGeo() {
        return lastTriggerGeo;
    }

    public void setLastTriggerGeo(String lastTriggerGeo) {
        this.lastTriggerGeo = lastTriggerGeo;
    }

    public Long getLastTriggerTime() {
        return lastTriggerTime;
    }

    public void setLastTriggerTime(Long lastTriggerTime) {
        this.lastTriggerTime = lastTriggerTime;
    }

    /** When the check last ran: no line reads it, so it is not kept. */
    public void setTimestamp(long timestamp) {
    }
}
