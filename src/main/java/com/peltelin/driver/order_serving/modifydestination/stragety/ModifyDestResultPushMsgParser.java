/*
 * Applies a destination change result to the current order in OrderCache, from either a push
 * through handlePushMsg or an HTTP reply through handleReply. Both paths need a current order with
 * a known status whose id matches the result's oid before applyToOrder runs. An accepted result
 * copies the new destination and stopovers onto the order and asks for fresh order details. Every
 * result, accepted or not, is then broadcast.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.ArrayList;

public class ModifyDestResultPushMsgParser extends AbsModifyDestPushMsgParser {
    public static final String LOG_PREFIX = "ModifyDestResultPushMsgParser -> ";

    @Override
    public int getType() {
        return 54;
    }

    @Override
    public void handleReply(ModifyDestinationReplyResponse data) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder != null && !currentOrder.isUnknownStatus()) {
            ModifyDestinationResultModel resultModel = ModifyDestinationResultModel.fromReply(data);
            // fromReply never returns null. For a null reply its oid is null, which fails this
            // check unless the order id is also null.
            if (!TextUtils.equals(resultModel.oid, currentOrder.mOrderId)) {
                Logger2.l().warn(LOG_PREFIX + "cancel updateDestinationReply on Succeed. (orderId mismatch)");
                return;
            }
            applyToOrder(currentOrder, resultModel);
        } else {
            Logger2.l().warn(LOG_PREFIX + "cancel updateDestinationReply on Succeed. (currentOrder is illegal)");
        }
    }


    @Override
    public void handlePushMsg(String data) throws Exception {
        // The base method logs the type and the raw data before any checks.
        super.handlePushMsg(data);

        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isUnknownStatus()) {
            Logger2.l().warn(LOG_PREFIX + "Failed to handlePushMsg.(current currentOrder is illegal)");
            return;
        }
        ModifyDestinationResultModel resultModel = ModifyDestinationResultModel.fromJson(data);
        // A malformed push makes fromJson return null, and that case is logged with the same oid
        // mismatch message.
        if (resultModel == null || !TextUtils.equals(resultModel.oid, currentOrder.mOrderId)) {
            Logger2.l().warn(LOG_PREFIX + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }
        applyToOrder(currentOrder, resultModel);
    }

    public final void applyToOrder(NOrderInfo order, ModifyDestinationResultModel resultModel) {
        // A rejected result leaves the order untouched but is still broadcast below.
        if(resultModel.isAccept) {
            order.mToLat = resultModel.toLat;
            order.mToLng = resultModel.toLng;
            order.mToAddr = resultModel.toAddress;
            order.mToPoiId = resultModel.toPoiId;
            // A null list clears the order's stopovers.
            order.stopoverPoints = (ArrayList<StopoverPoint>) resultModel.stopoverPoints;
            // Order details are requested only after the local fields have been updated.
            ModifyDestinationHelper.requestOrderDetail(resultModel.oid);
        }
        ModifyDestinationHelper.broadcastModifyResult(resultModel);
    }
}
