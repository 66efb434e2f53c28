/*
 * Defines a channel that keeps listeners and dispatches events made of a type, an optional JSON
 * string and a byte-array slice given by offset and length.
 */
package app.event3;

import org.json.JSONObject;

public interface EventChannel {
    JSONObject EMPTY_JSON = new JSONObject();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void dispatch(String dataType, String jsonData, byte[] data, int offset, int length);

    interface EventListener2 {
        void onAttached(EventChannel host);

        void onDispatch(String subType, String jsonData, byte[] data, int offset, int size);
    }

}
