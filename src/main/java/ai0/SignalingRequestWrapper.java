/*
 * Pairs an RtcSession with its RtcSignalingCallback in final fields as one SignalingRequest, so a
 * signaling handler receives both through a single argument.
 */
package ai0;

import com.didiglobal.kfrtc.RtcSignalingCallback;

public final class SignalingRequestWrapper implements SignalingRequest {
    public final RtcSignalingCallback callback;
    public final RtcSession session;

    public SignalingRequestWrapper(RtcSession rtcSession, RtcSignalingCallback rtcSignalingCallback) {
        this.session = rtcSession;
        this.callback = rtcSignalingCallback;
    }
}
