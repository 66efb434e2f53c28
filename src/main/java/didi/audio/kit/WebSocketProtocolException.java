/*
 * WebSocketException with code 1002 whose only constructor requires a message.
 */
package didi.audio.kit;

public final class WebSocketProtocolException extends WebSocketException {
    public WebSocketProtocolException(String message) {
        super(1002, message);
    }
}
