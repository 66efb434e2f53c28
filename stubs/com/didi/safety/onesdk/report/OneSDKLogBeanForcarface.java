package com.didi.safety.onesdk.report;

/**
 * Stand-in for the face SDK's log entry of the car-face check (the face SDK is not here): its event and the time the
 * app stamps on it.
 */
public class OneSDKLogBeanForcarface {
    public String eventid;
    public long client_timestamp;
}
