/*
 * Receives an RTC signaling request as three strings, two maps and a SignalingRequest, and may
 * throw JSONException.
 */
package ai0;

import java.util.Map;

import org.json.JSONException;

public interface RtcSignalingHandler {
    void onRtcSignalingRequest(String str, String str2, String str3, Map map, Map map2, SignalingRequest signalingRequest) throws JSONException;
}
