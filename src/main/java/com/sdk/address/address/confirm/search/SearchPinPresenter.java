/*
 * Ties the destination-confirm search page to a SearchMapController pin on the map. start() stores
 * the SolmeLioParam, builds a FenceHost request from it, creates the controller and attaches this
 * object as its AddressMapCallback. Map events such as dragging, address loading, results and
 * failures come back through the overridden callbacks; each is logged and passed on to the
 * listener given to setCallback, if one is set. The public methods pass page commands (move the
 * map, show POI markers, best view, operation) to the controller. Most of them do nothing before
 * start(), and destroy() clears the listener, detaches and stops the pin.
 */
package com.sdk.address.address.confirm.search;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.sdk.map.common.base.AddressMapCallback;
import com.didi.sdk.map.common.base.bubble.Bubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdk.address.fastframe.ListUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

import df0.DebugLogConsole;
import df0.UserInfoCallback;

import es.FenceHost;
import es.LocationInfo2;

import app.zenterel.MapUtils;

import app.destination.SearchMapController;
import app.destination.SearchMapControllerImpl;

import java.util.List;

import x.RouteElement;

/**
 * Description: pin管理类
 */
public class SearchPinPresenter implements AddressMapCallback {

    public static final String TAG = "SearchPin";

    /**
     * Listener that receives every forwarded map event; while null, events are only logged.
     */
    public AddressMapCallback callback;

    public Context context;
    public Map map;
    /**
     * Read by buildPinRequest, so it must be set before the request is built; start() does this
     * first.
     */
    public SolmeLioParam selectParam;

    /**
     * Stays null until start(); the null checks below make most commands no-ops before then.
     */
    public SearchMapController pinPresenter;

    /**
     * Set to true at the end of start() and to false at the start of destroy().
     */
    public boolean isRunning = false;

    public SearchPinPresenter(Context context, Map map) {
        this.context = context;
        this.map = map;
    }


    /**
     * Copies each DIDILocation field one for one into a new LocationInfo2; a null argument throws
     * NullPointerException at the first getter.
     */
    @NonNull
    public final LocationInfo2 convertLocation(DIDILocation didiLocation) {
        LocationInfo2 locationInfo2 = new LocationInfo2();
        locationInfo2.longtitude = didiLocation.getLongitude();
        locationInfo2.latitude = didiLocation.getLatitude();
        locationInfo2.accuracy = didiLocation.getAccuracy();
        locationInfo2.altitude = didiLocation.getAltitude();
        locationInfo2.time = didiLocation.getTime();
        locationInfo2.provider = didiLocation.getProvider();
        locationInfo2.bearing = didiLocation.getBearing();
        locationInfo2.speed = didiLocation.getSpeed();
        locationInfo2.coordinateType = didiLocation.getCoordinateType();
        return locationInfo2;
    }

    /**
     * Requires selectParam to be non-null. The "destination_confirm_mode" key used here is the
     * same key getBubble uses for lookup, so the two must stay equal.
     */
    public final FenceHost buildPinRequest() {
        FenceHost.Builder fenceRequestBuilder = new FenceHost.Builder(this.context, this.map,
                this.selectParam.productid, this.selectParam.accKey, "destination_confirm_mode");

        fenceRequestBuilder.setCallerId(this.selectParam.callerId);

        // Uid and token are set only when a user-info callback exists; otherwise the request goes
        // out without them.
        UserInfoCallback userInfoCallback = selectParam.getUserInfoCallback;
        if (userInfoCallback != null) {
            fenceRequestBuilder.setUid(userInfoCallback.getUid());
            fenceRequestBuilder.setToken(userInfoCallback.getToken());
        }

        // A start or end POI is added only when its pair exists and reports a valid RpcPoi.
        if (this.selectParam.startPoiAddressPair != null &&
                this.selectParam.startPoiAddressPair.isRpcPoiValid()) {
            fenceRequestBuilder.setStartPoi(this.selectParam.startPoiAddressPair.rpcPoi);
        }

        if (this.selectParam.endPoiAddressPair != null &&
                this.selectParam.endPoiAddressPair.isRpcPoiValid()) {
            fenceRequestBuilder.setEndPoi(this.selectParam.endPoiAddressPair.rpcPoi);
        }

        fenceRequestBuilder.setAccessKeyId(this.selectParam.accessKeyId);

        fenceRequestBuilder.setPinVisible(true);
        return fenceRequestBuilder.build();
    }


    @Override
    public void onStartDragging() {
        DebugLogConsole.info(TAG, "onStartDragging");
        if (callback != null) {
            callback.onStartDragging();
        }
    }

    //==================================================================
    //      对外方法
    //==================================================================

    public void setEnabled(boolean enable) {
        // Unlike the guarded methods, this calls the controller directly, so start() must have run
        // first.
        pinPresenter.setEnabled(enable);
    }

    /**
     * 设置操作线
     *
     * @param operation 操作线
     */
    public void setPinOperation(String operation) {
        if (pinPresenter != null) {
            pinPresenter.setOperation(operation);
            DebugLogConsole.info(TAG, "setPinOperation op: " + operation);
        }
    }

    /**
     * 表示退出,停止 pin
     */
    public void destroy() {
        isRunning = false;
        DebugLogConsole.info(TAG, "destroy");
        callback = null;
        // pinPresenter is only set in start(), so detach is skipped when destroy() runs before
        // start(). The callback is cleared before detach so that no late event
        // reaches the old listener while the pin is torn down.
        if (pinPresenter != null) {
            pinPresenter.detach(this);
        }
        stopPin();
    }

    /**
     * 设置目的地位置点
     *
     * @param destination             位置
     * @param isClickPoi              是否点击poi
     * @param rotate                  地图角度
     * @param isFromUpdateDestination 是否是修改目的地进来
     * @param extra                   绘制pin上的气泡需要的数据
     */
    public void setDestinationLocation(LatLng destination, boolean isClickPoi, Float rotate, boolean isFromUpdateDestination, String extra) {
        DebugLogConsole.info(TAG, "setDestinationLocation set loc move to: " + destination);
        final MapPadding mapPadding = MapUtils.getPadding(context);
        // The controller receives the negation of isClickPoi in this argument position, together
        // with padding computed from the context.
        pinPresenter.moveMapTo(destination, extra, mapPadding, isFromUpdateDestination, !isClickPoi, rotate);
    }

    /*
    绑定pin图
     */
    public void start(SolmeLioParam param) {
        // Must come before buildPinRequest, which reads selectParam.
        this.selectParam = param;
        pinPresenter = new SearchMapControllerImpl(buildPinRequest());
        // Attaching after construction routes the controller's events to the overrides in this
        // class, which then forward them to the listener.
        pinPresenter.attach(this);
        isRunning = true;
    }

    @Override
    public void onAddressChanged(CommonAddressResult addressResult) {
        if (callback != null) {
            callback.onAddressChanged(addressResult);
        }
    }

    public void setCallback(AddressMapCallback searchMapCallback) {
        this.callback = searchMapCallback;
    }

    /**
     * Returns false before start(), whatever the location.
     */
    public boolean isAtLocation(LatLng latLng) {
        if (pinPresenter != null) {
            return pinPresenter.isPinAt(latLng);
        }
        return false;
    }

    public <T extends Bubble> T getBubble(Class bubbleBubbleClazz) {
        // Unchecked cast: if the found bubble is not a T, a ClassCastException is raised at the
        // caller's assignment, not here.
        return (T) pinPresenter.findBubble(bubbleBubbleClazz, "destination_confirm_mode");
    }

    /**
     * 设置索引点
     *
     * @param rpcPoi 索引点
     */
    public void setSuggestPoi(RpcPoi rpcPoi) {
        if (pinPresenter != null) {
            pinPresenter.showPoiMarker(rpcPoi);
            DebugLogConsole.info(TAG, "setSugRecPoi poi: " + rpcPoi);
        }
    }

    /**
     * Stops the pin but leaves this object attached; only destroy() also detaches it.
     */
    public void stopPin() {
        if (pinPresenter != null) {
            pinPresenter.stop();
            DebugLogConsole.info(TAG, "stop...");
        }

    }

    /**
     * pin 是否显示
     */
    public boolean isPinShown() {
        if (pinPresenter != null) {
            return pinPresenter.isPinShown();
        }
        return false;
    }

    @Override
    public void onDestinationAddressChanged(CommonAddressResult addressResult) {
        // Logs base_info only when the result has an address with base info, but the event is
        // forwarded in every case, including a null result.
        if (addressResult != null && addressResult.getAddress() != null &&
                addressResult.getAddress().hasBaseInfo()) {
            DebugLogConsole.info(TAG, "onDestinationAddressChanged: " + addressResult
                    .getAddress().base_info);
        }

        if (callback != null) {
            callback.onDestinationAddressChanged(addressResult);
        }
    }

    @Override
    public void onDestinationLoading(LatLng destination, String extra) {
        DebugLogConsole.info(TAG, "onDestinationLoading: " + destination);
        if (callback != null) {
            callback.onDestinationLoading(destination, extra);
        }
    }

    /**
     * 绘制POI点
     */
    public void setAbsorbAddress(RpcPoi address, String extra) {
        if (pinPresenter != null) {
            pinPresenter.showPoiTip(address, extra);
            DebugLogConsole.info(TAG, "setAbsorbAddress...: " + address);
        }
    }

    /**
     * @param source 来源
     */
    public void doGuideBestView(final MapPadding padding, LatLng destination, List<RouteElement> iMapElements, String source) {
        // Logs a size of 0 for a null or empty element list; the best-view call itself runs only
        // after start().
        DebugLogConsole.info(TAG, "doGuideBestView" + "--source:" + source + "--padding="
                + padding + "--iMapElements.size=" + (ListUtils.isEmpty(iMapElements)
                ? 0 : iMapElements.size()));
        if (pinPresenter != null) {
            pinPresenter.guideBestView(padding, destination, iMapElements);
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng addressFailedLatLng, String extra) {
        DebugLogConsole.info(TAG, "onFetchAddressFailed");
        if (callback != null) {
            callback.onFetchAddressFailed(addressFailedLatLng, extra);
        }
    }
}
