/*
 * Ties the current order to a route shown on the map: lifecycle callbacks go to the map view,
 * whose route presenter is captured on create, and local order broadcasts trigger route refreshes.
 * On each refresh the current order is loaded, the route presenter gets fresh drawing and request
 * parameters, and one of three adapters is bound according to the order type. The adapters read
 * the start and end points from the order, hand loaded routes to a renderer, and pass completion
 * or interruption to an optional listener. Broadcasts that arrive while a route is being searched
 * are queued as pending tasks on the route presenter instead of acting at once.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.fiftyninephvyeu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.MapDrawParam;
import com.didi.common.navigation.data.RouteData;
import com.didi.sdk.business.api.NavigationInfoProvider;
import com.didi.sdk.business.api.ToastService;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.NavigationRouteAdapter;
import com.didichuxing.map.maprouter.sdk.base.ReroutingRouteAdapter;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteRequestParam;
import com.didichuxing.map.maprouter.sdk.base.WayPoint;
import com.peltelin.driver.gsui.base.BaseContextHolder;
import com.peltelin.driver.gsui.orderflow.common.component.map.view.MapView;
import com.peltelin.driver.orderflow.RouterPresenterProvider;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.OrderControlManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.mvp.IPresenter;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.List;

/**
 * Exposes the route presenter through getRouterPresenter, which satisfies RouterPresenterProvider.
 */
public class FlowMapPresenter extends IPresenter<MapView> implements RouterPresenterProvider {

    private static final String TAG = "FlowMapPresenter -> ";

    /**
     * Null until onCreate takes it from the view. The bind methods and the receiver's handlers all
     * use this shared reference.
     */
    private MapRouterContract.Presenter routerPresenter;

    /**
     * Optional. While it is null, route completion and interruption events from the adapters are
     * dropped.
     */
    private FlowListener listener;

    /**
     * Built once with the presenter, so the instance that onCreate registers is the same one that
     * onDestroy unregisters.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver();

    public FlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);
        mView.onCreate(arg);
        // The view must be created before its presenter is read, and the presenter must be set
        // before the receiver is registered, because handleOrderFinished uses routerPresenter
        // without a null check.
        routerPresenter = mView.getPresenter();
        receiver.registerReceiver(BaseContextHolder.getContext());
    }

    /**
     * Returns null if called before onCreate.
     */
    @fiftyninephvyeu
    public MapRouterContract.Presenter getRouterPresenter() {
        return routerPresenter;
    }

    @Override
    protected void onStart() {
        // Forwards only to the map view. The same holds for onResume, onPause and onStop.
        mView.onStart();
    }

    @Override
    protected void onResume() {
        mView.onResume();
    }

    @Override
    protected void onPause() {
        mView.onPause();
    }

    @Override
    protected void onStop() {
        mView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no broadcast can start a refresh against a view that is being
        // destroyed.
        receiver.unregisterReceiver(BaseContextHolder.getContext());
        mView.onDestroy();
    }

    /**
     * 根据当前订单的类型绑定路线
     */
    final void refreshRoute() {
        // The order is read again from the manager on every call, so a refresh always uses the
        // latest current order.
        NOrderInfo order = OrderControlManager.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        NOrderInfo orderInfo = order;
        // 初始化routerPresenter.info
        initMapRouter(orderInfo);
        // Type 2 binds a simple adapter, type 1 a rerouting adapter and type 4 a navigation
        // adapter. The adapter class names do not follow this mapping, so go by the calls.
        switch (orderInfo.getOrderType()) {
            case 2:
                bindOrderRoute(orderInfo);
                break;
            case 1:
                bindRerouteRoute(orderInfo);
                break;
            case 4:
                bindWaypointsRoute(orderInfo);
                break;
            // Any other type still goes through initMapRouter, but no adapter is bound on this
            // call.
            default:
                break;
        }
    }

    /**
     * 初始化routerPresenter.info，可以保证每次路线刷新之前都能拿到最新的info
     */
    void initMapRouter(@fiftyninephvyeu NOrderInfo orderInfo) {
        // Returns without setting anything, but refreshRoute goes on to its switch regardless, and
        // the bind methods call routerPresenter directly.
        if (routerPresenter == null || orderInfo == null) {
            DriverLogger.getInstance()
                    .info("BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }
        NOrderInfo order = orderInfo;
        MapDrawParam mapDrawParam = new MapDrawParam();

        // darkMode is set to null explicitly, while token, app id and icon options come from the
        // navigation info provider each time.
        mapDrawParam.darkMode = null;
        mapDrawParam.token = NavigationInfoProvider.getInstance().getToken();
        mapDrawParam.appId = NavigationInfoProvider.getInstance().getAppId();
        mapDrawParam.iconViewOption = NavigationInfoProvider.getInstance().getIconViewOption();
        routerPresenter.setMapDrawParam(mapDrawParam);

        routerPresenter.setOrderId(order.mOrderId);
        // The scene is a fixed constant, unlike the order id and status, which follow the order.
        routerPresenter.setScene(260);
        routerPresenter.setStatus(order.mStatus);
        // The version sent is the application's version name.
        routerPresenter.setVersion(DriverApplication.getInstance().getVersionName());
        RouteRequestParam routeRequestParam = new RouteRequestParam();
        // passenger_id is turned into its decimal string form. The order status field is given
        // mStatus in its string form.
        routeRequestParam.setPassengerId(String.valueOf(order.passenger_id));
        routeRequestParam.setOrderStatus(String.valueOf(order.mStatus));
        routerPresenter.setRouteRequestParam(routeRequestParam);
        DriverLogger.getInstance()
                .info("BaseFlowMapPresenter->initMapRouter:" + order.mOrderId + ", " + order.mStatus);
    }

    /**
     * Used for order type 1. A new adapter wraps the given order on every refresh.
     */
    private void bindRerouteRoute(NOrderInfo orderInfo) {
        RerouteAdapter rerouteAdapter = new RerouteAdapter(orderInfo);
        routerPresenter.bindReroutingAdapter(rerouteAdapter);
    }

    /**
     * Used for order type 2. Only endpoints are supplied, because this adapter implements none of
     * the callbacks.
     */
    private void bindOrderRoute(NOrderInfo orderInfo) {
        OrderWaypointsAdapter orderRouteAdapter = new OrderWaypointsAdapter(orderInfo);
        routerPresenter.bindSimpleAdapter(orderRouteAdapter);
    }

    /**
     * Used for order type 4. This is the only adapter with route selection callbacks.
     */
    private void bindWaypointsRoute(NOrderInfo orderInfo) {
        OrderRouteAdapter orderRouteAdapter = new OrderRouteAdapter(orderInfo);
        routerPresenter.bindNavigationAdapter(orderRouteAdapter);
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off.
     */
    public void setListener(FlowListener listener) {
        this.listener = listener;
    }

    public interface FlowListener {
        void onRouteInterrupted();

        void onRouteCompleted();
    }

    /**
     * Navigation adapter bound for order type 4. It keeps the order it was built with and does not
     * re-read the current order.
     */
    private class OrderRouteAdapter implements NavigationRouteAdapter {
        protected NOrderInfo order;

        public OrderRouteAdapter(NOrderInfo order) {
            this.order = order;
        }

        @fiftyninephvyeu
        @Override
        public RoutePoint getFromPoint() {
            // Only the log is guarded. The RoutePoint below reads the order's fields whatever this
            // check finds.
            if (order != null && order.mFromAddr != null) {
                DriverLogger.getInstance()
                        .debug("路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            // LatLng takes latitude first and then longitude, whereas the log line above prints
            // longitude first.
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng),
                    order.mFromAddr, order.mFromPoiId);
        }

        @fiftyninephvyeu
        @Override
        public RoutePoint getToPoint() {
            if (order != null && order.mToAddr != null) {
                DriverLogger.getInstance()
                        .debug("路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr,
                    order.mToPoiId);
        }

        @Override
        public List<WayPoint> getWaypoints() {
            // Null means no intermediate stops are passed, so the route runs directly from the
            // start point to the end point.
            return null;
        }

        @Override
        public void onRouteCompleted() {
            // The listener is read when the event fires, so a listener set after binding still
            // receives it.
            if (listener != null) {
                listener.onRouteCompleted();
            }
        }

        @Override
        public void onRouteInterrupted() {
            if (listener != null) {
                listener.onRouteInterrupted();
            }
        }

        @Override
        public boolean isRerouting() {
            // Always false, so this adapter never reports itself as rerouting.
            return false;
        }

        /**
         * Progress updates are ignored, as are bounds changes and route selection.
         */
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onBoundsChanged(LatLng southwest, LatLng northeast) {
            //不需要
        }

        @Override
        public void showToast(String message) {
            // The message is shown with a fixed second argument of 2.
            ToastService.getInstance()
                    .showToast(message, 2);
        }

        @Override
        public void onRouteSelected(WayPoint route) {

        }

        @Override
        public void onRouteSelectedAnimated(WayPoint route, boolean isReroute) {

        }

        /**
         * Each loaded result is passed to the renderer. Nothing is kept here.
         */
        @Override
        public void onRouteLoaded(RouteData results) {
            //渲染路线
            com.peltelin.driver.gsui.orderflow.common.component.map.route.RouteRenderer.renderRoute(results);
        }
    }

    /**
     * Simple adapter bound for order type 2. It provides only start and end points built from the
     * order fields.
     */
    private class OrderWaypointsAdapter implements com.didichuxing.map.maprouter
            .sdk.base.SimpleRouteAdapter {
        protected NOrderInfo order;

        public OrderWaypointsAdapter(NOrderInfo order) {
            this.order = order;
        }

        @fiftyninephvyeu
        @Override
        public RoutePoint getFromPoint() {
            if (order != null && order.mFromAddr != null) {
                DriverLogger.getInstance()
                        .debug("路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng),
                    order.mFromAddr, order.mFromPoiId);
        }

        @fiftyninephvyeu
        @Override
        public RoutePoint getToPoint() {
            if (order != null && order.mToAddr != null) {
                DriverLogger.getInstance()
                        .debug("路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(
                    new LatLng(order.mToLat, order.mToLng), order.mToAddr,
                    order.mToPoiId);
        }

        @Override
        public List<WayPoint> getWaypoints() {
            // No waypoints, the same as the other two adapters.
            return null;
        }

    }

    /**
     * Rerouting adapter bound for order type 1. Its endpoint and callback handling matches the
     * navigation adapter.
     */
    private class RerouteAdapter implements ReroutingRouteAdapter {

        protected NOrderInfo order;

        public RerouteAdapter(NOrderInfo orderInfo) {
            this.order = orderInfo;
        }

        @fiftyninephvyeu
        @Override
        public RoutePoint getFromPoint() {
            if (order != null && order.mFromAddr != null) {
                DriverLogger.getInstance()
                        .debug("路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng),
                    order.mFromAddr, order.mFromPoiId);
        }

        @fiftyninephvyeu
        @Override
        public RoutePoint getToPoint() {
            if (order != null && order.mToAddr != null) {
                DriverLogger.getInstance()
                        .debug("路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr,
                    order.mToPoiId);
        }

        @Override
        public List<WayPoint> getWaypoints() {
            return null;
        }

        @Override
        public boolean isRerouting() {
            // Returns false even though this adapter is bound through bindReroutingAdapter.
            return false;
        }

        /**
         * Route errors are ignored, so they never reach the listener.
         */
        @Override
        public void onRouteError(String errorMsg) {

        }

        @Override
        public void onRouteCompleted() {
            if (listener != null) {
                listener.onRouteCompleted();
            }
        }

        @Override
        public void onRouteInterrupted() {
            if (listener != null) {
                listener.onRouteInterrupted();
            }
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onBoundsChanged(LatLng southwest, LatLng northeast) {
            //不需要
        }

        @Override
        public void showToast(String message) {
            ToastService.getInstance()
                    .showToast(message, 2);
        }

        /**
         * Rendering is the same as in the navigation adapter.
         */
        @Override
        public void onRouteLoaded(RouteData results) {
            //渲染路线
            com.peltelin.driver.gsui.orderflow.common.component.map.route.RouteRenderer.renderRoute(results);
        }

    }

    /**
     * Listens on LocalBroadcastManager, so it only receives broadcasts sent inside this app's
     * process.
     */
    class BroadcastReceiver extends android.content.BroadcastReceiver {

        /**
         * Private, so the enclosing presenter's field initializer is the only place an instance is
         * made.
         */
        private BroadcastReceiver() {
        }

        void registerReceiver(Context context) {
            // Four actions are subscribed, but onReceive acts on only three of them.
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_order_status_changed");
            filter.addAction("action_order_finish_success");
            filter.addAction("action_map_push_req");
            filter.addAction("action_order_serving_activity_finished");

            LocalBroadcastManager
                    .getInstance(context)
                    .registerReceiver(this, filter);
        }

        void unregisterReceiver(Context context) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(context);
            localBroadcastManager.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and intents without an action are dropped before logging.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }
            DriverLogger.getInstance()
                    .debug(TAG + "onReceive action: " + action);
            // Both finish actions share one handler. action_map_push_req passes the checks and is
            // logged, but matches no branch.
            if ("action_order_serving_activity_finished".equals(action)
                    || "action_order_finish_success".equals(action)) {
                handleOrderFinished();
            } else if ("action_order_status_changed".equals(action)) {
                handleOrderStatusChanged();
            }
        }

        void handleOrderFinished() {
            // Only acts while a route search is running, by queueing a task that is given this
            // receiver. Otherwise a finish broadcast does nothing here.
            if (routerPresenter.isSearchingRoute()) {
                //假设此时在规划路线，需要提前完成算路
                routerPresenter.addPendingTask(
                        new com.peltelin.driver.gsui.orderflow.common.component.map.presenter.HandleOrderFinishedTask(
                        this));
            }
        }

        /**
         * Unlike handleOrderFinished, this checks routerPresenter for null, so a status broadcast
         * before onCreate is only logged.
         */
        final void handleOrderStatusChanged() {
            if (routerPresenter == null) {
                DriverLogger.getInstance()
                        .info(TAG + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            // The search state is read once, and that single value both is logged and decides the
            // branch.
            boolean rou = routerPresenter.isSearchingRoute();
            DriverLogger.getInstance()
                    .info(TAG + "handleOrderStatusChanged->" + rou);
            // Example: a status change during a search queues HandleOrderStatusTask. The same
            // broadcast when no search is running calls refreshRoute at once, which re-reads the
            // current order and binds its adapter.
            if (rou) {
                //假设此时在规划路线，需要提前完成算路
                routerPresenter.addPendingTask(
                        new com.peltelin.driver.gsui.orderflow.common.component.map.presenter.HandleOrderStatusTask(this));
            } else {
                //路线刷新
                refreshRoute();
            }
        }
    }

}
