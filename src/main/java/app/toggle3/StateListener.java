/*
 * A callback that carries no data; it only signals that the switches changed.
 */
package app.toggle3;

/**
 * Told when the remote switches change.
 */
public interface StateListener {
    void onStateChanged();
}
