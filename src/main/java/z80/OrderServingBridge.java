/*
 * Adapts the driver app's order-serving code to the ServingApi contract. Each ServingApi call is
 * answered either directly or by one of seven helper objects that are created with the bridge and
 * returned by its getters. Order data is read from the shared OrderCache singleton through
 * OrderAccessImpl. Pending-order checks and serving state go through PendingOrderAccess to
 * PendingOrderUtil and ServingUtil, and launch requests are funnelled through OrderFlowLauncher
 * into FlowServingOrderUtils. The remaining nested classes handle trip-end navigation, driver
 * cancel messages and the mapping of screens to page names, and none of the helpers keeps state
 * except the callback that PendingOrderAccess holds once setCallback has been called.
 */
package z80;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.PageNameApi;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.AccountServiceProvider;
import com.didi.sdk.business.api.ServingState;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.cancel.CancelModel;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.cancelconfirm.CancelPageCurrentCache;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.orderbill.BaseOrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.FlowServingOrderUtils;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import app.serving.OrderRepository;
import app.serving.ServingApi;
import app.serving.ServingController;
import app.serving.ServingListener;
import app.serving.ServingLauncher;
import app.serving.ServingScene;
import order.ServingOrderInfo;
import t00.ImplementsService;

import java.util.List;

@ImplementsService(value = ServingApi.class)
public class OrderServingBridge implements ServingApi {

    /**
     * Each helper is created once per bridge and is final, so the getters and the ServingApi
     * accessors below always hand out the same instance; startServing relies on orderFlowLauncher
     * being an OrderFlowLauncher when it casts it.
     */
    public final OrderRepository orderCacheAccess = new OrderAccessImpl();
    public final ServingController pendingOrderAccess = new PendingOrderAccess();
    public final ServingLauncher orderFlowLauncher = new OrderFlowLauncher();
    public final ServingListener noOpServingHelper = new NoOpServingHelper();
    public final ServingScene tripEndNavigator = new TripEndNavigatorImpl();
    public final CancelProcessor cancelProcessor = new DriverCancelProcessor();
    public final PageNameApi.PageNameResolver pageNameResolver = new ServingPageNameResolver();

    /**
     * True only when the cache holds a current order and an account is logged in; the cache is
     * checked first, so the account service is not consulted when there is no order.
     */
    public boolean hasActiveOrder() {
        return getOrderCacheAccess().getDefaultOrder() != null && hasLoggedInUser();
    }

    /**
     * Login state comes from the AccountService singleton, while getToken further down asks
     * AccountServiceProvider instead.
     */
    public boolean hasLoggedInUser() {
        return AccountService.getInstance().isLogin();
    }

    /**
     * Cancels with the two further arguments of CancelUtil.cancelOrder left null.
     */
    public void cancelOrder(String oid) {
        CancelUtil.cancelOrder(oid, null, null);
    }

    public void openOrderOperation(Activity activity, String orderId) {
        OperateUtils.getInstance().openOrderOperation(activity, orderId);
    }

    public void sendFinishOrContinueBroadcast() {
        // Sent through LocalBroadcastManager on the application context, so only receivers
        // registered with LocalBroadcastManager in this process get it, and their action string
        // must match exactly.
        Intent intent = new Intent("FINISH_OR_CONTINUE_ORDER_ACTION");
        LocalBroadcastManager.getInstance(BusinessContext.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * An activity that is not a BaseRawActivity, including null, is never counted as a serving
     * screen; canStart returns this answer unchanged.
     */
    public boolean isRawActivityInServing(Activity activity) {
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity rawActivity = (BaseRawActivity) activity;
            return rawActivity.isServingPage() || rawActivity.isServingFlowPage();
        }
        return false;
    }

    public void onPageEntered(FragmentActivity activity, String pageTag) {
    }

    /**
     * Empty hook that stopServing calls after ServingUtil has been stopped.
     */
    public void onServingStopped() {
    }

    public boolean isDestinationModifying() {
        return ModifyDestinationHelper.isDestinationModifying();
    }

    public boolean isFlowSuspended() {
        return false;
    }

    @NonNull
    public OrderRepository getOrderCacheAccess() {
        return this.orderCacheAccess;
    }

    @NonNull
    public ServingController getPendingOrderAccess() {
        return this.pendingOrderAccess;
    }

    @NonNull
    public ServingListener getServingHelper() {
        return this.noOpServingHelper;
    }

    @NonNull
    public ServingLauncher getOrderFlowLauncher() {
        return this.orderFlowLauncher;
    }

    @NonNull
    public ServingScene getTripEndNavigator() {
        return this.tripEndNavigator;
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return this.cancelProcessor;
    }

    @NonNull
    public PageNameApi.PageNameResolver getPageNameResolver() {
        return this.pageNameResolver;
    }

    // ServingApi, in the form the app calls it

    @Override
    public boolean isServing() {
        // Serving state comes from OrderServingClient here, while PendingOrderAccess.isRunning
        // asks ServingUtil directly.
        return OrderServingClient.isServingUtilActive();
    }

    @Override
    public void stopServing() {
        // ServingUtil is stopped before the onServingStopped hook runs, so the hook sees the
        // stopped state.
        ServingUtil.stopServing();
        onServingStopped();
    }

    @Override
    public boolean hasPendingOrder() {
        return PendingOrderUtil.hasPendingOrder();
    }

    @Override
    public void startServing(FragmentActivity activity, String orderId) {
        // The activity is not used; the id goes to launchUrl, which launches the order flow with
        // loading shown and with no serial id, bundle or callback.
        getOrderFlowLauncher().launchUrl(orderId);
    }

    /**
     * The callback hears the start, then the end of the launch (the order's detail fetched and its
     * serving screen opened, or given up).
     */
    @Override
    public void startServing(String orderId, boolean goToRoot, @Nullable Bundle bundle, @Nullable final ServingController.ServingCallback callback) {
        // Without a callback a null launcher callback is passed and neither onStart nor onDone is
        // called; in both cases the launch shows loading and goToRoot is not forwarded.
        ServingLauncher.ServingLauncherCallback launcherCallback = null;
        if (callback != null) {
            // onStart fires synchronously before the launch is requested, so it always precedes
            // anything the launcher reports.
            callback.onStart();
            launcherCallback = new ServingLauncher.ServingLauncherCallback() {
                // The fetched order info is not passed on; only completion reaches the caller,
                // through onDone.
                @Override
                public void onOrder(ServingOrderInfo info) {
                }

                @Override
                public void onComplete() {
                    callback.onDone();
                }
            };
        }
        ((OrderFlowLauncher) orderFlowLauncher).launchOrderWithCallback(orderId, true, bundle, launcherCallback);
    }

    @Override
    public boolean hasOrder() {
        // Delegates to hasActiveOrder, so a logged-out account reports no order even when one is
        // cached.
        return hasActiveOrder();
    }

    @NonNull
    @Override
    public OrderRepository getServingInfo() {
        return getOrderCacheAccess();
    }

    @Override
    public void openServing(Activity activity, String id) {
        openOrderOperation(activity, id);
    }

    @NonNull
    @Override
    public ServingState.Status getStatus() {
        // Returns a lambda that names a fragment through the page-name resolver, so a
        // GoPickFragment yields "order_serving" and an unlisted fragment yields null; a new lambda
        // is built on each call.
        return fragment -> getPageNameResolver().getFragmentPageName(fragment);
    }

    @Override
    public void resetServing() {
        OrderServingClient.resetServingUtil();
    }

    /** Whether the screen is the serving flow's own (the serving screen or one of its pages). */
    @Override
    public boolean canStart(Activity activity) {
        return isRawActivityInServing(activity);
    }

    @Override
    public void setOrderId(String orderId) {
        // The order is looked up by id in OrderCache, and whatever that lookup returns becomes the
        // cache's current order.
        OrderCache.getInstance().setCurrentOrder(OrderCache.getInstance().getOrder(orderId));
    }

    /** The current order can be cancelled until its trip begins (status 4). */
    @Override
    public boolean canCancel() {
        ServingOrderInfo order = getOrderCacheAccess().getCurrentOrder();
        // With no current order the answer is false; otherwise, for example, status 3 gives true
        // while status 4 or 5 gives false.
        return order != null && order.getStatus() < 4;
    }

    @NonNull
    @Override
    public ServingController getController() {
        return getPendingOrderAccess();
    }

    @NonNull
    @Override
    public ServingListener getListener() {
        return getServingHelper();
    }

    @NonNull
    @Override
    public ServingLauncher getLauncher() {
        return getOrderFlowLauncher();
    }

    @NonNull
    @Override
    public ServingScene getScene() {
        return getTripEndNavigator();
    }

    /**
     * Translates PendingOrderUtil's check results into ServingCallback calls: no pending order
     * leads to onStart, a failed check leads to onDone, and a found order's id is handed on
     * unchanged.
     */
    public static class PendingOrderCallbackAdapter implements PendingOrderUtil.PendingOrderCheckCallback {
        public ServingController.ServingCallback callback;

        public PendingOrderCallbackAdapter(@NonNull ServingController.ServingCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onNoPendingOrder() {
            this.callback.onStart();
        }

        @Override
        public void onCheckFailed() {
            this.callback.onDone();
        }

        @Override
        public void onPendingOrder(@NonNull String orderId) {
            this.callback.onPendingOrder(orderId);
        }
    }

    /**
     * Reads and writes order data held by the OrderCache singleton and ServingPreference and keeps
     * nothing itself. getDefaultOrder reads OrderCache.getCurrentOrder, while getCurrentOrder
     * reads getActiveCurrentOrder, so the two can differ.
     */
    public static class OrderAccessImpl implements OrderRepository {

        public OrderAccessImpl() {}

        /**
         * Prefers the active current order and falls back to the cache's current order when there
         * is none.
         */
        public ServingOrderInfo getActiveOrder() {
            ServingOrderInfo current = getCurrentOrder();
            return current == null ? getDefaultOrder() : current;
        }

        /**
         * Null when there is neither an active nor a cached current order.
         */
        public String getActiveOrderId() {
            ServingOrderInfo order = getActiveOrder();
            return order != null ? order.getOrderId() : null;
        }

        @Override
        public ServingOrderInfo getDefaultOrder() {
            return OrderCache.getInstance().getCurrentOrder();
        }

        public String getDefaultOrderId() {
            ServingOrderInfo order = getDefaultOrder();
            return order != null ? order.getOrderId() : null;
        }

        @Override
        public ServingOrderInfo getCurrentOrder() {
            return OrderCache.getInstance().getActiveCurrentOrder();
        }

        public ServingOrderInfo getOrderInfo(String orderId) {
            return OrderCache.getInstance().getOrder(orderId);
        }

        /**
         * The order lookup only gates the result: a cached order yields the stored serial id, and
         * an unknown id yields null.
         */
        public String getOrderSerial(String orderId) {
            ServingOrderInfo order = getOrderInfo(orderId);
            return order != null ? getSerialOid(orderId) : null;
        }

        @Override
        public String getOrderId() {
            // Taken from the cancel page's cache rather than from OrderCache.
            return CancelPageCurrentCache.INSTANCE.getCurrentOrderId();
        }

        public String getCurrentOrderSerial() {
            ServingOrderInfo current = getCurrentOrder();
            return current != null ? current.getOrderId() : null;
        }

        @Override
        public boolean isOrderValid(String orderId) {
            // Validity is decided by OrderCache on the order object looked up by id.
            return OrderCache.getInstance().isValidOrder(OrderCache.getInstance().getOrder(orderId));
        }

        public String getSerialOid(String orderId) {
            return OrderCache.getInstance().getSerialOid(orderId);
        }

        @Override
        public String getLabel(String travelId) {
            return null;
        }

        @Override
        public List<? extends ServingOrderInfo> getOrdersByStatus(String travelId) {
            return null;
        }

        public void setOrderSerialOid(String orderId, String serialOid) {
            OrderCache.getInstance().setSerialOid(orderId, serialOid);
        }

        public void removeOrder(String orderId) {
            OrderCache.getInstance().removeOrder(orderId, false);
        }

        // OrderRepository's other members

        @Override
        public ServingOrderInfo getOrder(String orderId) {
            return getOrderInfo(orderId);
        }

        /** The newest of the orders in progress. */
        @Override
        public ServingOrderInfo getLastOrder() {
            List<NOrderInfo> orders = OrderCache.getInstance().getInProgressOrders();
            // The last element of the in-progress list is returned as the newest, and an empty
            // list gives null.
            return orders.isEmpty() ? null : orders.get(orders.size() - 1);
        }

        @Override
        public String getExtra(String key) {
            // Extras are plain strings in ServingPreference, and a missing key gives null.
            return ServingPreference.getInstance().getString(key, null);
        }

        @Override
        public void setOrderExtra(String key, String value) {
            ServingPreference.getInstance().putString(key, value);
        }

        @Override
        public void clearOrders(String label) {
            for (NOrderInfo order : OrderCache.getInstance().getInProgressOrders()) {
                // getLabel always returns null here, so TextUtils.equals matches only a null
                // label; in that case every in-progress order is removed, and any other label
                // removes nothing.
                if (TextUtils.equals(label, getLabel(order.mOrderId))) {
                    removeOrder(order.mOrderId);
                }
            }
        }

        /** The country (area) of the current order. */
        @Override
        public String getCountryId() {
            // Reads the cache's current order directly, which may differ from the active current
            // order that getRegion uses.
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            return order != null ? order.area : null;
        }

        @Override
        public String getToken() {
            return AccountServiceProvider.getInstance().getToken();
        }

        /** The city of the current order. */
        @Override
        public String getRegion() {
            ServingOrderInfo order = getCurrentOrder();
            return order != null ? order.cityId() : null;
        }

        @Override
        public String getTitle(String orderId) {
            ServingOrderInfo order = getOrderInfo(orderId);
            // The title is the order's subtitle, and an unknown id gives null.
            return order != null ? order.getSubtitle() : null;
        }

        /** The trip of the current order, as the chat sees it. */
        @Override
        public IMServiceProvider.TripState getTripState() {
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            if (order == null) {
                return null;
            }
            // A new TripEndOrderInfo is filled on each call with copies of the order's fields, so
            // later changes to the order are not reflected in it.
            TripEndOrderInfo trip = new TripEndOrderInfo();
            trip.oid = order.mOrderId;
            trip.status = order.mStatus;
            trip.nickname = order.mNickName;
            trip.mPsgHeadUrl = order.mPsgHeadUrl;
            trip.imSecretKey = order.imSecretKey;
            trip.im_passenger_id = order.im_passenger_id;
            trip.area = order.area;
            return trip;
        }

        /** The extra under which a follow-on (serial) order's id is kept. */
        @Override
        public String getOidKey() {
            // Fixed key that callers use to store or read a serial order id.
            return "serial_oid";
        }

        @Override
        public boolean isSameOrder(String orderId) {
            // Compares against the cache's current order id; with no current order the answer is
            // false, even for a null orderId.
            String current = getDefaultOrderId();
            return current != null && current.equals(orderId);
        }
    }

    /**
     * Bridges ServingController to PendingOrderUtil and ServingUtil; its only state is the
     * callback set through setCallback, which notifyError uses.
     */
    public static class PendingOrderAccess implements ServingController {

        public PendingOrderAccess() {}

        @Override
        public void start() {
            // Starting the controller only syncs voice-record orders through PendingOrderUtil.
            PendingOrderUtil.syncVoiceRecordOrders();
        }

        public boolean hasPendingOrder() {
            return PendingOrderUtil.hasPendingOrder();
        }

        public void checkPendingOrder(@Nullable ServingCallback callback) {
            // A null callback becomes a null adapter, so the check runs with no one notified.
            PendingOrderCallbackAdapter callbackAdapter = null;
            if (callback != null) {
                callbackAdapter = new PendingOrderCallbackAdapter(callback);
            }
            PendingOrderUtil.checkPendingOrder(callbackAdapter);
        }

        /**
         * Null until setCallback is called, and while it is null notifyError does nothing.
         */
        @Nullable
        public ServingCallback callback;

        @Override
        public boolean isRunning() {
            return ServingUtil.isServing();
        }

        @Override
        public void setCallback(@Nullable ServingCallback callback) {
            this.callback = callback;
        }

        /** The callback hears the error (the order's status went wrong when none is given). */
        @Override
        public void notifyError(@Nullable String message) {
            if (callback != null) {
                // For example, notifyError(null) delivers "order status error" and
                // notifyError("timeout") delivers "timeout".
                callback.onError(message != null ? message : "order status error");
            }
        }

        /** The order (the current one when none is given) is no longer served. */
        @Override
        public void reset(@Nullable String orderId) {
            ServingUtil.removeServing(orderId != null ? orderId : OrderServingClient.getCurrentOrderId());
        }
    }

    /**
     * Each launch method ends in one of two calls. launchOrderInternal passes the id, serial id,
     * loading flag, bundle and callback to FlowServingOrderUtils.launchOrderFlow, and
     * resumeOrderFlow hands an existing order to FlowServingOrderUtils.resumeFlow; stopLaunch and
     * cancelLaunch do nothing.
     */
    public static class OrderFlowLauncher implements ServingLauncher {

        public OrderFlowLauncher() {}

        public void stopLaunch(String orderId) {
        }

        public void cancelLaunch(String orderId) {
        }

        public void launchOrder(@NonNull String orderId, @Nullable String serialOid) {
            launchOrderInternal(orderId, serialOid, true, null, null);
        }

        public void launchTravelOrder(@NonNull String orderId, @Nullable String serialOid, boolean showLoading, @Nullable ServingLauncherCallback callback) {
            launchOrderInternal(orderId, serialOid, showLoading, null, callback);
        }

        public void launchOrderInternal(@NonNull String orderId, @Nullable String serialOid, boolean showLoading, @Nullable Bundle params, @Nullable ServingLauncherCallback callback) {
            FlowServingOrderUtils.launchOrderFlow(orderId, serialOid, showLoading, params, callback);
        }

        public void launchOrderWithCallback(@NonNull String orderId, boolean showLoading, @Nullable Bundle params, @Nullable ServingLauncherCallback callback) {
            launchOrderInternal(orderId, null, showLoading, params, callback);
        }

        public void resumeOrder(ServingOrderInfo orderInfo) {
            resumeOrderFlow(orderInfo, null);
        }

        public void resumeOrderFlow(ServingOrderInfo orderInfo, @Nullable Bundle params) {
            FlowServingOrderUtils.resumeFlow(orderInfo, params);
        }

        @Override
        public void launchUrl(@NonNull String oid) {
            launchOrder(oid, null);
        }

        public void launchOrderWithLoading(@NonNull String orderId, boolean showLoading, @Nullable ServingLauncherCallback callback) {
            launchTravelOrder(orderId, null, showLoading, callback);
        }

        // ServingLauncher's other members: a target is an order id, as launchUrl takes it

        @Override
        public void launchScheme(String scheme) {
            // Scheme, page name and open-page name are each treated as an order id and launched
            // with loading shown; openPage passes its param on as the serial id.
            launchOrder(scheme, null);
        }

        @Override
        public void launchPage(String name) {
            launchOrder(name, null);
        }

        @Override
        public void openPage(@NonNull String name, @Nullable String param) {
            launchOrder(name, param);
        }

        @Override
        public void launchFlow(@NonNull String flowPath, boolean goToRoot, @Nullable ServingLauncherCallback callback) {
            // goToRoot and flags are not forwarded; loading is always shown and no bundle is sent.
            launchOrderWithCallback(flowPath, true, null, callback);
        }

        @Override
        public void launchWithTarget(@NonNull String url, @Nullable String flags, boolean goToRoot, @Nullable ServingLauncherCallback callback) {
            launchOrderWithCallback(url, true, null, callback);
        }

        @Override
        public void launchWithParams(@NonNull String what, boolean external, @Nullable Bundle bundle, @Nullable ServingLauncherCallback callback) {
            // The external flag is inverted into showLoading, so an external launch (true) shows
            // no loading and an internal one (false) shows it.
            launchOrderWithCallback(what, !external, bundle, callback);
        }

        @Override
        public void launchFull(@NonNull String what, @Nullable String params, boolean external, @Nullable Bundle bundle, @Nullable ServingLauncherCallback callback) {
            // As in launchWithParams, loading is shown only when not external, and params travel
            // as the serial id.
            launchOrderInternal(what, params, !external, bundle, callback);
        }

        @Override
        public void launchOrder(ServingOrderInfo info, @Nullable Bundle bundle) {
            // Given an order object rather than an id, the flow is resumed with the bundle instead
            // of launched.
            resumeOrderFlow(info, bundle);
        }

        @Override
        public void resume(ServingOrderInfo info) {
            resumeOrder(info);
        }
    }

    /**
     * Declares nothing beyond a constructor, so it adds no behaviour of its own to
     * ServingListener.
     */
    public static class NoOpServingHelper implements ServingListener {

        public NoOpServingHelper() {}
    }

    public static class TripEndNavigatorImpl implements ServingScene {

        public TripEndNavigatorImpl() {}

        public void openTripEnd(Context context, int scene, String orderId, String travelId) {
            // travelId is accepted but not passed on; TripEndActivity.start gets only the context,
            // scene and order id.
            TripEndActivity.start(context, scene, orderId);
        }

        /** ServingScene's form: param is the order's travel. */
        @Override
        public void open(Context context, int scene, String param, String orderId) {
            // Arguments are reordered: ServingScene gives the travel param before the order id,
            // while openTripEnd takes the order id first.
            openTripEnd(context, scene, orderId, param);
        }

        @Override
        public void setAutoStart(boolean needStartOff) {
            // The flag travels as a boolean extra on a broadcast sent through BroadcastUtil,
            // unlike sendFinishOrContinueBroadcast, which uses LocalBroadcastManager directly.
            Intent intent = new Intent("action_finish_trip_end_page");
            intent.putExtra("params_need_start_off", needStartOff);
            BroadcastUtil.sendBroadcast(intent);
        }
    }

    /**
     * Only driver-cancel messages are acted on; passenger cancels, handleCancel and consumer
     * registration are empty, so registered consumers are never stored.
     */
    public static class DriverCancelProcessor implements CancelProcessor {

        public DriverCancelProcessor() {}

        @Override
        public void onPassengerCancelOrder(PassengerCancelOrderMsg msg) {}

        @Override
        public void onDriverCancelOrder(DriverCancelOrderMsg msg) {
            // A null message is ignored; otherwise its oid, travelId and success flag are copied
            // into a fresh CancelModel for OrderCancelManager.
            if (msg != null) {
                CancelModel model = new CancelModel();
                model.oid = msg.getOid();
                model.travelId = msg.travelId;
                model.isSuccess = msg.isSuccess;
                OrderCancelManager.getInstance().onOrderCancelled(model);
            }
        }

        @Override
        public void handleCancel(Context context, String oid) {}

        @Override
        public void registerOrderCancelMsgConsumer(@NonNull OrderCancelMsgConsumer consumer) {}

        @Override
        public void unregisterOrderCancelMsgConsumer(@NonNull OrderCancelMsgConsumer consumer) {}
    }

    /**
     * Maps serving screens to page-name strings by instanceof checks taken in order, so subclasses
     * of the listed types map too and anything else gives null.
     */
    public static class ServingPageNameResolver implements PageNameApi.PageNameResolver {

        public ServingPageNameResolver() {}

        @Override
        public String getActivityPageName(Activity activity) {
            // A null activity fails every instanceof test and yields null.
            if (activity instanceof OrderServingActivity) {
                return "order_serving";
            }
            if (activity instanceof TripEndActivity) {
                return "trip_end";
            }
            return null;
        }

        @Override
        public String getFragmentPageName(Fragment fragment) {
            // GoPickFragment shares the "order_serving" name with OrderServingActivity, so
            // activity and fragment lookups give the same name for both.
            if (fragment instanceof GoPickFragment) {
                return "order_serving";
            }
            if (fragment instanceof BaseOrderBillFragment) {
                return "order_serving_bill";
            }
            if (fragment instanceof TravelDetailFragment) {
                return "order_serving_more";
            }
            return null;
        }
    }
}
