package z80;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.PageNameApi;
import com.didi.sdk.business.api.UserInfoService;
import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.tools.BroadcastUtil;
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
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import app.serving.OrderAccess;
import app.serving.ServingApi;
import app.serving.ServingController;
import app.serving.ServingHelper;
import app.serving.ServingLauncher;
import app.serving.TripEndNavigator;
import eh.ServingOrderInfo;
import t00.ImplementsService;

import java.util.List;

/**
 * Registered as the ServingApi implementation; all collaborators are created once per bridge and
 * the getters always return the same instances.
 */
@ImplementsService(value = ServingApi.class)
public class OrderServingBridge implements ServingApi {

    public final OrderAccess orderCacheAccess = new OrderAccessImpl();
    public final ServingController pendingOrderAccess = new PendingOrderAccess();
    public final ServingLauncher orderFlowLauncher = new OrderFlowLauncher();
    public final ServingHelper noOpServingHelper = new NoOpServingHelper();
    public final TripEndNavigator tripEndNavigator = new TripEndNavigatorImpl();
    public final CancelProcessor cancelProcessor = new DriverCancelProcessor();
    public final PageNameApi.PageNameResolver pageNameResolver = new ServingPageNameResolver();

    @Override
    public boolean hasActiveOrder() {
        // An order in the cache is not enough; with no logged-in user this reports no active
        // order, so callers never see an order left over from a signed-out session.
        return getOrderCacheAccess().getDefaultOrder() != null && hasLoggedInUser();
    }

    @Override
    public boolean hasLoggedInUser() {
        return UserInfoService.getInstance().getUserInfo() != null;
    }

    @Override
    public void cancelOrder(String oid) {
        // Cancels with no extra arguments beyond the order id; the two nulls are passed straight
        // to CancelUtil.
        CancelUtil.cancelOrder(oid, null, null);
    }

    @Override
    public void openOrderOperation(Activity activity, String orderId) {
        OperateUtils.getInstance().openOrderOperation(activity, orderId);
    }

    @Override
    public void sendFinishOrContinueBroadcast() {
        Intent intent = new Intent("FINISH_OR_CONTINUE_ORDER_ACTION");
        // Sent through LocalBroadcastManager, so only receivers registered in this process on the
        // app context see it.
        LocalBroadcastManager.getInstance(BusinessContext.getInstance().getAppContext()).sendBroadcast(intent);
    }

    @Override
    public boolean isRawActivityInServing(Activity activity) {
        // Only BaseRawActivity subclasses can report serving state; any other activity, including
        // null, counts as not serving.
        if (activity instanceof BaseRawActivity) {
            BaseRawActivity rawActivity = (BaseRawActivity) activity;
            return rawActivity.isServingPage() || rawActivity.isServingFlowPage();
        }
        return false;
    }

    @Override
    public void onPageEntered(FragmentActivity activity, String pageTag) {
    }

    @Override
    public void onServingStopped() {
    }

    @Override
    public boolean isDestinationModifying() {
        return ModifyDestinationHelper.isDestinationModifying();
    }

    @Override
    public boolean isFlowSuspended() {
        // Always false here; this bridge never suspends the flow.
        return false;
    }

    @NonNull
    @Override
    public OrderAccess getOrderCacheAccess() {
        return this.orderCacheAccess;
    }

    @NonNull
    @Override
    public ServingController getPendingOrderAccess() {
        return this.pendingOrderAccess;
    }

    @NonNull
    @Override
    public ServingHelper getServingHelper() {
        return this.noOpServingHelper;
    }

    @NonNull
    @Override
    public ServingLauncher getOrderFlowLauncher() {
        return this.orderFlowLauncher;
    }

    @NonNull
    @Override
    public TripEndNavigator getTripEndNavigator() {
        return this.tripEndNavigator;
    }

    @NonNull
    @Override
    public CancelProcessor getCancelProcessor() {
        return this.cancelProcessor;
    }

    @NonNull
    @Override
    public PageNameApi.PageNameResolver getPageNameResolver() {
        return this.pageNameResolver;
    }

    /**
     * Maps pending-order check results onto the serving callback: no pending order starts serving,
     * a failed check ends it as done, and a found order is handed over by id.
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
     * Reads go through OrderCache on every call, so results reflect the cache at call time rather
     * than a snapshot.
     */
    public static class OrderAccessImpl implements OrderAccess {

        public OrderAccessImpl() {}

        @Override
        public ServingOrderInfo getActiveOrder() {
            // Prefers the current order and falls back to the default order only when there is no
            // current one.
            ServingOrderInfo current = getCurrentOrder();
            return current == null ? getDefaultOrder() : current;
        }

        @Override
        public String getActiveOrderId() {
            IMServiceProvider.OrderInfo order = getActiveOrder();
            return order != null ? order.getOrderId() : null;
        }

        @Override
        public ServingOrderInfo getDefaultOrder() {
            return OrderCache.getInstance().getCurrentOrder();
        }

        @Override
        public String getDefaultOrderId() {
            IMServiceProvider.OrderInfo order = getDefaultOrder();
            return order != null ? order.getOrderId() : null;
        }

        @Override
        public ServingOrderInfo getCurrentOrder() {
            return OrderCache.getInstance().getCurrentOrderInfo();
        }

        @Override
        public ServingOrderInfo getOrderInfo(String orderId) {
            return OrderCache.getInstance().findOrder(orderId);
        }

        @Override
        public String getOrderSerial(String orderId) {
            ServingOrderInfo order = getOrderInfo(orderId);
            return order != null ? order.getSerial() : null;
        }

        /**
         * Comes from the cancel-page cache, not OrderCache, so it can differ from the active or
         * current order id.
         */
        @Override
        public String getOrderId() {
            return CancelPageCurrentCache.INSTANCE.getCurrentOrderId();
        }

        @Override
        public String getCurrentOrderSerial() {
            // Returns the current order's id, not its serial, despite the method name.
            IMServiceProvider.OrderInfo current = getCurrentOrder();
            return current != null ? current.getOrderId() : null;
        }

        @Override
        public boolean isOrderValid(String orderId) {
            return OrderCache.getInstance().isOrderValid(orderId);
        }

        @Override
        public String getSerialOid(String orderId) {
            return OrderCache.getInstance().getSerialOid(orderId);
        }

        /**
         * Always null here, as is getOrdersByStatus; callers must handle a null result.
         */
        @Override
        public String getLabel(String travelId) {
            return null;
        }

        @Override
        public List<? extends ServingOrderInfo> getOrdersByStatus(String travelId) {
            return null;
        }

        @Override
        public void setOrderSerialOid(String orderId, String serialOid) {
            OrderCache.getInstance().setSerialOid(orderId, serialOid);
        }

        @Override
        public void removeOrder(String orderId) {
            // The false flag is passed through to OrderCache.removeOrder unchanged.
            OrderCache.getInstance().removeOrder(orderId, false);
        }
    }

    public static class PendingOrderAccess implements ServingController {

        public PendingOrderAccess() {}

        @Override
        public void start() {
            PendingOrderUtil.syncVoiceRecordOrders();
        }

        @Override
        public boolean hasPendingOrder() {
            return PendingOrderUtil.hasPendingOrder();
        }

        /**
         * A null callback is passed on as a null adapter, so the check still runs with no one
         * notified.
         */
        @Override
        public void checkPendingOrder(@Nullable ServingCallback callback) {
            PendingOrderCallbackAdapter callbackAdapter = null;
            if (callback != null) {
                callbackAdapter = new PendingOrderCallbackAdapter(callback);
            }
            PendingOrderUtil.checkPendingOrder(callbackAdapter);
        }
    }

    public static class OrderFlowLauncher implements ServingLauncher {

        public OrderFlowLauncher() {}

        /**
         * Stopping and cancelling a launch do nothing in this implementation.
         */
        @Override
        public void stopLaunch(String orderId) {
        }

        @Override
        public void cancelLaunch(String orderId) {
        }

        /**
         * Plain launches always show loading and carry no params or callback.
         */
        @Override
        public void launchOrder(@NonNull String orderId, @Nullable String serialOid) {
            launchOrderInternal(orderId, serialOid, true, null, null);
        }

        @Override
        public void launchTravelOrder(@NonNull String orderId, @Nullable String serialOid, boolean showLoading, @Nullable ServingLauncherCallback callback) {
            launchOrderInternal(orderId, serialOid, showLoading, null, callback);
        }

        /**
         * Every launch variant ends here, so launch behaviour can be changed in one place.
         */
        @Override
        public void launchOrderInternal(@NonNull String orderId, @Nullable String serialOid, boolean showLoading, @Nullable Bundle params, @Nullable ServingLauncherCallback callback) {
            FlowServingOrderUtils.launchOrderFlow(orderId, serialOid, showLoading, params, callback);
        }

        @Override
        public void launchOrderWithCallback(@NonNull String orderId, boolean showLoading, @Nullable Bundle params, @Nullable ServingLauncherCallback callback) {
            launchOrderInternal(orderId, null, showLoading, params, callback);
        }

        @Override
        public void resumeOrder(ServingOrderInfo orderInfo) {
            resumeOrderFlow(orderInfo, null);
        }

        @Override
        public void resumeOrderFlow(ServingOrderInfo orderInfo, @Nullable Bundle params) {
            FlowServingOrderUtils.resumeFlow(orderInfo, params);
        }

        /**
         * Treats the given value as an order id and launches it without a serial.
         */
        @Override
        public void launchUrl(@NonNull String oid) {
            launchOrder(oid, null);
        }

        @Override
        public void launchOrderWithLoading(@NonNull String orderId, boolean showLoading, @Nullable ServingLauncherCallback callback) {
            launchTravelOrder(orderId, null, showLoading, callback);
        }
    }

    public static class NoOpServingHelper implements ServingHelper {

        public NoOpServingHelper() {}
    }

    public static class TripEndNavigatorImpl implements TripEndNavigator {

        public TripEndNavigatorImpl() {}

        @Override
        public void openTripEnd(Context context, int scene, String orderId, String travelId) {
            TripEndActivity.start(context, scene, orderId, travelId);
        }

        /**
         * Broadcasts the start-off flag under "params_need_start_off" to the trip end page action;
         * the page's receiver decides what to do with it.
         */
        @Override
        public void setAutoStart(boolean needStartOff) {
            Intent intent = new Intent("action_finish_trip_end_page");
            intent.putExtra("params_need_start_off", needStartOff);
            BroadcastUtil.sendBroadcast(intent);
        }
    }

    public static class DriverCancelProcessor implements CancelProcessor {

        public DriverCancelProcessor() {}

        /**
         * Passenger cancels and the consumer registration methods are ignored; only driver cancels
         * are forwarded.
         */
        @Override
        public void onPassengerCancelOrder(PassengerCancelOrderMsg msg) {}

        @Override
        public void onDriverCancelOrder(DriverCancelOrderMsg msg) {
            // A null message is dropped; otherwise its oid, travel id and success flag are copied
            // into a new CancelModel for the cancel manager.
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

    public static class ServingPageNameResolver implements PageNameApi.PageNameResolver {

        public ServingPageNameResolver() {}

        @Override
        public String getActivityPageName(Activity activity) {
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
            // GoPickFragment shares the "order_serving" name with OrderServingActivity, so both
            // report as the same page.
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
