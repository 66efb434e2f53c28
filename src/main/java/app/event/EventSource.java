/*
 * Contract for an event target: listener registration plus asynchronous command dispatch.
 */
package app.event;

public interface EventSource {

    void removeListener(EventListener listener);

    void addListener(EventListener listener);

    void dispatch(String name, String params, byte[] data, int offset, int length);
}
