package app.reactive;

import annotations2.Nullable2;

import app.download4.Observable;

public abstract class KeyedObservable<K , T> extends Observable<T> {

    public final K key;

    /**
     * The key may be null. It is stored as given and cannot change.
     */
    public KeyedObservable(@Nullable2 K key) {
        this.key = key;
    }

    @Nullable2
    public K getKey() {
        return key;
    }
}
