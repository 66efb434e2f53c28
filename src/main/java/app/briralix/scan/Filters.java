/*
 * A holder that can't be instantiated, for one single-method interface that can serve as a lambda
 * over any result type.
 */
package app.briralix.scan;

/**
 * The scan's filters (RecognitionConfig's detection and recognition filters).
 */
public final class Filters {

    private Filters() {
    }

    /**
     * Tests one result of a scanned frame; true rejects the frame.
     */
    public interface Filter<T> {
        boolean test(T value);
    }
}
