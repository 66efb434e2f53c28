package df0;

import android.content.Context;

/**
 * Stand-in for the poi base SDK's implementation of its API (the poi server is not here): x makes
 * one for the application context, with or without logcat output.
 */
public final class PoiBaseApiImpl implements PoiBaseApi {
    private final Context context;
    private final boolean logcat;

    private PoiBaseApiImpl(Context context, boolean logcat) {
        this.context = context;
        this.logcat = logcat;
    }

    public static PoiBaseApi x(Context context, boolean logcat) {
        return new PoiBaseApiImpl(context, logcat);
    }
}
