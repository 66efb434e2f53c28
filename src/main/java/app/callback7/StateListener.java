/*
 * Single-method listener that receives a boolean state.
 */
package app.callback7;

public interface StateListener {
    void onStateChanged(boolean state);
}
