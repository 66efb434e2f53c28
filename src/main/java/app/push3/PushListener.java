package app.push3;

/**
 * Callbacks for connection state changes and incoming messages.
 */
public interface PushListener {

    /**
     * Called when the connection state is reset.
     */
    void onReset();

    void onActiveChanged(boolean isActive);

    void onMessage(String message);
}
