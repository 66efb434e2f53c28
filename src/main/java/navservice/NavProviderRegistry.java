/*
 * Static registry that maps version numbers to NavProvider implementations and forwards service
 * lookups to one of them. Each lookup first calls loadProviders. The location service comes from
 * the primary provider, keyed 2. The route, map, navigation and drive services come from the
 * current provider, keyed by NavVersionConfig.navVersion. If the wanted key is absent, the first
 * entry in map iteration order is used. Each getter returns null when no provider is registered.
 */
package navservice;

import android.content.Context;

import navcore.NavController;
import ca.NavigationService;
import navcore.RouteRequest;

import navi.route.NaviView;
import navi.route.Navigator;

import routing.NavVersionConfig;
import routing.RouteService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NavProviderRegistry {
    /**
     * registerProvider puts into this map, so registering the same version twice keeps only the
     * later provider.
     */
    public static final Map<Integer, NavProvider> providers = new HashMap<>(2);

    public static NavigationService getLocationService(Context context) {
        NavProvider provider = getPrimaryProvider();
        if (provider != null) {
            return provider.getLocationService(context);
        }
        return null;
    }

    public static RouteService getRouteService(RouteRequest req) {
        NavProvider provider = getCurrentProvider();
        if (provider != null) {
            return provider.getRouteService(req);
        }
        return null;
    }

    public static NavProvider getCurrentProvider() {
        loadProviders();
        NavProvider provider = providers.get(NavVersionConfig.navVersion);
        if (provider == null) {
            Set<Map.Entry<Integer, NavProvider>> entrySet = providers.entrySet();
            Iterator<Map.Entry<Integer, NavProvider>> it = entrySet.iterator();
            if (entrySet.size() == 0 || it == null) {
                return null;
            }
            Map.Entry<Integer, NavProvider> entry = it.next();
            // The fallback key is written back to NavVersionConfig.navVersion, so later lookups
            // find it directly. For example, with navVersion 1 and only key 2 registered, the
            // result is provider 2 and navVersion becomes 2.
            NavVersionConfig.navVersion = entry.getKey().intValue();
            provider = entry.getValue();
        }
        return provider;
    }

    public static NavProvider getPrimaryProvider() {
        loadProviders();
        // primary provider 用v2
        NavProvider provider = providers.get(2);
        if (provider == null) {
            Set<Map.Entry<Integer, NavProvider>> entrySet = providers.entrySet();
            Iterator<Map.Entry<Integer, NavProvider>> it = entrySet.iterator();
            if (entrySet.size() == 0 || it == null) {
                return null;
            }
            Map.Entry<Integer, NavProvider> entry = it.next();
            // Unlike getCurrentProvider, this fallback leaves NavVersionConfig.navVersion
            // unchanged.
            provider = entry.getValue();
        }
        return provider;
    }

    public static Navigator getMapService(Context context) {
        NavProvider provider = getCurrentProvider();
        if (provider != null) {
            return provider.getNavigator(context);
        }
        return null;
    }

    /**
     * Runs on every lookup. Class.forName initializes a class only once, so repeat calls do not
     * rerun static initializers.
     */
    public static void loadProviders() {
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
        loadClass("com.didi.hawiinav.outer.navigation.NaviWrapper");
    }

    public static void registerProvider(int version, NavProvider provider) {
        providers.put(version, provider);
    }

    public static NavController getNavService(Context context) {
        NavProvider provider = getCurrentProvider();
        if (provider != null) {
            return provider.getNavService(context);

        }
        return null;
    }

    public static void loadClass(String name) {
        try {
            Class.forName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NaviView getDriveService(Context context) {
        NavProvider provider = getCurrentProvider();
        if (provider != null) {
            return provider.getDriveService(context);
        } else {
            return null;
        }
    }
}
