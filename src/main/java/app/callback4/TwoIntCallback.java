/*
 * Callback contract that delivers a pair of int values together on each change.
 */
package app.callback4;

public interface TwoIntCallback {
    public void onValuesChanged(int value1, int value2);
}
