package app.zalletec;

import io.reactivex.annotations.Nullable;

import io.reactivex.Flowable;

/**
 * Processor tagged with a key fixed at construction. The key may be null.
 */
public abstract class KeyedFlowable<K, T> extends Flowable<T> {

    public final K key;

    public KeyedFlowable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
