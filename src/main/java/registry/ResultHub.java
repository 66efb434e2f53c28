/*
 * Keeps one static ResultListener for Payload results; a new listener replaces the old, and null
 * means none registered.
 */
package registry;

import result.Payload;

public class ResultHub {

    public static ResultListener listener;

    public static void setListener(ResultListener l) {
        listener = l;
    }

    public static ResultListener getListener() {
        return listener;
    }

    public interface ResultListener {
        void onResult(Payload payload);
    }
}
