/*
 * Carries the order id and the recording status that a push message delivers for that order.
 */
package com.peltelin.driver.app.third.audiorecorder.push.model;

/**
 * Push 90001: whether the driver's trip recording is on (1) or off (0) for an order.
 */
public class RecordMsg {
    public String orderId;

    public int driver_audio_status;
}
