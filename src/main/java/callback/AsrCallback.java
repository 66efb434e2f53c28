/*
 * Callbacks for one recognition connection: opened, texts with an isFinal flag, session end, then
 * socket errors, closes or a timeout reason.
 */
package callback;

/**
 * What the speech server's clients report: the connection, recognized texts, the session's end,
 * socket errors and closes, and timeouts (1 no speech at the start, 2 silence after speech).
 */
public interface AsrCallback {
    void onConnected();

    void onAsrResult(String text, boolean isFinal);

    void onSessionEnd();

    void onSocketError(int errorCode, String error);

    void onSocketClose(int code, String reason);

    void onTimeout(int reason);
}
