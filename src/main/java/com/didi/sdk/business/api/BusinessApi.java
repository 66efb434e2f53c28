/*
 * Singleton giving business modules a server-adjusted clock, plus delegates to the app context,
 * the cached broadcast order, LoadingManager and CarStatusManager listeners.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.config.ServerTimeConfig;

/**
 * What the business modules share: the clock, which counts the server's time.
 */
public final class BusinessApi {
    public interface Clock {
        /** Milliseconds since the epoch, on the server's clock. */
        long now();
    }

    private static final BusinessApi INSTANCE = new BusinessApi();
    /**
     * Adds the stored server time difference to the local time on every call; a local 1,000,000 ms
     * and a difference of 2,500 ms give now() = 1,002,500.
     */
    private final Clock clock = () -> System.currentTimeMillis() + ServerTimeConfig.getInstance().getTimeDiff();

    private BusinessApi() {
    }

    public static BusinessApi getInstance() {
        return INSTANCE;
    }

    /**
     * The same Clock instance every time.
     */
    public Clock getClock() {
        return clock;
    }

    /** The application's context. */
    public android.content.Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }

    /** The broadcast order offered to the driver now (the broadcast order cache's), or null. */
    public com.didi.sdk.business.broadorder.model.BroadOrder getOrderInfo() {
        return com.didi.sdk.business.core.broadorder.BroadOrderManager.getInstance().getCache().getOrder();
    }

    /** A business request has its answer: the loading shown while it ran goes away. */
    public void onRequestFinished() {
        // Calls LoadingManager.hideLoading with no reference to which request finished.
        LoadingManager.getInstance().hideLoading();
    }

    /**
     * The listener hears when the driver's online status starts or stops (CarStatusManager).
     */
    public void register(com.peltelin.driver.homepage.manager.CarStatusManager.StatusListener listener) {
        com.peltelin.driver.homepage.manager.CarStatusManager.getInstance().addListener(listener);
    }
}
