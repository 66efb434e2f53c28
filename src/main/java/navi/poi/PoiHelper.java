/*
 * Holds the engine provider, application context, listener and a cache directory, and maps
 * location-type constants to display labels. init must run before getCarEngine, isEngineReady or
 * createRequest, since all three dereference provider. init sets provider only after the cache
 * directory is resolved, created and passes the path check.
 */
package navi.poi;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawaii.utils.PathUtils;

import java.io.File;

import callback.PoiListener;

public class PoiHelper {

    public static final int STRING_TYPE_DESTINATION = 1;
    public static final int STRING_TYPE_BOARDING_POINT = 3;
    public static final int STRING_TYPE_GETOFF_POINT = 4;

    public EngineProvider provider;
    public Context context;
    public PoiListener listener;
    public String cacheDir;

    /**
     * Any value other than 1, 3 or 4 falls out of the switch and returns null; type 2, for
     * example, has no label.
     */
    public static String getTypeLabel(int type) {
        switch (type) {
            case STRING_TYPE_DESTINATION:
                return "目的地";
            case STRING_TYPE_BOARDING_POINT:
                return "上车点";
            case STRING_TYPE_GETOFF_POINT:
                return "下车点";
        }
        return null;
    }

    public com.didi.hawiinav.core.engine.car.CarEngine getCarEngine() {
        return provider.getCarEngine();
    }

    public PoiListener getListener() {
        return listener;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public Context getContext() {
        return context;
    }

    public boolean isEngineReady() {
        return provider.isReady();
    }

    public void setListener(PoiListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new request seeded with the provider's current search parameters.
     */
    public search.SearchRequest createRequest() {
        return new search.SearchRequest(provider.getSearchParams());
    }

    public void init(EngineProvider provider, Context context) {
        // Keeps the application context rather than the caller's context, so a short-lived context
        // is not retained.
        this.context = context.getApplicationContext();

        this.cacheDir = resolveCacheDir(context);
        File cacheDirFile = new File(this.cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        // On a failed path check init returns early and provider is left as it was.
        if (PathUtils.isInvalidPath(this.cacheDir)) {
            return;
        }
        this.provider = provider;
    }

    public final String resolveCacheDir(Context context) {
        if (null == context) {
            return null;
        } else {
            String fullPath = com.didi.hawaii.utils.StorageUtils.getRootPath();
            // A null or empty root path is returned unchanged; otherwise the subdirectory is
            // appended, so a root of /sdcard gives /sdcard/hawii/nv.
            return TextUtils.isEmpty(fullPath) ? fullPath : fullPath + "/hawii/nv";
        }
    }
}
