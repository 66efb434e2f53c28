/*
 * Uploads cached location track points to the collect service over the push channel, provided the
 * driver is admitted and is locating, offline, serving or in the foreground. upload() checks that
 * the current fix is fresh and loads cached tracks from TrackManager. It then takes the order
 * state (billing, track id, carpool, status) from the first cached track or from the serving
 * order, and builds a request from the leading tracks that share that track id. Shared fields
 * carry state between these steps, so prepareOrderState must run before buildUploadRequest, which
 * must run before handleUploadResult uses latestTrackId to remove rows.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import push.PushApi;

import com.didi.sdk.business.api.AppForegroundApi;
import com.didi.sdk.business.api.UserApi;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.CollectInfo;
import com.didi.sdk.business.core.locationreport.CollectLocationInfoManager;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportFlavor;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.business.core.locationreport.utils.LocationReportTrackUtil;
import com.didi.sdk.foundation.location.LocationServiceProviderImpl;
import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;
import com.didi.sdk.foundation.protobuf.GulfstreamOrderType;
import com.didi.sdk.foundation.protobuf.LocationInfo;
import com.didi.sdk.foundation.protobuf.LocationType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

import app.serving.ServingDelegate;

import orderinfo.ServingOrderInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import spi.ImplementsService;

@ImplementsService(value = UploadTask.class, alias = "HH_ACTION_UPLOAD_COLLECT_INFO")
public class CollectInfoUploadTask extends UploadTask {

    public static final String LOG_TAG = "CollectInfoUploadTask -> ";
    public static final int STATUS_OK = 0;
    public List<Track> tracks = new ArrayList<>();
    public boolean isBilling = false;
    public String trackId = null;
    public boolean isCarpool = false;
    public int orderStatus = 0;
    public boolean tracksLoaded = false;
    /**
     * Highest Track.mId matched by buildLocationInfos; resetState does not clear it, so it keeps
     * the last matched id across uploads, or Long.MIN_VALUE before any match.
     */
    public long latestTrackId = Long.MIN_VALUE;

    @Override
    public void upload(final Context context, final Bundle params) {
        // Listeners are notified before any check, so they fire even when the upload is cancelled
        // below.
        notifyReportListeners();

        if (!UserApi.getInstance().getAccessControl().isAdmitted()) {
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "取消上报坐标流（未准入）");
            return;
        }
        // The upload is skipped only when all four conditions hold; any one of locating, offline,
        // serving or foreground lets it continue.
        if (!LocationServiceProvider.getInstance().isLocating() // 未在定位
                && OnlineStateBusinessService.getInstance().isOnline() // 在线
                && !ServingDelegate.getInstance().isServing() // 未服务
                && !AppForegroundApi.getInstance().isForeground()) { // 处于后台
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "取消上报坐标流（未服务&在后台）");
            return;
        }

        final LocationApi.Location startLocation = LocationServiceProvider.getInstance().getLocation();
        if (startLocation == null) {
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "取消上报坐标流（定位数据异常）");
            LocationReportTrackUtil.recordStatus(1);
            return;
        }
        LocationApi.Location location = validateLocation(startLocation);
        if (location == null) {
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "取消上报坐标流（定位数据已过期，定位时间：" + startLocation.getTime() + "）");
            return;
        }

        // A missing bundle entry gives null here, and the NullPointerException at the first field
        // assignment is caught below and recorded as status 2.
        CollectInfo collectInfo = (CollectInfo) params.getSerializable("param_collect_info");
        try {
            // Order matters: prepareOrderState reads tracks, and buildUploadRequest depends on the
            // trackId and billing flag it sets.
            tracks = TrackManager.getInstance().get();
            prepareOrderState();
            collectInfo.isBilling = isBilling;
            collectInfo.plutus_data = buildUploadRequest();
            collectInfo.orderStatus = orderStatus;
            collectInfo.trackId = trackId;

            BigInteger status = sendCollectMsg(collectInfo, location);
            handleUploadResult(status);

            CollectLocationInfoManager.getInstance().onUploadFinished();
        } catch (Throwable e) {
            LocationReportBusinessServiceProviderImpl.logError(LOG_TAG, "坐标流上报流程异常！！！", e);
            LocationReportTrackUtil.recordStatus(2);
        }
    }

    /**
     * Returns the fix if its age in whole seconds lies in [0, threshold), otherwise null; a
     * threshold of zero or less disables the check. Example: with threshold 30 and now at 100000
     * ms, a fix at 70500 ms gives diff 29 (29500 ms truncated) and passes, while a fix at 69000 ms
     * gives 31 and is rejected, as is any fix stamped in the future.
     */
    public final LocationApi.Location validateLocation(@NonNull LocationApi.Location location) {
        int threshold = LocationReportFlavor.getValidityThresholdSeconds();
        if (threshold <= 0) {
            return location;
        }
        long time = System.currentTimeMillis();
        long timestamp = location.getTimestamp();
        long diff = (time - timestamp) / 1000;
        if (diff >= 0 && diff < threshold) {
            return location;
        }
        LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "定位点已过期（当前时间：" + time
                + ", 定位时间：" + timestamp
                + ", diff：" + diff
                + ", 有效时间阈值：" + threshold + "）");
        return null;
    }

    /**
     * Cached tracks take priority: order state comes from the first cached track when any exist,
     * which also sets tracksLoaded; otherwise it comes from the live serving order.
     */
    public final void prepareOrderState() {
        resetState();
        if (tracks.isEmpty()) {
            loadOrderFromServing();
        } else {
            loadOrderFromTracks();
            tracksLoaded = true;
        }
    }

    public final void resetState() {
        isBilling = false;
        trackId = null;
        orderStatus = 0;
        isCarpool = false;
        tracksLoaded = false;
    }

    public final void loadOrderFromServing() {
        ServingOrderInfo info = ServingDelegate.getInstance().getServingInfo().getCurrentOrderInfo();
        if (info == null) {
            return;
        }
        orderStatus = info.getOrderStatus();
        // && binds tighter than ||, so billing means paid, or settling with billing active;
        // carpool orders use their own track id.
        isBilling = info.isPaid() || info.isSettling() && info.isBillingActive();
        isCarpool = info.isCarpool();
        trackId = isCarpool ? info.getCarpoolTrackId() : info.getTrackId();
    }

    public final void loadOrderFromTracks() {
        // Only the first track's order data is consulted, and fields change only when it carries a
        // non-empty track id; otherwise the reset defaults remain and status 4 is the sole billing
        // value.
        Track.OrderData data = tracks.get(0).mOrderData;
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.mTrackId)) {
            int status = data.mOrderStatus;
            isBilling = (status == 4);
            trackId = data.mTrackId;
            isCarpool = (data.mCarpool == 1);
            orderStatus = status;
        }
    }

    /**
     * Walks tracks in list order, skipping those without order data and stopping at the first
     * whose track id differs from the current one; a null current trackId matches only tracks with
     * an empty or null id. latestTrackId advances for every matched track, even when its point is
     * dropped. Example: trackId "A" and tracks A(1), A(2), B(3), A(4) yield rows 1 and 2 and
     * latestTrackId 2.
     */
    public final List<LocationInfo> buildLocationInfos() {
        List<LocationInfo> locations = new ArrayList<>();
        for (Track track : tracks) {
            Track.OrderData orderData = track.mOrderData;
            if (orderData == null) {
                continue;
            }
            if (trackId == null ? !TextUtils.isEmpty(orderData.mTrackId) : !trackId.equals(orderData.mTrackId)) {
                break;
            }
            latestTrackId = track.mId;

            LocationInfo locationInfo = buildLocationInfo(track);
            if (locationInfo != null) {
                locations.add(locationInfo);
            }
        }
        return locations;
    }

    /**
     * Returns null when either sensor or location data is missing, and the caller then leaves the
     * point out.
     */
    public final LocationInfo buildLocationInfo(final Track track) {
        Track.SensorData sensorData = track.mSensorData;
        if (sensorData == null) {
            return null;
        }
        Track.LocationData locationData = track.mLocationData;
        if (locationData == null) {
            return null;
        }
        // type reflects the current location source rather than the stored track, while locType
        // maps the track's own provider; the timestamp is cut from milliseconds to whole seconds.
        return new LocationInfo.Builder()
                .x(locationData.mLng)
                .y(locationData.mLat)
                .type(LocationServiceProviderImpl.convertLocationType(LocationServiceProvider.getInstance().getCurrentSource()))
                .accuracy(locationData.mAccuracy)
                .direction(locationData.mDirection)
                .speed(locationData.mSpeed)
                .acceleratedSpeedX(sensorData.mAccelerometerX)
                .acceleratedSpeedY(sensorData.mAccelerometerY)
                .acceleratedSpeedZ(sensorData.mAccelerometerZ)
                .includedAngleYaw(sensorData.mOrientationYaw)
                .includedAngleRoll(sensorData.mOrientationRoll)
                .includedAnglePitch(sensorData.mOrientationPitch)
                .timestamp((int) (locationData.mTimestamp / 1000L))
                .locType(toLocationType(locationData.mProvider))
                .mapExtraPointData(track.mMapExtraPointData)
                .build();
    }

    /**
     * Points are built before the credential checks, so latestTrackId is updated even when a
     * missing phone or token makes this return null.
     */
    public final DriverOrderMoneyGetReqV2 buildUploadRequest() {
        List<LocationInfo> locations = buildLocationInfos();
        String phone = UserApi.getInstance().getPhone();
        String token = UserApi.getInstance().getToken();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return null;
        }
        if (locations.isEmpty()) {
            return null;
        }
        return buildRequest(locations, phone, token);
    }

    /**
     * Returns null without sending when the generator yields no message; otherwise it returns
     * sendMessage's result for the no-response collect message type.
     */
    public final BigInteger sendCollectMsg(final CollectInfo collectInfo, final LocationApi.Location location) {
        final BinaryMsg binaryMsg = CollectLocationMsgGenerator.generate(CollectLocationInfoManager.getInstance().getReportConfig(),
                collectInfo, location);
        MsgType msgType = MsgType.kMsgTypeCollectSvrNoRspReq;
        return binaryMsg != null ? PushApi.getInstance().sendMessage(msgType.getValue(), binaryMsg) : null;
    }

    public final void handleUploadResult(BigInteger status) throws ExecutionException, InterruptedException {
        boolean success = (status != null && status.intValue() != STATUS_OK);
        LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG,
                new StringBuilder("坐标流上报")
                        .append(success ? "成功" : "失败").append("(").append(status).append(")")
                        .append(", 订单标识：").append(trackId)
                        .append(", 最新上报的坐标数据库行id：").append(latestTrackId)
                        .append("\n")
                        .toString());

        // No send happened, so the cached tracks are left in place.
        if (status == null) {
            return;
        }
        if (status.intValue() != STATUS_OK) {
            // get() blocks until the asynchronous removal of rows up to latestTrackId finishes; a
            // zero count is logged only when the tracks came from the cache.
            Future<Integer> result = TrackManager.removeTracksUpToIdAsync(latestTrackId);
            if (result.get() == 0 && tracksLoaded) {
                LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "坐标流上报成功，但本地缓存删除失败！！ 订单标识：" + trackId);
            }
            LocationReportTrackUtil.clearCache();
        } else {
            // The recorded status tells apart whether the push channel was connected at this
            // point.
            if (PushApi.getInstance().isConnected()) {
                LocationReportTrackUtil.recordStatus(3);
            } else {
                LocationReportTrackUtil.recordStatus(4);
            }
        }
    }

    public final void notifyReportListeners() {
        for (IReportListener listener : LocationReportBusinessService.getInstance().getReportListeners()) {
            listener.onReport();
        }
    }

    /**
     * While billing, a missing track id means no request at all, and plutus data is fetched by
     * track id, using the secure variant for carpool orders. Empty strings are sent for an absent
     * track id, for the phone when the flavor disables phone reporting, and for plutus data when
     * not billing or not found.
     */
    public final DriverOrderMoneyGetReqV2 buildRequest(final List<LocationInfo> locations,
                                                       final String phone,
                                                       final String token) {
        String plutusData = null;
        if (isBilling) { // 正在计价
            if (TextUtils.isEmpty(trackId)) {
                return null;
            }
            plutusData = (isCarpool)
                    ? ServingDelegate.getInstance().getServingInfo().getSecurePlutusData(trackId)
                    : ServingDelegate.getInstance().getServingInfo().getPlutusData(trackId);
        }
        return new DriverOrderMoneyGetReqV2.Builder()
                .id(TextUtils.isEmpty(trackId) ? "" : trackId)
                .phone(LocationReportFlavor.isPhoneReportEnabled() ? phone : "")
                .token(token)
                .info(locations)
                .order_type(isCarpool ? GulfstreamOrderType.CARPOOL : GulfstreamOrderType.NONCARPOOL)
                .plutus_data(isBilling && !TextUtils.isEmpty(plutusData) ? plutusData : "")
                .build();
    }

    /**
     * Maps "gps" to GPS, the two named network providers to network, and anything else, including
     * null, to other.
     */
    public static LocationType toLocationType(final String provider) {
        if ("gps".equals(provider)) {
            return LocationType.LOC_GPS;
        } else if ("tencent_network".equals(provider)
                || "didi_wifi".equals(provider)) {
            return LocationType.LOC_NET;
        }
        return LocationType.LOC_OTHER;
    }
}
