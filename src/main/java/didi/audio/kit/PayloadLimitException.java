/*
 * WebSocketException subclass that always uses code 1009 and records a limit; the message-only
 * constructor stores Integer.MAX_VALUE as that limit.
 */
package didi.audio.kit;

public final class PayloadLimitException extends WebSocketException {
    public final int limit;

    public PayloadLimitException(int limit) {
        super(1009);
        this.limit = limit;
    }

    public PayloadLimitException(int limit, int ignored) {
        super(1009, "Payload limit reached.");
        this.limit = limit;
    }

    public PayloadLimitException(String message) {
        super(1009, message);
        this.limit = Integer.MAX_VALUE;
    }
}
