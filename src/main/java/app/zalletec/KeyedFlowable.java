package app.zalletec;

import io.reactivex.annotations.Nullable;

import reactive.Processor;

/**
 * Processor tagged with a key fixed at construction. The key may be null.
 */
public abstract class KeyedFlowable<K, T> extends Processor<T> {

    public final K key;

    public KeyedFlowable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
