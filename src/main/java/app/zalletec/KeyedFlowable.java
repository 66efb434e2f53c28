package app.zalletec;

import annotations2.Nullable2;

import reactive.Processor;

/**
 * Processor tagged with a key fixed at construction. The key may be null.
 */
public abstract class KeyedFlowable<K, T> extends Processor<T> {

    public final K key;

    public KeyedFlowable(@Nullable2 K key) {
        this.key = key;
    }

    @Nullable2
    public K getKey() {
        return key;
    }
}
