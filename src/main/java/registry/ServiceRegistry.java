/*
 * Stores one static ServiceHook that reports whether it is enabled, initializes and supplies
 * extras for a Context; setHook replaces an earlier hook, and getHook returns null until set.
 */
package registry;

import android.content.Context;

import java.util.HashMap;

public class ServiceRegistry {

    public static ServiceHook hook;

    public static void setHook(ServiceHook h) {
        hook = h;
    }

    public static ServiceHook getHook() {
        return hook;
    }

    public interface ServiceHook {
        boolean isEnabled(Context context);

        void onInit(Context context);

        HashMap<String, Object> getExtras(Context context);
    }
}
