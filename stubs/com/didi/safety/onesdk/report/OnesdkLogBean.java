package com.didi.safety.onesdk.report;

/**
 * Stand-in for the face SDK's log entry (the face SDK is not here): its event and the time the
 * app stamps on it.
 */
public class OnesdkLogBean {
    public String eventid;
    public long client_timestamp;
}
