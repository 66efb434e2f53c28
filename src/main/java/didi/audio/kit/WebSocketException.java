package didi.audio.kit;

import java.nio.charset.CharacterCodingException;

/**
 * Base exception for WebSocket failures. The code field holds a WebSocket close status such as
 * 1002, 1007 or 1009.
 */
public class WebSocketException extends Exception {
    public final int code;

    public WebSocketException(int i) {
        this.code = i;
    }

    public WebSocketException(int i, String str) {
        super(str);
        this.code = i;
    }

    /**
     * A character decoding failure maps to close code 1007, invalid payload data, and the original
     * exception is kept as the cause.
     */
    public WebSocketException(CharacterCodingException characterCodingException) {
        super(characterCodingException);
        this.code = 1007;
    }
}
