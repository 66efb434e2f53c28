/*
 * Reports a voice assistant card exposure event to EventTracker, attaching the order id when one
 * is given.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.business.api.EventTracker
import kotlin.jvm.JvmStatic

/**
 *
 * @description voice_assistant omega
 *
 */
class VoiceAssistantOmegaUtil {

    companion object {

        /**
         * 上报语音助手卡片曝光
         */
        @JvmStatic
        fun reportOrderCard(orderId:String?){
            val params = mutableMapOf<String, Any>()
            // A null id leaves the map empty, so the event still fires, just without order_id.
            orderId?.let {
                params["order_id"] = it
            }
            EventTracker.getInstance().trackEvent("hh_voice_assistant_card_sw", params)
        }
    }
}
