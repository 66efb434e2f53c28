/*
 * Parses a payment push payload with Gson into a home message, stamps it with the current
 * session's uuid, and may send a local ACTION_GET_PAYMENT broadcast with the order id, pay status
 * and a label. The static lastPayOid is shared across parses, so repeated pushes for an order
 * already handled are not broadcast again.
 */
package com.peltelin.driver.message.model;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.sdk.account.UserSession;
import com.peltelin.driver.util.StringUtil;

public class NewVersionPaidHomeMsg extends HomeMsg {

    /**
     * Compared case-insensitively with each incoming oid, and set only once a broadcast went out
     * for an order found in OrderCache.
     */
    public static String lastPayOid = "";

    /**
     * The implicit no-arg constructor keeps this default of 1 when the JSON has no pay_status.
     */
    @SerializedName("pay_status")
    public int mPayStatus = 1;

    @SerializedName("pay_status_txt")
    public String mPayStatusText;

    public static NewVersionPaidHomeMsg parse(String dataObj) throws JsonSyntaxException {
        NewVersionPaidHomeMsg msg = new Gson().fromJson(dataObj, NewVersionPaidHomeMsg.class);
        msg.mUid = UserSession.getInstance().getUuid();
        String oid = msg.mOid;
        Logger2.getInstance().log("kPushMessageTypeDriverMsgPayReq_VALUE oid: " + oid);
        // An oid StringUtil treats as empty always broadcasts; otherwise it broadcasts only when
        // it differs from lastPayOid, ignoring case.
        if (StringUtil.isEmpty(oid) || !oid.equalsIgnoreCase(lastPayOid)) {
            Intent getPay = new Intent("ACTION_GET_PAYMENT");
            getPay.putExtra("params_oid", oid);
            getPay.putExtra("params_pay_status", msg.mPayStatus);
            // Falls back to the bundled string resource when no status text was sent.
            getPay.putExtra("params_pay_type_txt", !StringUtil.isEmpty(msg.mPayStatusText) ? msg.mPayStatusText : StringUtil.getString(DriverApplication.getInstance(), R.string.hh_main_trip_end_order_pay));
            LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(getPay);
            // An order not yet cached does not update lastPayOid, so the next push for it
            // broadcasts again.
            if (OrderCache.getInstance().getOrder(oid) != null) {
                lastPayOid = oid;
            }
        }
        return msg;
    }
}
