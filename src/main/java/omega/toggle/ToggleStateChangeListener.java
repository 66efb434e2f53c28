/*
 * A single callback with no arguments, so the listener reads the switches itself.
 */
package omega.toggle;

/**
 * Told when the remote switches change, so Omega reads its switches again.
 */
public interface ToggleStateChangeListener {
    void onStateChanged();
}
