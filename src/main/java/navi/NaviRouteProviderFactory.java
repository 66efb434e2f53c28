/*
 * Supplies the navigation route provider; getProvider creates it lazily through createProvider and
 * then reuses the stored instance.
 */
package navi;

import android.content.Context;

import com.didi.map.sdk.sharetrack.soso.DDNaviRouteProviderImpl;

public class NaviRouteProviderFactory {

    public static NaviRouteProvider provider;

    public static NaviRouteProvider createProvider(Context context) {
        return new DDNaviRouteProviderImpl(context);
    }

    /**
     * Synchronized so racing first calls build one provider; the Context passed by later callers
     * is ignored.
     */
    public static synchronized NaviRouteProvider getProvider(Context context) {
        if (provider == null) {
            provider = createProvider(context);
        }
        return provider;
    }
}
