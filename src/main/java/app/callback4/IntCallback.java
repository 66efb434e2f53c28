/*
 * Callback contract that hands a single changed int value to a listener.
 */
package app.callback4;

public interface IntCallback {
    public void onValueChanged(int value);
}
