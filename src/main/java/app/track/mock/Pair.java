/*
 * Holds two values in public final fields; it has no equals or hashCode, so pairs compare by
 * identity.
 */
package app.track.mock;

/**
 * Immutable holder for two values; either may be null since the constructor takes them as given.
 */
public class Pair<K, V> {
    public final K first;
    public final V second;

    public Pair(K first, V second) {
        this.first = first;
        this.second = second;
    }
}
