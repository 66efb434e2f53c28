/*
 * Builds a parameter map for each broadcast-order tracking event and sends it under a fixed event
 * name through the EventTracker singleton. Each method is independent: it packs its arguments into
 * a fresh map and makes one trackEvent call, with no state kept between calls and no required call
 * order. The card methods put order_id and order_type first and then merge the caller's
 * transParams over them. Only trackStriveResult is gated, sending nothing unless
 * BroadOrderResultApollo reports the switch as enabled.
 */
package com.didi.sdk.business.core.broadorder.track

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultApollo
import kotlin.jvm.JvmStatic

class BroadOrderBizOmegaUtil {

    companion object {

        /**
         * Within this class, trackAdvantageTag is the only method that sends one of these values,
         * always this one, as its page parameter.
         */
        const val PAGE_TYPE_BROADORDER = "broadorder"
        const val PAGE_TYPE_GRAB_BROADORDER = "broadorder_grab"
        const val PAGE_TYPE_SPEED_BROADORDER = "broadorder_speed"


        /**
         * 拉取订单
         * */
        @JvmStatic
        fun trackPullOrder(oid: String?, pushToken: String?) {
            // mapOf keeps entries whose value is null, so a null oid or pushToken is still passed
            // as a key with a null value rather than being left out.
            val params = mapOf<String, Any?>(
                "oid" to oid,
                "push_token" to pushToken
            )
            EventTracker.getInstance().trackEvent("hh_pull_order_en", params)
        }

        /**
         * 收到推单
         * */
        @JvmStatic
        fun trackBroadcastNewOrder(
            oids: String?,
            pushToken: String?,
            isSerial: Int?,
            isZhipai: Int?,
            srcType: Int?
        ) {
            // The three flag Ints are passed through as given, including null, with no range check
            // here.
            val params = mapOf<String, Any?>(
                "oids" to oids,
                "push_token" to pushToken,
                "is_serial" to isSerial,
                "is_zhipai" to isZhipai,
                "src_type" to srcType
            )
            EventTracker.getInstance().trackEvent("hh_broadcast_new_order_st", params)
        }

        /**
         * 推单过滤埋点
         * */
        @JvmStatic
        fun trackOrderFiltered(oids: String?, pushToken: String?, filterReason: Int) {
            // The single filterReason Int goes under the plural key filter_keys, so the name
            // describes the field, not a list.
            val params = mapOf<String, Any?>(
                "oids" to oids,
                "push_token" to pushToken,
                "filter_keys" to filterReason
            )
            EventTracker.getInstance().trackEvent("hh_order_filtered_en", params)
        }

        /**
         * 收到抢单卡片
         * */
        @JvmStatic
        fun trackGrabOrderCardSwitch(oid : String, productCategory : Int, transParams: Map<String, Any?>?) {
            // The fixed keys go in before the merge, so HashMap.putAll overwrites them with any
            // same-named entry in transParams. For example, oid "A" with transParams {order_id:
            // "B"} sends order_id "B".
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                // A null transParams is skipped, which leaves only the two fixed keys in the map.
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance()
                .trackEvent("hh_grab_order_card_sw", params)
        }

        /**
         * 抢单卡片拒绝
         * */
        @JvmStatic
        fun trackGrabCardRefuse(oid : String?, productCategory : Int, transParams: Map<String, Any?>?) {
            // Same build-and-merge pattern as the card switch event, except oid may be null here.
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance()
                .trackEvent("hh_grab_order_card_refuse_ck", params)
        }

        /**
         * 抢单卡片确定
         * */
        @JvmStatic
        fun trackGrabCardConfirm(oid : String?, productCategory : Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance()
                .trackEvent("hh_grab_order_card_confirm_ck", params)
        }

        /**
         * sfc 抢单卡片弹出
         * */
        @JvmStatic
        fun trackSfcGrabCardSwitch(oid : String?, productCategory : Int, transParams: Map<String, Any?>?) {
            // The three sfc methods match the grab card switch, refuse and confirm methods field
            // for field and differ from them only in the event name.
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance()
                .trackEvent("hh_sfc_grab_order_card_sw", params)
        }

        /**
         * sfc 抢单卡片拒绝
         * */
        @JvmStatic
        fun trackSfcGrabCardRefuse(oid : String?, productCategory : Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance()
                .trackEvent("hh_sfc_grab_order_card_refuse_ck", params)
        }

        /**
         * sfc 抢单卡片确定
         * */
        @JvmStatic
        fun trackSfcGrabCardConfirm(oid : String?, productCategory : Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance()
                .trackEvent("hh_sfc_grab_order_card_confirm_ck", params)
        }

        /**
         * 听单卡片弹出
         * */
        @JvmStatic
        fun trackListeningOrderInCard(oid : String, productCategory: Int, transParams: Map<String, Any?>?) {
            // The listening-card show, accept and refuse methods use the same build-and-merge
            // pattern, so transParams can override order_id and order_type in these too.
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance().trackEvent("hh_listening_orderincard_sw", params)
        }

        /**
         * 订单标签权益
         * */
        @JvmStatic
        fun trackListeningOrderRights(orderId: String?, txtList: String?) {
            // This map takes no transParams, so it only ever contains the two keys order_id and
            // order_tag.
            val params = HashMap<String, Any?>().apply {
                put("order_id", orderId)
                put("order_tag", txtList)
            }
            EventTracker.getInstance().trackEvent("hh_listening_order_rights_sw", params)
        }

        /**
         * 听单卡片接受
         * */
        @JvmStatic
        fun trackListeningAccept(oid : String, productCategory : Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance().trackEvent("hh_listening_accept_ck", params)
        }

        /**
         * 听单卡片拒绝
         * */
        @JvmStatic
        fun trackListeningRefuse(oid : String, productCategory : Int, transParams: Map<String, Any?>?) {
            val params = HashMap<String, Any?>().apply {
                put("order_id", oid)
                put("order_type", productCategory)
                transParams?.let { putAll(it) }
            }
            EventTracker.getInstance().trackEvent("hh_listening_refuse_ck", params)
        }

        /**
         * 价格趋势展示
         * */
        @JvmStatic
        fun trackPriceTrend(orderId : String?, txtList : String?) {
            // The same txtList value is written under both txt_list and order_tag, so the two
            // fields always match in this event.
            val params = HashMap<String, Any?>().apply {
                put("order_id", orderId)
                put("txt_list", txtList)
                put("order_tag", txtList)
            }
            EventTracker.getInstance().trackEvent("hh_listening_price_trend_sw", params)
        }

        /**
         * 优势标签展示
         * */
        @JvmStatic
        fun trackAdvantageTag(oid : String?, productCategory : Int, tagTxt : String?) {
            val params = HashMap<String, Any?>().apply {
                // The page value is fixed whatever the caller passes, so this event cannot be
                // tagged with the grab or speed page types.
                put("page", PAGE_TYPE_BROADORDER)
                put("order_id", oid)
                put("order_type", productCategory)
                put("tag_txt", tagTxt)
            }
            EventTracker.getInstance().trackEvent("hh_advantage_tag_sw", params)
        }

        /**
         * 建单抢结果统计，仅在开关打开时上报
         *
         * @param resultType 结果
         * @param version 展示方式
         * */
        @JvmStatic
        fun trackStriveResult(resultType:Int, version : Int) {
            // When the switch is off, the method returns without building a map or calling the
            // tracker, so nothing is recorded for that result.
            if (BroadOrderResultApollo.isEnabled()) {
                // The result and version Ints are stored exactly as passed, with no mapping or
                // validation before sending.
                val params: HashMap<String, Any?> = HashMap()
                params["result" ] = resultType
                params["version" ] = version
                EventTracker.getInstance().trackEvent("hh_broadcast_new_order_strive_result_st", params)
            }
        }
    }
}
