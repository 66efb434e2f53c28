package df0;

import android.content.Context;

/**
 * Stand-in for the poi base SDK's implementation of its API (the poi server is not here): x makes
 * one; the context and the logcat switch are not needed by an API that no line calls.
 */
public final class PoiBaseApiImpl implements PoiBaseApi {
    private PoiBaseApiImpl() {
    }

    public static PoiBaseApi x(Context context, boolean logcat) {
        return new PoiBaseApiImpl();
    }
}
