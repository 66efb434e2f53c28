/*
 * Handles push messages of type 991010. When showFloatingBar is 1, it broadcasts an Intent with
 * action action_recommend_psg_floating_bar_show, carrying floatingBarText as the extra
 * param_floating_bar_show_text. A missing body sends nothing.
 */
package com.peltelin.driver.order_serving.push

import android.content.Intent
import push.MessageHandler
import message.DmcMessage
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.tools.BroadcastUtil

class RecommendPsgDmcMsgReceiver : MessageHandler<RecommendPsgDmcMsg?> {

    override fun getTargetMsgTypes(): IntArray =
        intArrayOf(991010)

    override fun onReceived(dmcMsg: DmcMessage<RecommendPsgDmcMsg?>) {
        Logger2.getInstance()
            .log(
                "RecommendPsgDmcMsgReceiver -> ",
                "msgType = ${getTargetMsgTypes()}, data = ${dmcMsg.msgBody}"
            )

        val recommendPsgDmcMsg = dmcMsg.msgBody ?: return

        // Any other value, including null, sends no broadcast.
        if (recommendPsgDmcMsg.showFloatingBar == 1) {
            val intent = Intent("action_recommend_psg_floating_bar_show")
            intent.putExtra("param_floating_bar_show_text",
                recommendPsgDmcMsg.floatingBarText
            )
            BroadcastUtil.sendBroadcast(intent)
        }
    }

}
