/*
 * Empty marker type that RtcSignalingHandler receives with each signaling request.
 */
package ai0;

public interface SignalingRequest {
}
