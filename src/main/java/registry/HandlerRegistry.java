/*
 * Stores one static LifecycleHandler with attach and detach callbacks; setHandler replaces an
 * earlier one, and clearHandler makes getHandler return null.
 */
package registry;

public class HandlerRegistry {

    public static LifecycleHandler handler;

    public static void clearHandler() {
        handler = null;
    }

    public static LifecycleHandler getHandler() {
        return handler;
    }

    public static void setHandler(LifecycleHandler h) {
        handler = h;
    }

    public interface LifecycleHandler {
        void onAttach();

        void onDetach();
    }
}
