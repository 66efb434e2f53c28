/*
 * Callback interface for call lifecycle events: establishment, join failure, remote join or
 * hangup, reconnection and weak network.
 */
package ai0;

public interface CallListener {
    void onCallEstablished();

    void onDisconnectedError();

    void onJoinFailed(String str);

    void onNetworkWeak(int i);

    void onReconnected();

    void onReconnecting(int i);

    void onRemoteHangup(String str, int i);

    void onRemoteJoin(String str, int i);
}
