/*
 * Holds the single broadcast order currently offered to the driver. When the order is an
 * auto-broadcast order, it also mirrors it to a per-user key-value store. It passes strive,
 * refuse, cancel and ready results to registered listeners. Each result method first checks
 * through isTheSameOrder that the result's order id matches the cached order, and drops the result
 * otherwise, so results for a replaced or cleared order never reach listeners. setOrder and clear
 * replace or reset the in-memory copy, schedule the store write or removal on Schedulers, and
 * clear also cancels any pending pull task. The constructor registers two listeners: a
 * location-report listener that turns an expired cached order into a cancel result, and a login
 * listener that swaps the store when a user logs in.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.KvStore;
import com.didi.sdk.business.api.KvStoreManager;
import com.didi.sdk.business.api.LoginEvents;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.StriveRecorder;
import com.didi.sdk.business.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统播单拉单模块 -- 缓存订单
 */
public class BroadOrderCache implements IBroadOrderCache {
    public static final String LOG_TAG_PREFIX = "BroadOrderCache -> ";
    /**
     * Sentinel that filterType keeps until onFilterChanged stores a real value.
     */
    public static final int NO_VALUE = -1;
    /**
     * 域滤类型
     */
    public int filterType = NO_VALUE;
    /**
     * The store name is bound to the user id read at construction, and loginListener replaces it
     * on each login. The async save and remove tasks read this field when they run, so they use
     * whichever store is current at that moment.
     */
    public KvStore store = KvStoreManager.getInstance()
            .getStore("hh_broadorder_broadOrderCache" + LoginManager.getLoginUser().getId());
    /**
     * 监听
     */
    public final Set<IOnBroadOrderResultListener> listeners = Collections.newSetFromMap(
            new ConcurrentHashMap<IOnBroadOrderResultListener, Boolean>()
    );
    /**
     * 缓存
     */
    public volatile BroadOrder currentOrder = null;
    /**
     * Shared with the caller; postResultStriveSucceed writes the last strive success time through
     * it.
     */
    @NonNull
    public BroadOrderConfig config;

    /**
     * 位置上报时检查订单是否过期
     */
    public final IReportListener reportListener = new IReportListener() {
        @Override
        public void onReport() {
            // On every location report, an expired cached order is posted as an API cancel. The
            // result carries the order's own oid, so the same-order check passes, listeners get
            // onOrderCanceledFromApi, and the order filter is set to AssignOtherStrived.
            final BaseBroadOrder order = getOrder();
            if (order != null && order.isExpired()) {
                Logger2.getInstance().info(LOG_TAG_PREFIX, "Location Report check broadOrder is expired, post canceled");
                postResultOrderCanceledFromApi(new BroadOrderStriveResult(order.getOid()));
            }
        }
    };

    /**
     * 登陆监听
     */
    public final LoginEvents.LoginStateListener loginListener = new LoginEvents.LoginStateListener() {
        @Override
        public void onLoginStateChanged(final boolean isLogin) {
            // Only a login swaps the store; on logout the previous user's store stays in place
            // until the next login.
            if (isLogin) {
                store = KvStoreManager.getInstance()
                        .getStore("hh_broadorder_broadOrderCache"
                                + LoginManager.getLoginUser().getId());
            }
        }
    };

    public BroadOrderCache(@NonNull final BroadOrderConfig config) {
        this.config = config;
        // Registration happens once per instance and nothing here removes these listeners, so each
        // new BroadOrderCache adds another pair.
        LocationReportBusinessService.getInstance().addListener(reportListener);
        LoginManager.getLoginUser().addLoginStateListener(loginListener);
    }

    /**
     * 移除订单侦听
     */
    @Override
    public void removeOnBroadOrderResultListener(final IOnBroadOrderResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * 订单抢单失败
     */
    public void postResultStriveFailed(final BroadOrderStriveResult response) {
        // Every result method starts with this guard: a result whose order id differs from the
        // cached oid, or that arrives when nothing is cached, is dropped without notifying anyone.
        if (!isTheSameOrder(response.getOrderID())) {
            return;
        }
        logDebug("postResultStrivedFailedV2");
        final BroadOrder order = getOrder();
        if (order != null) {
            // Marks the cached order with the AssignOtherStrived filter type before listeners hear
            // about the failure.
            BroadOrderManager.getInstance().updateOrderFilter(order,
                    DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        // Listeners are iterated over a snapshot, so a listener that removes itself or adds
        // another during the callback doesn't change this round of notifications.
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onStriveFailed(response);
        }
    }

    /**
     * 订单刷新
     *
     * @param order 订单信息
     */
    public synchronized boolean refreshOrder(BroadOrder order) {
        boolean ret = false;
        // A refresh only applies to the order already cached. With cached oid "A", an incoming
        // order "A" replaces it and returns true, while an incoming "B" leaves the cache untouched
        // and returns false.
        if (currentOrder != null && currentOrder.mOid.equals(order.mOid)) {
            logDebug("refreshOrderV2 " + order.mOid);

            // These client-side fields are copied from the cached copy onto the incoming object
            // before it replaces the cache. A refresh therefore keeps its pull type, receive time,
            // serial flag, recovery flag and auto-broadcast flag.
            order.mPullType = currentOrder.mPullType;
            order.receiveTime = currentOrder.receiveTime;
            order.mIsSerial = currentOrder.mIsSerial;
            order.isRecoveryFromCache = currentOrder.isRecoveryFromCache;
            order.isAutoBroadOrder = currentOrder.isAutoBroadOrder;
            currentOrder = order;

            // Persisted only if the carried-over isAutoBroadOrder is true, as saveOrderToLocal
            // decides.
            saveOrderToLocal(currentOrder);
            ret = true;
        }
        return ret;
    }

    /**
     * 是否没有缓存订单
     */
    @Override
    public boolean isEmpty() {
        // Looks only at the in-memory copy; an order that sits in the local store but was never
        // loaded doesn't count.
        return getOrder() == null;
    }

    /**
     * 通知接口返回的订单取消
     */
    @Override
    public void postResultOrderCanceledFromApi(final BroadOrderStriveResult response) {
        if (!isTheSameOrder(response.getOrderID())) {
            return;
        }
        logDebug("postResultOrderCanceledFromApiV2");
        // Unlike the strived, failed and push-cancel paths, listeners are told first and the
        // filter is updated afterwards.
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onOrderCanceledFromApi(response);
        }
        final BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().updateOrderFilter(order,
                    DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    /**
     * 订单是否相同
     */
    public final boolean isTheSameOrder(final String orderId) {
        boolean ret = false;
        BaseBroadOrder cacheOrder = getOrder();
        // No cached order and an oid mismatch both return false, and the two branches differ only
        // in their debug log. A null orderId also returns false through equals.
        if (cacheOrder == null) {
            logDebug("isTheSameOrder. false (illegal order cache)");
        } else if (!cacheOrder.mOid.equals(orderId)) {
            logDebug("isTheSameOrder. false (oid mismatch)");
        } else {
            ret = true;
            logDebug("isTheSameOrder true");
        }
        return ret;
    }

    /**
     * 是否可以通知结果
     */
    public final boolean isPostResultEnabled(final String orderId) {
        // Same result as isTheSameOrder, plus a log line of the outcome.
        boolean ret = isTheSameOrder(orderId);
        logDebug("postResultEnable " + ret);
        return ret;
    }

    /**
     * 订单抢单成功
     */
    @Override
    public void postResultStriveSucceed(final BroadOrderStriveResult response) {
        if (!isTheSameOrder(response.getOrderID())) {
            return;
        }
        logDebug("postResultStriveSucceedV2");
        // The success time is recorded in config, both memory and store, and in StriveRecorder
        // before any listener runs; no order filter update happens on success.
        config.recordLastStriveSuccessTime();
        StriveRecorder.getInstance().recordStriveSucceed(response.getOrderID());
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onStriveSucceed(response);
        }
    }

    /**
     * 订单已被抢
     */
    @Override
    public void postResultOrderStrived(final BroadOrderStriveResult response) {
        if (!isTheSameOrder(response.getOrderID())) {
            return;
        }
        logDebug("postResultOrderStrivedV2");
        final BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().updateOrderFilter(order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onOrderStrived(response);
        }
    }

    public final BroadOrder loadOrderFromLocal() {
        BroadOrder cachedOrder = null;
        // A missing key returns null. A stored null string also ends in null: Gson returns null
        // for null input, so setting isRecoveryFromCache throws and the catch logs it. Malformed
        // JSON is logged and returns null the same way.
        if (store.contains("order")) {
            try {
                final String json = store.getString("order",
                        null);
                cachedOrder = new Gson().fromJson(json, BroadOrder.class);
                // Flags the order as restored from disk; refreshOrder carries this flag over to
                // later refreshes.
                cachedOrder.isRecoveryFromCache = true;
            } catch (Exception e) {
                logDebug("loadOrderFromLocal exception: " + e.getLocalizedMessage());
            }
        }
        if (cachedOrder == null) {
            return null;
        }
        // An expired stored order is removed from the store and null is returned. Loading never
        // touches currentOrder, so a caller must pass the result to setOrder to make it current.
        if (cachedOrder.isExpired()) {
            logDebug("loadOrderFromLocal cancel -> expired");
            clearLocalOrder();
            cachedOrder = null;
        } else {
            logDebug("loadOrderFromLocal -> cached");
        }
        return cachedOrder;
    }

    /**
     * 设置订单信息
     */
    @Override
    public synchronized void setOrder(@NonNull final BroadOrder order) {
        logDebug("setOrderV2 " + order.mOid);
        // clear() runs first, so the old order's monitor is stopped, its stored copy removed and
        // any pending pull cancelled before the new order becomes current.
        clear();
        currentOrder = order;
        saveOrderToLocal(currentOrder);
        // The monitor is started per oid and stopped in clear with the same oid.
        BroadOrderTechOmegaUtil.startOrderCacheMonitor(order.mOid);
    }

    /**
     * 添加listener
     */
    @Override
    public void addOnBroadOrderResultListener(final IOnBroadOrderResultListener listener) {
        listeners.add(listener);
    }

    /**
     * 更改域过滤
     */
    public void onFilterChanged(final int filterType) {
        // The pending pull is removed before the new filter type is stored.
        cancelPull();
        this.filterType = filterType;
    }

    /**
     * 取消拉单
     */
    public void cancelPull() {
        // Does nothing when the manager currently has no pull task.
        if (BroadOrderManager.getInstance().getPullTask() != null) {
            Schedulers.remove(BroadOrderManager.getInstance().getPullTask());
        }
    }

    /**
     * 由push推送的取消订单
     */
    public void postCanceledFromPush(final BroadOrderResultCancelled orderResultCancelled) {
        if (!isTheSameOrder(orderResultCancelled.mOrderId)) {
            return;
        }
        logDebug("postResultOrderCanceledFromPushV2");
        final BroadOrder order = getOrder();
        if (order != null) {
            BroadOrderManager.getInstance().updateOrderFilter(order,
                    DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }

        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onOrderCanceledFromPush(orderResultCancelled);
        }
    }

    /**
     * 重置订单
     */
    @Override
    public synchronized void clear() {
        logDebug("clearV2 ");
        BaseBroadOrder cacheOrder = getOrder();
        // Passes null to the monitor when nothing is cached.
        BroadOrderTechOmegaUtil.stopOrderCacheMonitor(cacheOrder != null ? cacheOrder.mOid : null);
        currentOrder = null;
        clearLocalOrder();
        cancelPull();
    }

    /**
     * 拒单成功
     */
    public void postResultRefuseSucceed(final BroadOrderRefuseResponse response) {
        if (!isTheSameOrder(response.oid)) {
            return;
        }
        logDebug("postResultRefuseSucceedV2");
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onRefuseSucceed(response);
        }
    }

    /**
     * 拒单失败
     */
    public void postResultRefuseFailed(final BroadOrderRefuseResponse response) {
        if (!isTheSameOrder(response.oid)) {
            return;
        }
        logDebug("postResultRefuseFailedV2");
        for (IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onRefuseFailed(response);
        }
    }

    /**
     * 通知订单准备完成
     */
    public void notifyOrderReady() {
        // Nothing is announced when no order is cached, and each listener receives only the oid,
        // not the order.
        if (currentOrder == null) {
            return;
        }
        for (BroadOrderCache.IOnBroadOrderResultListener listener : new ArrayList<>(listeners)) {
            listener.onOrderReady(currentOrder.mOid);
        }
    }

    /**
     * 保存订单到本地
     */
    public final void saveOrderToLocal(final BroadOrder order) {
        // Only auto-broadcast orders are written to the store; others exist only in memory and are
        // gone once the process ends.
        if (!order.isAutoBroadOrder) {
            logDebug("needn't re broad order");
            return;
        }
        // Serialization and the write run on Schedulers rather than the caller's thread. The
        // stored JSON reflects the order's fields at the time the task runs, and a
        // loadOrderFromLocal called right after may not see it yet.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                store.putString("order",
                        new Gson().toJson(order));
            }
        });
    }

    /**
     * 清除本地的缓存
     */
    public final void clearLocalOrder() {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                store.remove("order");
            }
        });
    }

    @Override
    public synchronized BroadOrder getOrder() {
        // Returns only the in-memory copy and never falls back to the store; getLocalOrder reads
        // the store instead.
        return currentOrder;
    }

    public BroadOrder getLocalOrder() {
        // Reads the store on every call and, as a side effect, removes an expired stored order.
        return loadOrderFromLocal();
    }

    public static void logDebug(final String msg) {
        Logger2.getInstance().debug(LOG_TAG_PREFIX + msg);
    }
}
