/*
 * Routes broadcast orders between push, the driver and serving. onBroadOrder checks an order
 * against the screen on top, then caches and shows it. strive starts the striver with a callback
 * bound to the cache, and pushed results enter through the order handler, which posts them to the
 * cache. The cache calls back resultListener, which either sends the cached order to serving or
 * stops the striver. The manager is built lazily once, and its constructor registers
 * resultListener before anyone can reach the manager.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.media.MediaPlayer;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.TopActivityOrderFilter;
import com.didi.sdk.foundation.tools.ForegroundNotifier;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import app.serving.ServingDelegate;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast order's hub: it holds the order config and the order cache, takes each pushed
 * order into the cache as the driver's current one, and its order handler hands the pushed results
 * of that order (won, lost, cancelled) to the cache, which tells its listeners.
 */
public final class BroadOrderManager {
    private static final String TAG = "BroadOrderManager -> ";

    private static volatile BroadOrderManager instance;

    private final BroadOrderConfig config = new BroadOrderConfig();
    /**
     * Field initializers run top to bottom: the cache is built from config and orderProcessor from
     * the cache, so moving either above what it uses would hand it null.
     */
    private final BroadOrderCache cache = new BroadOrderCache(config);
    private final BroadOrderStriver striver = new BroadOrderStriver();
    private final TopSpeedOrderProcessor orderProcessor = new TopSpeedOrderProcessor(cache);
    private final TopActivityOrderFilter topActivityFilter = new TopActivityOrderFilter();

    /** The follow-on (serial) orders waiting to be shown while the driver serves a trip. */
    public final List<BroadOrder> serialOrderList = new ArrayList<>();

    /**
     * The cached order's results: a won order (by the driver's strive or its push) goes to serving;
     * a lost, taken or cancelled one ends its strive (its card, closing, lets the cache forget it).
     */
    private final IBroadOrderCache.IOnBroadOrderResultListener resultListener = new IBroadOrderCache.IOnBroadOrderResultListener() {
        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            // The order is read before the striver stops; with no cached order, only the striver
            // stops and nothing goes to serving.
            BroadOrder order = cache.getOrder();
            striver.stop();
            if (order != null) {
                orderProcessor.processOrderToServing(order);
            }
        }

        @Override
        public void onStriveFailed(BroadOrderStriveResult result) {
            // Every losing outcome comes down to endOrder, which stops the striver and leaves the
            // cache as it is.
            endOrder();
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            endOrder();
        }

        @Override
        public void onOrderCanceledFromApi(BroadOrderStriveResult result) {
            endOrder();
        }

        @Override
        public void onOrderCanceledFromPush(BroadOrderResultCancelled result) {
            endOrder();
        }

        // Refuse results and onOrderReady need nothing from the manager.
        @Override
        public void onRefuseSucceed(BroadOrderRefuseResponse response) {
        }

        @Override
        public void onRefuseFailed(BroadOrderRefuseResponse response) {
        }

        @Override
        public void onOrderReady(String oid) {
        }
    };

    /** The pushed results of the cached order. */
    public interface OrderHandler {
        void onStriveSucceed(BroadOrderStriveResult result);

        void onStriveFailed(BroadOrderStriveResult result);

        void onOrderCancelled(BroadOrderResultCancelled cancelled);
    }

    private final OrderHandler orderHandler = new OrderHandler() {
        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            // Pushed results go through the cache rather than straight to resultListener, so every
            // listener the cache holds hears them the same way.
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
        // Registered here so the listener is in place before getInstance() can return the manager
        // and before any order is cached.
        cache.addOnBroadOrderResultListener(resultListener);
    }

    public static BroadOrderManager getInstance() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // volatile on instance keeps other threads from seeing it half built.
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

    /**
     * A pushed order becomes the driver's current broadcast order, and is shown to the driver,
     * unless the screen on top keeps it out (TopActivityOrderFilter): then it is tracked as filtered.
     */
    public void onBroadOrder(BroadOrder order) {
        // order.mOid is read for the log first, so a null order throws NullPointerException before
        // any filtering.
        Logger2.getInstance().info(TAG + "onBroadOrder " + order.mOid);
        // The filter is checked before the cache changes, so an order that is kept out never
        // replaces the current one.
        if (topActivityFilter.isFiltered(order)) {
            updateOrderFilter(order, topActivityFilter.getFilterType().getValue());
            return;
        }
        cache.setOrder(order);
        FlavorBroadOrderManager.processBroadOrderToBeShown(order);
    }

    /** The driver grabs the cached order: its strive runs until the order is won, lost or cancelled. */
    public void strive(BroadOrder order) {
        // The callback is built over this manager's cache, the same one resultListener listens on,
        // so the outcome of the strive ends up there.
        striver.startStrive(order, null, new BroadOrderStriver.DefaultCallback(cache));
    }

    /** The status of the driver's order that the business sets: no line reads it, so it is not kept. */
    public void setOrderStatus(int status) {
    }

    /** Whether a cached order is being recovered (after the app came back): no recovery runs here. */
    public boolean isRecovering() {
        return false;
    }

    /** The callback would hear how a recovery of the cached order ends: no recovery runs here, so it is not kept. */
    public void registerRecoveryCallback(BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
    }

    /** An order's key: its id and how it came (pull type), as one number. */
    public BigInteger getOrderId(BroadOrderI order, int pullType) {
        // The UTF-8 bytes of oid + "#" + pullType are read as one unsigned big-endian number.
        // Example: oid "7" with pullType 2 gives "7#2", bytes 0x37 0x23 0x32, so the key is
        // 0x372332 = 3613490. A null oid becomes the text "null".
        return new BigInteger(1, (order.getOid() + "#" + pullType).getBytes(StandardCharsets.UTF_8));
    }

    /** The driver takes the order as it is (a top-speed order): it goes to serving; 0 when taken, -1 without an order. */
    public int acceptOrder(BroadOrder order, int soundRes) {
        // Only a null order gets -1; any other order is handed to serving at once and gets 0.
        if (order == null) {
            return -1;
        }
        orderProcessor.processOrderToServing(order);
        return 0;
    }

    /** Broadcast orders show on any screen but the serving flow's own. */
    public boolean isActivityAllowed(Activity activity) {
        return !ServingDelegate.getInstance().canStart(activity);
    }

    private void endOrder() {
        // Only the striver stops; the cached order and serialOrderList are left as they are.
        striver.stop();
    }

    /** The sound of the order's result, and the app's notice of it. */
    public void playGuideTtsAndShowNotification(BroadOrder order, int soundRes) {
        Logger2.getInstance().info(TAG + "accepted " + order.mOid);
        try {
            // MediaPlayer.create gives null when the sound cannot be prepared, hence the check. A
            // RuntimeException, such as one for an unknown resource id, is logged instead, and the
            // notice still goes out after the try.
            MediaPlayer player = MediaPlayer.create(BusinessContext.getInstance().getApplication(), soundRes);
            if (player != null) {
                // Each call makes its own player, which releases itself when playback completes,
                // so the manager holds none.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (RuntimeException e) {
            Logger2.getInstance().info(TAG + "sound failed " + e.getMessage());
        }
        ForegroundNotifier.getInstance().notifyOrderServing();
    }

    /** An order kept from the driver, with the filter's type (DriverOrderFilterType): tracked. */
    public void updateOrderFilter(BroadOrder order, int filterType) {
        Logger2.getInstance().info(TAG + "updateOrderFilter " + order.mOid + " type " + filterType);
        // The order's id and push token are tracked together with the filter type as given.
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
