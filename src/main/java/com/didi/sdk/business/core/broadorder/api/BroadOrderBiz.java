/*
 * Static helpers that build and send the broadcast-order network requests: pull an order, reject
 * it, fetch its order card, strive to grab it, and poll the strive status. Each method fills a
 * NetParam.Builder with the base URL from PayConfigProvider, an endpoint path and fields read from
 * the order. All but the status query also add the current latitude, longitude and city from
 * LocationServiceProvider. Every request asks for its callback on ThreadType.MAIN. Each send
 * returns the handle from NetRequestManager, which the caller keeps and can later pass to
 * cancelRequest.
 */
package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public class BroadOrderBiz {
    /**
     * Codes sent as the reject_type parameter; rejectBroadOrder picks one per call.
     */
    public interface RejectType{
        int GRAB_ORDER_AUTO = 0; //抢单页自动拒单
        int GRAB_ORDER_MANUAL = 1; //抢单页手动拒绝
        int ZHIPAI_ORDER_MANUAL = 2; //指派单拒单
    }

    public static LocationServiceProvider defaultInstance = LocationServiceProvider.getInstance();
    /**
     * Fetches the order's details, sending its priority as pull_type and its title as push_token
     * together with the driver's current position.
     */
    public static Object pullBroadOrder(@NonNull BroadOrderI broadOrder,
                                        @NonNull NetRequestCallback<BroadOrderPullResponse> callback) {
        NetParam.Builder builder = new NetParam.Builder().url(PayConfigProvider.getInstance().getBaseUrl()).path("dPullOrder/index")
                .addParam("pull_type",broadOrder.getPriority())
                .addParam("oid",broadOrder.getOid())
                .addParam("push_token", broadOrder.getTitle())
                .addParam("is_assign", broadOrder.isAssign())
                .addParam("base_product_id", broadOrder.getBaseProductId())
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id",LocationServiceProvider.getInstance().getCityId()).setThreadType(ThreadType.MAIN);
        // The returned object is the request handle; keep it for cancelRequest.
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);

    }

    /**
     * The callback may be null, so the caller may send a rejection without waiting for the
     * response.
     */
    public static Object rejectBroadOrder(@NonNull BroadOrderI broadOrder, boolean isManual, @Nullable NetRequestCallback<BroadOrderRefuseResponse> callback) {
        //拒单类型
        int reject_type;
        // The canReject check comes first, so an order that cannot be rejected always gets type 2,
        // whatever isManual says. For example, canReject false with isManual true gives 2;
        // canReject true with isManual false gives 0.
        if(!broadOrder.canReject()){
            reject_type = RejectType.ZHIPAI_ORDER_MANUAL;
        }else if(isManual){
            reject_type = RejectType.GRAB_ORDER_MANUAL;
        }else{
            reject_type = RejectType.GRAB_ORDER_AUTO;
        }
        NetParam.Builder builder =
                new NetParam.Builder().url(PayConfigProvider.getInstance().getBaseUrl()).path("talmeDexDispatch/index")
                        .addParam("oid",broadOrder.getOid())
                        .addParam("push_token", broadOrder.getTitle())
                        .addParam("pull_type",broadOrder.getPriority())
                        .addParam("is_assign",broadOrder.isAssign())
                        .addParam("reject_type", reject_type)
                        .addParam("base_product_id",broadOrder.getBaseProductId())
                        .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                        .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                        .addParam("city_id",LocationServiceProvider.getInstance().getCityId()).setThreadType(ThreadType.MAIN);
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }
    /**
     * Takes a raw oid and token rather than a BroadOrderI, always sends is_assign true, and sends
     * no base_product_id.
     */
    public static Object getOrderCard(@NonNull String oid, int pullType, @NonNull  String token, NetRequestCallback<NOrderCardResponse> requestCallback) {
        NetParam.Builder builder =
                new NetParam.Builder().url(PayConfigProvider.getInstance().getBaseUrl()).path("dOrderCard/index")
                        .addParam("oid",oid)
                        .addParam("push_token",token)
                        .addParam("is_assign",true)
                        .addParam("pull_type",pullType)
                        .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                        .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                        .addParam("city_id",LocationServiceProvider.getInstance().getCityId()).setThreadType(ThreadType.MAIN);
        return NetRequestManager.getInstance().sendRequest(builder.build(), requestCallback);
    }
    /**
     * Sends the grab request for the order and delivers the raw response body to the callback as a
     * String.
     */
    public static Object striveForOrder(@NonNull BroadOrderI broadOrder,@Nullable BroadOrderCheatModel cheatModel, @NonNull NetRequestCallback<String> requestCallback) {

        String url = PayConfigProvider.getInstance().getBaseUrl();
        String path = "dStriveOrder/index";
        // Invite orders go to the invite base URL with path dCreateInvite; every other order goes
        // to dStriveOrder/index on the normal base URL.
        if(broadOrder.isInviteOrder()){
            url = PayConfigProvider.getInstance().getInviteBaseUrl();
            path = "dCreateInvite";
        }
        // The request is tagged with the order id, so requests for one order can be told apart
        // from requests for another.
        NetParam.Builder builder = new NetParam.Builder()
                .url(url).path(path).requestTag(broadOrder.getOid())
                .addParam("pull_type", broadOrder.getPriority())
                .addParam("oid", broadOrder.getOid())
                .addParam("push_token", broadOrder.getTitle())
                .addParam("is_assign", broadOrder.isAssign())
                .addParam("base_product_id", broadOrder.getBaseProductId())
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId()).setThreadType(ThreadType.MAIN);
        return NetRequestManager.getInstance().sendRequest(builder.build(), requestCallback);
    }

    /**
     * A null handle is ignored, so callers can pass a stored handle even if no request was ever
     * sent.
     */
    public static void cancelRequest(Object netId) {
        if(netId != null){
            NetRequestManager.getInstance().cancelRequest(netId);
        }
    }

    /**
     * The only method here that sets POST explicitly; it sends no location fields and tags the
     * request with the order id, as striveForOrder does.
     */
    public static Object queryStriveStatus(@NonNull BroadOrderI broadOrder, @NonNull NetRequestCallback<String> callback) {
        NetParam.Builder builder = new NetParam.Builder()
                .requestType(NetRequestType.POST)
                .url(PayConfigProvider.getInstance().getBaseUrl())
                .path("dQueryStriveStatus/index")
                .requestTag(broadOrder.getOid())
                .addParam("pull_type", broadOrder.getPriority())  //订单优先级
                .addParam("oid", broadOrder.getOid())
                .addParam("push_token", broadOrder.getTitle())
                .addParam("is_assign", broadOrder.isAssign())
                .addParam("base_product_id",broadOrder.getBaseProductId()).setThreadType(ThreadType.MAIN);
        return NetRequestManager.getInstance().sendRequest(builder.build(), callback);
    }

}
