/*
 * A holder that can't be instantiated, for one single-method interface mapping A to B, usable as a
 * lambda or method reference.
 */
package app.briralix.scan;

/**
 * The scan's transforms (RecognitionConfig's text filters over the recognised card number).
 */
public final class Transforms {

    private Transforms() {
    }

    /**
     * Turns a value into another; the scan takes the first non-empty text.
     */
    public interface Transform<A, B> {
        B apply(A value);
    }
}
