/*
 * Checked exception carrying a numeric code: subclasses fix codes such as 1002 and 1009, and
 * wrapping a CharacterCodingException sets code 1007 and keeps it as the cause.
 */
package didi.audio.kit;

import java.nio.charset.CharacterCodingException;

public class WebSocketException extends Exception {
    public final int code;

    public WebSocketException(int code) {
        this.code = code;
    }

    public WebSocketException(int code, String message) {
        super(message);
        this.code = code;
    }

    public WebSocketException(CharacterCodingException characterCodingException) {
        super(characterCodingException);
        this.code = 1007;
    }
}
