/*
 * Checked exception that carries an integer code, fixed when it is constructed.
 */
package didi.audio.kit;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(int code) {
        this.code = code;
    }
}
