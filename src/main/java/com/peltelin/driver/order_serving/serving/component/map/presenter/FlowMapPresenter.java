/*
 * Runs map navigation for the current order. It listens for app-local order and map broadcasts and
 * picks a navigation contract to hand to the map router's presenter. onCreate takes that router
 * presenter from the view and registers the receiver. A status change first stops any running
 * navigation; dispatchOrderStatus then loads the driver and order data into the router and starts
 * a pickup, wait or sendoff contract based on the cached order's status. Each contract supplies
 * start, end and stopover points and passes departure and arrival events to the optional
 * INavCallback. onDestroy cancels the bubble task, stops navigation, unregisters the receiver and
 * clears the shared references.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.api.UserApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.MapServiceApi;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.RouteConfig;
import com.didichuxing.map.maprouter.sdk.base.PassWayPoint;
import com.didichuxing.map.maprouter.sdk.base.RoutePointUpdate;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.WaitNavContract;
import com.didichuxing.map.maprouter.sdk.base.PickupNavContract;
import com.didichuxing.map.maprouter.sdk.base.SendoffNavContract;
import com.didichuxing.map.maprouter.sdk.base.StopNaviCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.map.utils.ArrivalEndRemindControlApollo;
import com.peltelin.driver.order_serving.serving.component.map.utils.NaviVoicePlayUtils;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.util.StringUtil;

import validate.CollectionUtil;

import h0.DriverInfo;
import h0.TtsText;

import io.WaitPassengerBubble;

import java.util.ArrayList;
import java.util.List;

import app.config5.ContextHolder;
import app.config5.NavBizTypeHelper;

import x00.NavOrderInfo;

/**
 * Holds the state that its inner contracts and receiver share: navPresenter, navCallback, the
 * latest sendoffContract, the wait bubble and its pending task. Inner classes read that state
 * through static helpers such as navPresenterOf. Each event therefore sees the current value,
 * which is null after onDestroy.
 */
public class FlowMapPresenter extends IPresenter<FlowMapView> implements ServingConstant {

    public static final String LOG_PREFIX = "FlowMapPresenter -> ";

    /**
     * Router presenter taken from the view in onCreate. It is null before onCreate and after
     * onDestroy, so the methods that use it check for null first.
     */
    public MapRouterContract.MapPresenter navPresenter;

    public WaitPassengerBubble waitBubble;

    /**
     * Created along with the presenter and registered in onCreate. onDestroy unregisters it and
     * sets this field to null.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver();

    /**
     * Receiver that turns order and map actions into calls on the presenter's handlers. It handles
     * exactly the seven actions added in register.
     */
    public class BroadcastReceiver extends android.content.BroadcastReceiver {

        public void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_order_status_changed");//订单状态改变回调，广播状态改变
            filter.addAction("action_order_finish_success");//完结
            filter.addAction("action_map_push_req");//地图下发的推送
            filter.addAction("action_order_serving_activity_finished");
            filter.addAction("action_destination_modified_by_passenger");
            filter.addAction("action_departure_modified_by_passenger");//乘客改了上车点
            filter.addAction("action_refresh_route_point_map");//刷新路径点
            // Registration goes through LocalBroadcastManager, so only broadcasts sent through the
            // same app-local manager reach this receiver. Each register call needs a matching
            // unregister.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        public void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                String action = intent.getAction();
                if(StringUtil.isEmpty(action)) {
                    return;
                }
                Logger2.getInstance().info(LOG_PREFIX + "onReceive action: " + action);
                if("action_order_serving_activity_finished".equals(action) || "action_order_finish_success".equals(action)) {
                    handleOrderFinish();
                } else if("action_order_status_changed".equals(action) || "action_refresh_route_point_map".equals(action)) {
                    handleOrderStatusChanged();
                } else if("action_destination_modified_by_passenger".equals(action)) {
                    handleModifyDestination(ModifyDestinationHelper.parseResult(intent), false);
                } else if("action_map_push_req".equals(action)) {
                    handleMapPush(intent);
                } else if("action_departure_modified_by_passenger".equals(action)) {
                    handleModifyDeparture(ModifyDepartureHelper.parseResult(intent));
                }
            }
        }

        /**
         * Acts only while navigation is running: it stops navigation and re-dispatches from the
         * stop callback. When nothing is navigating it does nothing, so no new contract is started
         * on that path.
         */
        public void handleOrderFinish() {
            if(null != navPresenterOf(FlowMapPresenter.this) && navPresenterOf(FlowMapPresenter.this).isNavigating()) {
                navPresenterOf(FlowMapPresenter.this).stopNavigation(new StopNaviCallback() {
                    @Override
                    public void onStopped() {
                        handleOrderStatusChanged();
                    }
                });
            }
        }

        /**
         * A running navigation must end before another contract starts, so the dispatch waits for
         * onStopped. Otherwise it dispatches right away. The dispatch reads the cached current
         * order, not anything carried in the broadcast.
         */
        public final void handleOrderStatusChanged() {
            if (navPresenterOf(FlowMapPresenter.this) == null) {
                Logger2.getInstance().info(LOG_PREFIX + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            boolean isNavigating = navPresenterOf(FlowMapPresenter.this).isNavigating();
            Logger2.getInstance().info(LOG_PREFIX + "handleOrderStatusChanged->" + isNavigating);
            if (isNavigating) {
                navPresenterOf(FlowMapPresenter.this).stopNavigation(new StopNaviCallback() {
                    @Override
                    public void onStopped() {
                        dispatchOrderStatusOf(FlowMapPresenter.this);
                    }
                });
            } else {
                dispatchOrderStatusOf(FlowMapPresenter.this);
            }
        }
    }

    /**
     * Registered through setNavCallback. The pickup and sendoff contracts forward their departure
     * and arrival events here when it is set. The wait contract has no such events.
     */
    public interface INavCallback {

        void onDeparted();

        void onArrived();
    }

    /**
     * Contract started when the order status is 4. Unlike the pickup contract, it adds arrival
     * reminders based on distance and ETA, and its stopovers can be replaced when the destination
     * changes.
     */
    public class SendoffContract implements SendoffNavContract {

        @NonNull
        public NOrderInfo order;

        public SendoffContract(@NonNull NOrderInfo order) {
            this.order = order;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        /**
         * Both thresholds are read once, when the contract is built. A change in the remote config
         * only affects the next sendoff contract.
         */
        public final int remindDistance = ArrivalEndRemindControlApollo.INSTANCE.getRemindDistance();
        public final int remindSeconds = ArrivalEndRemindControlApollo.INSTANCE.getRemindSeconds();
        @Override
        public boolean isSilentMode() {
            return false;
        }

        @Override
        public void onDistanceChanged(int distance) {
            // obtain may return null, and then nothing is tracked. The distance reminder check
            // runs either way.
            EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.obtain(order, distance);
            if (monitor != null) {
                monitor.track();
            }
            remindIfWithinDistance(distance);
        }

        /**
         * Both bounds are strict. With remindDistance 500, a distance of 499 sends a reminder,
         * while 500 and 0 do not.
         */
        public void remindIfWithinDistance(int dist) {
            if (dist > 0 && dist < remindDistance) {
                remindDestinationArrival();
            }
        }

        @Override
        public void showToast(String msg) {
            ToastManager.getInstance().showToast(msg, 2);
        }

        @Override
        public void playTts(TtsText ttsText) {
            NaviVoicePlayUtils.playVoice(ttsText);
        }

        @Override
        public void onSpeedChanged(NavSpeedInfo info) {
        }

        @Override
        public void onEtaEdaChanged(int eta, int eda) {
            // Only the ETA is checked; the distance figure eda is ignored here because distance
            // has its own callback.
            remindIfWithinTime(eta);
        }

        /**
         * Same strict bounds as the distance check. With remindSeconds 60, an ETA of 59 sends a
         * reminder, while 60 or 0 does not.
         */
        public void remindIfWithinTime(int second) {
            if (second > 0 && second < remindSeconds) {
                remindDestinationArrival();
            }
        }

        @Override
        public void onDeparted() {
            if (navCallbackOf(FlowMapPresenter.this) != null) {
                navCallbackOf(FlowMapPresenter.this).onDeparted();
            }
        }

        @Override
        public void onPointsChanged(LatLng latLng, LatLng latLng1) {

        }

        @Override
        public void onArrived() {
            if (navCallbackOf(FlowMapPresenter.this) != null) {
                navCallbackOf(FlowMapPresenter.this).onArrived();
            }
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            // Returns null rather than an empty list when the order has no stopovers with status
            // 0.
            return stopoverPointsOf(FlowMapPresenter.this, order);
        }

        /**
         * 到达途经点
         */
        @Override
        public void arrivedPassPoint(PassWayPoint passWayPoint) {
            // Null points are logged and ignored. Otherwise pointPosition goes out as the stopover
            // id in an app-local broadcast, so only local receivers see it.
            if (passWayPoint == null) {
                Logger2.getInstance().info(LOG_PREFIX + "arrivedPassPoint passWayPoint == null");
                return;
            }
            Logger2.getInstance().info(LOG_PREFIX + "到达途经点：arrivedPassPoint -> " + (passWayPoint.pointLatLng != null ? passWayPoint.toString() : ""));
            Intent intent = new Intent("action_arrived_pass_point_40");
            intent.putExtra("order_stopover_point_id", passWayPoint.pointPosition);
            LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
        }

        /**
         * 进入途经点200米范围
         */
        @Override
        public void arrivedPassPointFor200(PassWayPoint passWayPoint, boolean show) {
            if (passWayPoint == null) {
                Logger2.getInstance().info(LOG_PREFIX + "arrivedPassPointFor200 passWayPoint == null");
                return;
            }
            Logger2.getInstance().info(LOG_PREFIX + "途经点200米范围：arrivedPassPointFor200 -> " + (passWayPoint.pointLatLng != null ? passWayPoint.toString() : "") + "， show = " + show);
            // The entry into the 200-metre range is logged either way, but the broadcast is sent
            // only when show is true.
            if (!show) {
                return;
            }
            Intent intent = new Intent("action_arrived_pass_point_200");
            intent.putExtra("order_stopover_point_id", passWayPoint.pointPosition);
            LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
        }


        public void updateStopoverPoints(List<StopoverPoint> stopoverPoints) {
            // Assigns the new list onto the same NOrderInfo object passed to the constructor, so
            // anyone holding that object sees the change. The next getPassWayPoints call builds
            // points from this list.
            this.order.stopoverPoints = stopoverPoints;
        }

        @Override
        public NavOrderInfo getOrderInfo() {
            return createOrderInfoOf(FlowMapPresenter.this, order);
        }

        /**
         * Checks the cached current order, not this contract's order, and acts only when its
         * status is 4. After the first broadcast it sets the preference flag, so later calls from
         * the distance or ETA path are skipped while that flag reads true.
         */
        public final void remindDestinationArrival() {
            NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
            if(current != null && current.getCurrentStatus() == 4) {
                boolean hasAlreadyRemindedDest = ServingPreference.getInstance().hasRemindedArrivalDestination();
                if (!hasAlreadyRemindedDest) {
                    BroadcastUtil.sendLocalBroadcast("action_arrival_destination_remind");
                    ServingPreference.getInstance().setRemindedArrivalDestination(true);
                }
            }
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            // Logs only when the address is present. The returned point always uses the order's
            // coordinates and POI id, even if the address is null.
            if (order.mFromAddr != null) {
                Logger2.getInstance().info(LOG_PREFIX + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order.mToAddr != null) {
                Logger2.getInstance().info(LOG_PREFIX + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public RouteConfig getRouteConfig() {
            return getRouteConfigOf(FlowMapPresenter.this);
        }
    }

    /**
     * Contract started when the order status is 1. It never intercepts or mutes, and it ignores
     * distance, ETA, speed and point changes. Only arrival, departure, toasts and TTS have
     * effects.
     */
    public class PickupContract implements PickupNavContract {

        public NOrderInfo order;

        public PickupContract(NOrderInfo order) {
            this.order = order;
        }

        @Override
        public boolean isSilentMode() {
            return false;
        }

        @Override
        public boolean needIntercept() {
            return false;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public void onNaviMessage(String msg) {

        }

        @Override
        public void showToast(String s) {
            ToastManager.getInstance().showToast(s, 2);
        }

        @Override
        public void onArrived() {
            if (navCallbackOf(FlowMapPresenter.this) != null) {
                navCallbackOf(FlowMapPresenter.this).onArrived();
            }
        }

        @Override
        public void playTts(TtsText ttsText) {
            NaviVoicePlayUtils.playVoice(ttsText);
        }

        @Override
        public void onEtaEdaChanged(int eta, int eda) {

        }

        @Override
        public void onDeparted() {
            if (navCallbackOf(FlowMapPresenter.this) != null) {
                navCallbackOf(FlowMapPresenter.this).onDeparted();
            }
        }

        @Override
        public void onPointsChanged(LatLng latLng, LatLng latLng1) {

        }

        @Override
        public void onSpeedChanged(NavSpeedInfo info) {
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return stopoverPointsOf(FlowMapPresenter.this, order);
        }

        @Override
        public void onDistanceChanged(int dist) {

        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                Logger2.getInstance().info(LOG_PREFIX + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                Logger2.getInstance().info(LOG_PREFIX + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public NavOrderInfo getOrderInfo() {
            return createOrderInfoOf(FlowMapPresenter.this, order);
        }


        @Override
        public RouteConfig getRouteConfig() {
            return getRouteConfigOf(FlowMapPresenter.this);
        }
    }

    /**
     * Contract started when the order status is 2. needShowRoute returns false for the router, and
     * the contract has no arrival or departure events, so navCallback is never called from it.
     */
    public class WaitContract implements WaitNavContract {

        public NOrderInfo order;

        public WaitContract(NOrderInfo order) {
            this.order = order;
        }

        @Override
        public boolean needShowRoute() {
            return false;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public List<PassWayPoint> getPassWayPoints() {
            return stopoverPointsOf(FlowMapPresenter.this, order);
        }

        @NonNull
        @Override
        public RoutePoint getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                Logger2.getInstance().info(LOG_PREFIX + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new RoutePoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @NonNull
        @Override
        public RoutePoint getEndPoint() {
            if (order != null && order.mToAddr != null) {
                Logger2.getInstance().info(LOG_PREFIX + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new RoutePoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public NavOrderInfo getOrderInfo() {
            return createOrderInfoOf(FlowMapPresenter.this, order);
        }

        @Override
        public RouteConfig getRouteConfig() {
            return getRouteConfigOf(FlowMapPresenter.this);
        }

    }

    /**
     * Static bridges like this let the inner classes call instance methods through
     * FlowMapPresenter.this.
     */
    public static List<PassWayPoint> stopoverPointsOf(FlowMapPresenter presenter,  NOrderInfo order) {
        return presenter.buildPassPoints(order);
    }

    /**
     * Keeps only non-null stopovers with status 0, in list order, and passes an empty address
     * string. For example, statuses [0, 1, 0] give two points, the first and the third. A null
     * order, an empty list or no status-0 entries give null.
     */
    public final List<PassWayPoint> buildPassPoints(NOrderInfo orderInfo) {
        List<PassWayPoint> passWayPointsTmp = null;
        if (orderInfo != null && !CollectionUtil.isEmpty(orderInfo.stopoverPoints)) {
            for (StopoverPoint point : orderInfo.stopoverPoints) {
                if (point != null && point.status == 0) {
                    if (passWayPointsTmp == null) {
                        passWayPointsTmp = new ArrayList<>();
                    }
                    passWayPointsTmp.add(new PassWayPoint(point.name, point.poiId, "", new LatLng(point.lat, point.lng), point.stopId));
                }
            }
        }
        return passWayPointsTmp;
    }

    public FlowMapPresenter(Context context) {
        super(context);
    }

    @NonNull
    public MapRouterContract.MapPresenter getNavPresenter() {
        return navPresenter;
    }

    @Override
    public void onPause() {
        mView.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be created before getPresenter is called. navPresenter is set before the
        // receiver is registered, so the first broadcast already finds the router.
        mView.onCreate(savedInstanceState);

        navPresenter = mView.getPresenter();

        statusReceiver.register(ContextHolder.getContext());


        MapServiceApi.getInstance().init();
    }

    @Override
    public void onStart() {
        mView.onStart();
    }

    @Override
    public void onStop() {
        mView.onStop();
    }

    @Override
    public void onResume() {
        mView.onResume();
    }

    public static void dispatchOrderStatusOf(FlowMapPresenter presenter) {
        presenter.dispatchOrderStatus();
    }

    /**
     * Does nothing when no order is cached. initMapRouter runs for every status, including ones
     * that match no case, and always before a contract is started, so the router has the current
     * order id and status first.
     */
    public final void dispatchOrderStatus() {
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo == null) {
            return;
        }
        initMapRouter(orderInfo);
        switch (orderInfo.getOrderStatus()) {
            case 1:
                startPickupNavigation(orderInfo);
                break;
            case 2:
                startWaitNavigation(orderInfo);
                break;
            case 4:
                //开始导航
                startSendoffNavigation(orderInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The pending bubble task is cancelled before the bubble is destroyed, so the task cannot
        // recreate it afterwards. Navigation is stopped while navPresenter is still set. mContext
        // is cleared last, so a late showWaitBubble call returns early.
        if (bubbleTask != null) {
            Schedulers.cancel(bubbleTask);
            bubbleTask = null;
        }
        if (waitBubble != null) {
            waitBubble.destroy();
            waitBubble = null;
        }

        stopNavigationOnDestroy();
        if (statusReceiver != null) {
            statusReceiver.unregister(ContextHolder.getContext());
            statusReceiver = null;
        }
        if (mView != null) {
            mView.onDestroy();
            mView = null;
        }

        navPresenter = null;
        navCallback = null;
        mContext = null;
    }

    /**
     * Uses an empty stop callback because nothing needs to follow. Any exception is logged so that
     * the rest of onDestroy still runs.
     */
    public final void stopNavigationOnDestroy() {
        if (navPresenter == null) {
            return;
        }
        try {
            //强制停止
            if (navPresenter.isNavigating()) {
                navPresenter.stopNavigation(new StopNaviCallback() {
                    @Override
                    public void onStopped() {
                    }
                });
            }
        } catch (Exception exp) {
            Logger2.getInstance().error(LOG_PREFIX + "stopNavigationOnDestroy failed", exp);
        }
    }

    /**
     * Loads driver identity from UserApi into a DriverInfo. It then sets the order id, biz type,
     * status and app version, and a RouteConfig with the passenger id as a string, the order id
     * and the order extra. Returns early when there is no router or order.
     */
    public void initMapRouter(@NonNull NOrderInfo orderInfo) {
        if (navPresenter == null || orderInfo == null) {
            Logger2.getInstance().info(LOG_PREFIX + "BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.traverId = null;
        driverInfo.driverId = UserApi.getInstance().getId();
        driverInfo.driverPhoneNumber = UserApi.getInstance().getPhone();
        driverInfo.driverTicket = UserApi.getInstance().getTicket();
        navPresenter.setDriverInfo(driverInfo);//地图所需要的服务端数据
        navPresenter.setOrderId(orderInfo.mOrderId);
        Logger2.getInstance().info(LOG_PREFIX + "navigation biz type new " + NavBizTypeHelper.getBizType());
        navPresenter.setBizType(NavBizTypeHelper.getBizType());
        navPresenter.setOrderStatus(orderInfo.mStatus);
        navPresenter.setAppVersion(DriverApplication.getInstance().getVersionName());
        RouteConfig config = new RouteConfig();
        config.setPassengerId(String.valueOf(orderInfo.passenger_id));
        config.setOrderId(orderInfo.mOrderId);
        config.setOrderExtra(orderInfo.getOrderExtra());
        navPresenter.setRouteConfig(config);//地图所需要的路径服务端配置
        navPresenter.setHHSfcType(orderInfo.hhSfcType);

        //记录订单状态，日志
        Logger2.getInstance().info(LOG_PREFIX + "BaseFlowMapPresenter->initMapRouter:"
                + orderInfo.mOrderId + ", " + orderInfo.mStatus);
    }

    /**
     * Always returns null, so every contract's getRouteConfig gives the router null. The
     * RouteConfig built in initMapRouter reaches the router only through setRouteConfig.
     */
    public final RouteConfig getRouteConfig() {
        return null;
    }

    public static RouteConfig getRouteConfigOf(FlowMapPresenter presenter) {
        return presenter.getRouteConfig();
    }

    /**
     * Builds a new object on every call. Only priceType 0 sets order type 2; a null order or any
     * other price type gives the default object.
     */
    public final NavOrderInfo createOrderInfo(NOrderInfo orderInfo) {
        NavOrderInfo navOrderInfo = new NavOrderInfo();
        if (orderInfo == null) {
            return navOrderInfo;
        }
        if (orderInfo.priceType == 0) {
            navOrderInfo.setOrderType(2);
        }
        return navOrderInfo;
    }

    public static NavOrderInfo createOrderInfoOf(FlowMapPresenter presenter, NOrderInfo orderInfo) {
        return presenter.createOrderInfo(orderInfo);
    }

    /**
     * 司机去接人
     */
    public final void startPickupNavigation(final NOrderInfo order) {
        if (navPresenter == null) {
            return;
        }
        navPresenter.startNavigation(new PickupContract(order));
    }

    /**
     * 司机在上车点等待
     */
    public final void startWaitNavigation(NOrderInfo order) {
        // Starts the wait contract first, then schedules the waiting bubble from the order's
        // late-control data.
        if (navPresenter == null) {
            return;
        }
        navPresenter.startNavigation(new WaitContract(order));
        // 等待乘客时按迟到控制信息展示等待气泡
        scheduleWaitBubble(order.lateControl);
    }

    /**
     * At most one task is pending: rescheduling cancels the previous one, and onDestroy cancels it
     * and clears this field.
     */
    public Runnable bubbleTask;
    /**
     * Needs late-control data, and the serving order must have status 2. An exception from the
     * lookup is printed and aborts. Both offsets are measured from the driver's arrival time; a
     * negative offset means the data is out of order, and nothing is scheduled.
     */
    public final void scheduleWaitBubble(OrderLateControl orderLateControl) {
        if (orderLateControl == null) {
            return;
        }
        CommonNOrderInfo orderInfo = null;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrderOrThrow();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //等待乘客
        if (orderInfo == null || orderInfo.mStatus != 2) {
            return;
        }

        int currentTimestamp = orderLateControl.currentTime;
        int startWaitTimestamp = orderLateControl.dArrivedTime;

        // Example: currentTime 1000, dArrivedTime 880 and pLateTime 1180 give 120 seconds waited
        // and 300 seconds from arrival until the late point.
        final int currentWaitSeconds = currentTimestamp - startWaitTimestamp;
        final int pLateTimeSeconds = orderLateControl.pLateTime - startWaitTimestamp;
        if (currentWaitSeconds < 0 || pLateTimeSeconds < 0) {
            return;
        }
        // Cancelling first means only the latest schedule fires when statuses are dispatched again
        // in quick succession.
        if (bubbleTask != null) {
            Schedulers.cancel(bubbleTask);
        }
        // The lambda captures the values computed now and runs 1000 ms later.
        bubbleTask = () -> showWaitBubble(orderLateControl, currentWaitSeconds, pLateTimeSeconds);
        Schedulers.postDelayed(bubbleTask, 1000L);
    }

    public static MapRouterContract.MapPresenter navPresenterOf(FlowMapPresenter presenter) {
        return presenter.navPresenter;
    }

    public static INavCallback navCallbackOf(FlowMapPresenter presenter) {
        return presenter.navCallback;
    }

    /**
     * 展示等待乘客气泡
     *
     * @param orderLateControl   迟到控制信息，currentTime|pLateTime|dArrivedTime
     * @param currentWaitSeconds 司机到达后已等待的秒数
     * @param pLateTimeSeconds   司机到达至乘客迟到时间点的秒数
     */
    public final void showWaitBubble(OrderLateControl orderLateControl, int currentWaitSeconds, int pLateTimeSeconds) {
        if (mContext == null || navPresenter == null) {
            return;
        }
        //更新气泡数据，取气泡文本数据
        Logger2.getInstance().info(LOG_PREFIX + "showWaitPassengerBubble info , " + orderLateControl.toString());
        if (waitBubble == null) {
            waitBubble = new WaitPassengerBubble(mContext, navPresenter);
        }

        String waitTimeLabel = mContext.getString(R.string.hh_main_map_bubble_wait_time);

        String timeHint = "";
        if (orderLateControl.currentTime <= orderLateControl.pLateTime) {
            timeHint = orderLateControl.psgNoLateText.timeHint;
        } else {
            timeHint = orderLateControl.psgLateText.timeHint;
        }
        // Passes one more than the seconds computed at scheduling, so 120 becomes 121 for a task
        // that runs 1000 ms later.
        waitBubble.show(currentWaitSeconds + 1, pLateTimeSeconds, waitTimeLabel, timeHint);
    }

    public final void startSendoffNavigation(NOrderInfo order) {
        if (navPresenter == null) {
            return;
        }
        navPresenter.startNavigation(createSendoffContract(order));
    }

    public INavCallback navCallback;

    /**
     * Most recent sendoff contract, replaced on each sendoff start. It stays null until the first
     * one, and handleModifyDestination updates its stopovers.
     */
    public SendoffContract sendoffContract;

    public final SendoffContract createSendoffContract(NOrderInfo order) {
        sendoffContract = new SendoffContract(order);
        return sendoffContract;
    }

    /**
     * May be called at any time. The contracts read the field on each event, so a new callback
     * takes effect at the next departure or arrival.
     */
    public void setNavCallback(INavCallback naviCallback) {
        navCallback = naviCallback;
    }

    public void handleMapPush(Intent intent) {
        if (navPresenter != null) {
            // getByteArrayExtra yields null when the extra is absent, and that null is passed on
            // to the router unchanged.
            byte[] data = intent.getByteArrayExtra("data");
            navPresenter.handlePushMessage(data);
        }
    }

    public void handleModifyDestination(ModifyDestinationResultModel result, boolean isByDriver) {
        // Ignored when the result is missing or not accepted, or when the router is gone.
        if (result == null || result.isAccept == false || navPresenter == null) {
            Logger2.getInstance().info(LOG_PREFIX + "cancel handleModifyDestinationResult.(presenter or model is null)");
            return;
        }
        // The stopovers are updated before the router is notified, so a later getPassWayPoints
        // call on the sendoff contract sees the new list.
        if (sendoffContract != null) {
            sendoffContract.updateStopoverPoints(result.stopoverPoints);
        }
        RoutePoint end = new RoutePoint(new LatLng(result.toLat, result.toLng), result.toAddress, result.toPoiId);
        Logger2.getInstance().info(LOG_PREFIX + "handleModifyDestinationResult: " + end);
        // A driver change asks the router to change the destination. A passenger change, which is
        // the only kind the receiver sends, reports the point update along with its updateType.
        if (isByDriver) {
            navPresenter.modifyDestination(end);
        } else {
            navPresenter.onRoutePointModified(new RoutePointUpdate(end, result.updateType));
        }
    }

    public void handleModifyDeparture(ModifyDepartureResultModel result) {
        if (result == null || result.getDeparture() == null || navPresenter == null) {
            Logger2.getInstance().info(LOG_PREFIX + "cancel handleModifyDepartureResult.(presenter or model is null)");
            return;
        }
        // A missing latitude or longitude becomes 0. For example, a latitude of 31.2 with no
        // longitude gives the point (31.2, 0).
        double lat = 0;
        double lng = 0;
        if (result.getDeparture().getLat() != null) {
            lat = result.getDeparture().getLat().doubleValue();
        }
        if (result.getDeparture().getLng() != null) {
            lng = result.getDeparture().getLng().doubleValue();
        }
        RoutePoint start = new RoutePoint(new LatLng(lat, lng), result.getDeparture().getAddress(), result.getDeparture().getPoiId());
        Logger2.getInstance().info(LOG_PREFIX + "handleModifyDepartureResult: " + start);
        // Only the start point is reported. Departure updates carry no update type, unlike
        // destination updates.
        navPresenter.onRoutePointModified(new RoutePointUpdate(start));
    }
}
