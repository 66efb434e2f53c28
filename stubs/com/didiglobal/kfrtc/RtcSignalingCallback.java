package com.didiglobal.kfrtc;

/**
 * Stand-in for the RTC SDK's signaling callback (no RTC engine here), the one that answers a
 * signaling request. Type only: no line calls a member of it.
 */
public interface RtcSignalingCallback {
}
