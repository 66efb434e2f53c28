/*
 * Listener for free-text messages and for status strings keyed by an int.
 */
package app.valnolin;

public interface StatusListener {
    void onMessage(String message);

    void onStatusChanged(int key, String status);
}
