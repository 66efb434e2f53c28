/*
 * Handles push type 111, which carries a request to change the destination. It checks that a
 * current order with a known status exists, parses the request, and broadcasts it only when its
 * oid matches that order's id. Nothing here changes the order itself.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class RequestModifyDestPushMsgParser extends AbsModifyDestPushMsgParser {
    public static final String LOG_PREFIX = "RequestModifyDestPushMsgParser -> ";

    @Override
    public int getType() {
        return 111;
    }

    @Override
    public void handlePushMsg(String data) throws Exception {
        super.handlePushMsg(data);

        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isUnknownStatus()) {
            Logger2.l().warn(LOG_PREFIX + "Failed to handlePushMsg.(current order is illegal)");
            return;
        }
        RequestModifyDestinationModel result = RequestModifyDestinationModel.fromJson(data);
        // A failed parse gives null and goes to the mismatch branch, the same as a wrong oid.
        if (result != null && TextUtils.equals(result.oid, currentOrder.mOrderId)) {
            ModifyDestinationHelper.broadcastModifyRequest(result);
        } else {
            Logger2.l().warn(LOG_PREFIX + "Failed to handlePushMsg.(oid mismatch)");
        }
    }
}
