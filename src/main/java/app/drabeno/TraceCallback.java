/*
 * Callback contract with one method for a string event and one for an integer count.
 */
package app.drabeno;

public interface TraceCallback {
    void onEvent(String event);

    void onCount(int count);
}
