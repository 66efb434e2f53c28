/*
 * Singleton registry of plugin implementations looked up through ComponentFactory. The constructor
 * resolves the version and wake-up resource providers once. The activity, bundle and service
 * callbacks are resolved on the first getter call and then cached. In every lookup the last
 * implementation returned wins. Only the resource provider gets a default, so the other getters
 * may return null and getVersion falls back to -1.
 */
package app.vallatro.plugin;

import android.content.Context;

import androidx.annotation.RestrictTo;

import loader.ComponentFactory;
import p5.Logger2;

/**
 * ServiceLoader
 * 负责加载分包的对象实例，
 * 实现对应分包的相关功能，
 * 同时也可以通过接口的形式定义回调函数等<br/>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SpiLoader {

    /**
     * INSTANCE is created when this holder class is first initialized, which the first getInstance
     * call triggers.
     */
    public final static class SingletonHolder {
        public static SpiLoader INSTANCE = new SpiLoader();

        public static SpiLoader get() {
            return INSTANCE;
        }
    }

    public ActivityCallbacks activityCallbacks;

    public BundleFactory bundleFactory;
    public ServiceCallback serviceCallback;
    public VersionProvider versionProvider;

    public ResDownloadProvider wakeupResDownloadProvider;

    public static final String TAG = "SpiLoader";

    public SpiLoader() {

        for (VersionProvider impl : ComponentFactory.loadAll(VersionProvider.class)) {
            versionProvider = impl;
        }

        for (ResDownloadProvider impl : ComponentFactory.loadAll(ResDownloadProvider.class)) {
            wakeupResDownloadProvider = impl;
        }

        // The default saves callers of getWakeupResDownloadProvider a null check; it only logs,
        // and its isDownloaded answers true.
        if (wakeupResDownloadProvider == null) {
            wakeupResDownloadProvider = new ResDownloadProvider() {
                @Override
                public void downloadRes(Context context, Logger2 logger) {
                    logging.Logger.getInstance().error(TAG, "downloadRes error " +
                            "mWakeupResDownloadProvider is deafult");
                }

                @Override
                public boolean isDownloaded(Context context) {
                    logging.Logger.getInstance().error(TAG, "isDownLoad error " +
                            "mWakeupResDownloadProvider is deafult");
                    return true;
                }
            };
        }
    }

    public static SpiLoader getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 获得ActivityCallbacks实现的对象
     *
     * @return ActivityCallbacks实现的对象
     */
    public ActivityCallbacks getActivityCallbacks() {
        // A null result is not cached, so when no implementation exists every call repeats the
        // lookup.
        if (activityCallbacks == null) {
            for (ActivityCallbacks impl : ComponentFactory.loadAll(ActivityCallbacks.class)) {
                activityCallbacks = impl;
            }
        }
        return activityCallbacks;
    }

    public ResDownloadProvider getWakeupResDownloadProvider() {
        return wakeupResDownloadProvider;
    }

    /**
     * 获得BundleFactory实现的对象
     *
     * @return BundleFactory实现的对象
     */
    public BundleFactory getBundleFactory() {
        if (bundleFactory == null) {
            for (BundleFactory impl : ComponentFactory.loadAll(BundleFactory.class)) {
                bundleFactory = impl;
            }
        }
        return bundleFactory;
    }

    /**
     * 获得ServiceCallback实现的对象
     *
     * @return ServiceCallback实现的对象
     */
    public ServiceCallback getServiceCallback() {
        if (serviceCallback == null) {
            for (ServiceCallback impl : ComponentFactory.loadAll(ServiceCallback.class)) {
                serviceCallback = impl;
            }
        }
        return serviceCallback;
    }


    /**
     * Returns -1 when no VersionProvider was found at construction; the lookup is not retried
     * later.
     */
    public int getVersion() {
        if (versionProvider != null)
            return versionProvider.getVersion();
        else
            return -1;
    }

}
