/*
 * Handles push messages of type 991005 by logging them. When a body is present, it tracks the
 * event hh_tech_serving_no_location_push_resp_ck with the message's oid and orderStatus.
 */
package com.peltelin.driver.order_serving.push

import push.MessageHandler
import message.DmcMessage
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger2

class ServingNoLocationDmcMsgReceiver : MessageHandler<ServingNoLocationMsg?> {

    override fun getTargetMsgTypes(): IntArray =
        intArrayOf(991005)

    override fun onReceived(dmcMsg: DmcMessage<ServingNoLocationMsg?>) {
        Logger2.getInstance()
            .log(
                "ServingNoLocationDmcMsgReceiver -> ",
                "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
            )

        // A null body ends handling right after the log, so no tracking event is sent.
        val servingNoLocationMsg:ServingNoLocationMsg = dmcMsg.msgBody ?: return

        //  上传订单消息
        EventTracker.getInstance().track(
            "hh_tech_serving_no_location_push_resp_ck",
            mapOf("oid" to servingNoLocationMsg.oid, "order_status" to servingNoLocationMsg.orderStatus)
        )
    }

}
