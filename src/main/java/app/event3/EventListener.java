/*
 * Callback for one event, its payload given as a byte-array slice.
 */
package app.event3;

public interface EventListener {
    void onEvent(String dataType, String subDataType, byte[] data, int offset, int size);
}
