/*
 * Unchecked exception with no message, code or extra fields.
 */
package didi.audio.kit;

public final class InternalRuntimeException extends RuntimeException {
}
