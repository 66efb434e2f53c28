/*
 * Builds and sends the trip-end network requests through NetRequestManager: one fetches an order's
 * final detail and the other posts a dBan request for an order. The ThreadType fixed at
 * construction, MAIN by default, is set on every request this class builds. fetchOrderFinalDetail
 * sends from the caller's thread and returns the value from send. requestDBan builds and sends on
 * a background thread and returns at once, so its only result arrives through the callback.
 */
package com.peltelin.driver.order_serving.tripend.api;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.DBanResponse;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

public final class TripEndBiz {
    public final ThreadType threadType;

    public TripEndBiz() {
        this(ThreadType.MAIN);
    }

    /**
     * Static accessor that the anonymous Runnable in requestDBan uses to read the outer instance's
     * thread type.
     */
    public static ThreadType getThreadType(TripEndBiz biz) {
        return biz.threadType;
    }

    public TripEndBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * Location parameters are read from LocationServiceProvider at call time, so they reflect the
     * position when the request is built.
     */
    public Object fetchOrderFinalDetail(@NonNull String orderId, String travelId, boolean isFinal, boolean forCancel, NetRequestCallback<NTripDetailResponse> callback) {
        NetParam.Builder builder = new NetParam.Builder().setPath("dGetOrderFinalDetail/index")
                .setThreadType(this.threadType).addParam("oid", orderId)
                .addParam("travel_id", travelId).addParam("lat", LocationServiceProvider.getInstance().getLat())
                .addParam("lng", LocationServiceProvider.getInstance().getLng()).addParam("city_id", LocationServiceProvider.getInstance().getCityId());
        // is_final is sent as the strings "1" or "0", while for_cancel below is sent as the ints 1
        // or 0.
        if (isFinal) {
            builder.addParam("is_final", "1");
        } else {
            builder.addParam("is_final", "0");
        }
        if (forCancel) {
            builder.addParam("for_cancel", 1);
        } else {
            builder.addParam("for_cancel", 0);
        }
        // The object returned by send is passed back to the caller unchanged.
        return NetRequestManager.getInstance().send(builder.build(), callback);
    }

    public void requestDBan(final String oid, final NetRequestCallback<DBanResponse> callback) {
        // Request building, including the token and base URL lookups, runs off the calling thread.
        Schedulers.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Unlike fetchOrderFinalDetail, this request sets a full URL signed from the pay
                // base URL. It also sends a fixed ban_channel of 8 along with the app id and pay
                // token.
                NetParam.Builder builder = new NetParam.Builder()
                        .setUrl(NetRequestManager.signUrl(PayConfigProvider.getInstance().getBaseUrl())).
                        setPath("/gulfstream/iapetos/service/dBan").setThreadType(TripEndBiz.getThreadType(TripEndBiz.this)).
                        addParam("oid", oid).addParam("ban_channel", 8).
                        addParam("appid", ApiAppHolder.getInstance().getAppId())
                        .addParam("token", PayConfigProvider.getInstance().getToken());
                NetRequestManager.getInstance().send(builder.build(), callback);
            }
        });
    }
}
