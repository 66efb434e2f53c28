/*
 * Sends the driver's answer to a passenger destination change to the server and lets the caller
 * cancel it. The request carries the order, change id, accept status and trigger role. It also
 * carries the device location read at call time, and its callback is set to run on the main
 * thread.
 */
package com.peltelin.driver.order_serving.modifydestination.api;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public class ModifyDestinationBiz {

    public static final int ROLE_MANUAL = 1; // 人工触发
    public static final int ROLE_AUTO = 2; // 自动触发


    // 确认修改
    public static final int ACCEPT_STATUS_CONFIRM = 1;
    // 拒绝修改
    public static final int ACCEPT_STATUS_REFUSE = 2;


    /**
     * acceptStatus and role take the constants above. The returned value is the tag from
     * NetRequestManager; keep it to pass to cancelRequest.
     */
    public Object sendReply(final String oid,
                            final String updateId,
                            final int acceptStatus,
                            final int role,
                            final NetRequestCallback<ModifyDestinationReplyResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setToken(PayConfigProvider.getInstance().getToken())
                .setPath("dUpdateDestReply/index")
                .addParam("oid", oid)
                .addParam("update_id", updateId)
                .addParam("accept_status", acceptStatus)
                .addParam("role", role)
                .addParam("lat", LocationServiceProvider.getInstance().getLat())
                .addParam("lng", LocationServiceProvider.getInstance().getLng())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /**
     * Cancels the request matching a tag returned by sendReply.
     */
    public void cancelRequest(Object tag) {
        NetRequestManager.getInstance().cancelRequest(tag);
    }
}
