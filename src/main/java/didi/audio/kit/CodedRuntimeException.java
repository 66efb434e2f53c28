/*
 * Unchecked exception carrying an integer code; the no-argument constructor sets code 0.
 */
package didi.audio.kit;

public final class CodedRuntimeException extends RuntimeException {
    public final int code;

    public CodedRuntimeException(int code) {
        this.code = code;
    }

    public CodedRuntimeException() {
        this(0);
    }
}
