/*
 * Handles push messages of type 991008 by applying an arrived-intercept to the cached current
 * order. A message goes through only if its body is present, its orderId is non-blank and contains
 * the current order's id, its type is 1, and the order reports isArrivedIntercept. Its json field
 * is then parsed with Gson into an InterceptModel and passed to
 * ArrivedInterceptUtil.interceptArrivedOrder. Any failed check ends handling without a further log
 * or callback.
 */
package com.peltelin.driver.order_serving.push

import push.MessageHandler
import message.DmcMessage
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil

/**
 * 通用弹窗信息（含到站拦截信息弹窗）
 */
class CommonDialogDmcMsgReceiver : MessageHandler<CommonDialogDmcResultMsg?> {

    override fun getTargetMsgTypes(): IntArray =
        intArrayOf(991008)

    override fun onReceived(dmcMsg: DmcMessage<CommonDialogDmcResultMsg?>) {
        Logger2.getInstance()
            .log(
                "CommonDialogDmcMsgReceiver -> ",
                "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
            )
        val dmcTipMsg: CommonDialogDmcResultMsg =
            dmcMsg.msgBody ?: return

        val orderInfo = OrderCache.getInstance().getCurrentOrder() ?: return

        // Uses contains rather than equality, so an orderId string that holds several ids, or
        // holds the current id inside a longer one, still matches.
        if (!TextUtil.isBlankText(dmcTipMsg.orderId) && dmcTipMsg.orderId.contains(orderInfo.mOrderId)
        ) {
            if (dmcTipMsg.type == null) {
                return
            }
            if (dmcTipMsg.type != 1) {
                return
            }
            if (!orderInfo.isArrivedIntercept()) {
                return
            }
            val model: InterceptModel = parseInterceptModel(dmcTipMsg.json) ?: return
            ArrivedInterceptUtil.interceptArrivedOrder(model)
        }
    }

    /**
     * 解析拦截信息
     */
    private fun parseInterceptModel(orderStream: String?): InterceptModel? {
        var model: InterceptModel? = null
        if (TextUtil.isBlankText(orderStream)) {
            return null
        }
        // Any parse error is swallowed, so model stays null and onReceived returns without
        // intercepting.
        try {
            model = Gson().fromJson(
                orderStream,
                InterceptModel::class.java
            )
        } catch (throwable: Throwable) {
        }
        return model
    }
}
