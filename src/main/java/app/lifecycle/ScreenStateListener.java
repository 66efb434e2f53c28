/*
 * Declares a two-method callback for the screen turning off and back on.
 */
package app.lifecycle;

public interface ScreenStateListener {
    void screenOff();

    void screenOn();
}
