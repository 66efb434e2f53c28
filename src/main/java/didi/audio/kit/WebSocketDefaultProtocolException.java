/*
 * WebSocketException whose code is always 1002, built with or without a message.
 */
package didi.audio.kit;

public final class WebSocketDefaultProtocolException extends WebSocketException {
    public WebSocketDefaultProtocolException() {
        super(1002);
    }

    public WebSocketDefaultProtocolException(String message) {
        super(1002, message);
    }
}
