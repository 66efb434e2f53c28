/*
 * Creates the POI base API from a context; a null context throws before SystemUtil.init is called.
 */
package df0;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;

public class PoiSdkFactory {

    public static PoiBaseApi createInstance(Context ctx, boolean logcat) {
        if (ctx == null) {
            throw new RuntimeException("context is null");
        }

        SystemUtil.init(ctx);

        // Passes the application context rather than the given one.
        return PoiBaseApiImpl.x(ctx.getApplicationContext(), logcat);
    }

    public static PoiBaseApi createInstance(Context ctx) {
        // Logcat output is off unless requested.
        return createInstance(ctx, false);
    }
}
