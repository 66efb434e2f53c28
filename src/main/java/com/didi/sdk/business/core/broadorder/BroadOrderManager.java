package com.didi.sdk.business.core.broadorder;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;

/**
 * The broadcast order's hub: it holds the order config and the order cache, takes each pushed
 * order into the cache as the driver's current one, and its order handler hands the pushed results
 * of that order (won, lost, cancelled) to the cache, which tells its listeners.
 */
public final class BroadOrderManager {
    private static final String TAG = "BroadOrderManager -> ";

    private static volatile BroadOrderManager instance;

    private final BroadOrderConfig config = new BroadOrderConfig();
    private final BroadOrderCache cache = new BroadOrderCache(config);

    /** The pushed results of the cached order. */
    public interface OrderHandler {
        void onStriveSucceed(BroadOrderStriveResult result);

        void onStriveFailed(BroadOrderStriveResult result);

        void onOrderCancelled(BroadOrderResultCancelled cancelled);
    }

    private final OrderHandler orderHandler = new OrderHandler() {
        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            cache.postResultStriveSucceed(result);
        }

        @Override
        public void onStriveFailed(BroadOrderStriveResult result) {
            cache.postResultStriveFailed(result);
        }

        @Override
        public void onOrderCancelled(BroadOrderResultCancelled cancelled) {
            cache.postCanceledFromPush(cancelled);
        }
    };

    private BroadOrderManager() {
    }

    public static BroadOrderManager getInstance() {
        if (instance == null) {
            synchronized (BroadOrderManager.class) {
                if (instance == null) {
                    instance = new BroadOrderManager();
                }
            }
        }
        return instance;
    }

    public BroadOrderConfig getBroadOrderConfig() {
        return config;
    }

    public BroadOrderCache getCache() {
        return cache;
    }

    public OrderHandler getOrderHandler() {
        return orderHandler;
    }

    /** A pushed order becomes the driver's current broadcast order. */
    public void onBroadOrder(BroadOrder order) {
        Logger2.getInstance().info(TAG + "onBroadOrder " + order.mOid);
        cache.setOrder(order);
    }

    /** An order kept from the driver, with the filter's type (DriverOrderFilterType): tracked. */
    public void updateOrderFilter(BroadOrder order, int filterType) {
        Logger2.getInstance().info(TAG + "updateOrderFilter " + order.mOid + " type " + filterType);
        BroadOrderBizOmegaUtil.trackOrderFiltered(order.mOid, order.mPushToken, filterType);
    }

    /**
     * The scheduled pull of the cached order. The pull (BroadOrderPuller) stays out of the build, so
     * no pull is scheduled.
     */
    @Nullable
    public Runnable getPullTask() {
        return null;
    }
}
