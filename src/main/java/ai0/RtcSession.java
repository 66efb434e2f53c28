package ai0;

/**
 * The voice call's RTC session that a signaling request belongs to (SignalingRequestWrapper).
 * Type only: no line calls a member of it.
 */
public interface RtcSession {
}
