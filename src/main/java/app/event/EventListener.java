/*
 * Callback for a named event with JSON params and optional bytes.
 */
package app.event;

public interface EventListener {

    void onEvent(String name, String params, byte[] data, int offset, int length);
}
