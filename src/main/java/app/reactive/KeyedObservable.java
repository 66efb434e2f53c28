/*
 * An Observable carrying a fixed key, possibly null, that is set at construction and exposed
 * through getKey.
 */
package app.reactive;

import io.reactivex.annotations.Nullable;

import io.reactivex.Observable;

public abstract class KeyedObservable<K , T> extends Observable<T> {

    public final K key;

    public KeyedObservable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
