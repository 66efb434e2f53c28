/*
 * Turns clicks and screen appearances on the order-serving and trip-end screens into named
 * analytics events. Each companion method builds a small map of parameters, sometimes none, and
 * hands it with a fixed event name to the EventTracker singleton. No state is kept here; the one
 * shared value is a global attribute stored through Omega, which also shows up in later events.
 * Parameters follow one of three styles: the raw value is sent even when null, an empty string is
 * sent when StringUtil.isEmpty is true, or the key is left out when the value is null.
 */
package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.BusinessInfo
import com.didi.sdk.business.api.EventTracker
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.util.StringUtil
import kotlin.jvm.JvmStatic

class ServingOmegaUtil {
    companion object {
        /**
         * These are values for the "page" parameter. toggleTripMask, submitTripMaskAnswer and
         * clickTripPrice write the literal "trip_end" rather than PAGE_TYPE_TRIP_END, so renaming
         * that constant's value would not change those events.
         */
        const val PAGE_TYPE_ORDER_SERVING = "order_serving"
        const val PAGE_TYPE_ORDER_SERVING_MORE = "order_serving_more"
        const val PAGE_TYPE_ORDER_SERVING_BILL = "order_serving_bill"
        const val PAGE_TYPE_TRIP_CANCEL = "trip_cancel"
        const val PAGE_TYPE_TRIP_END = "trip_end"

        @JvmStatic
        fun reportOffYetClick(page: String, logicVersion: String) {

            // HashMap takes the values as given; both parameters here are non-null Strings, so
            // every event carries both keys.
            val params = HashMap<String, Any?>()
            params["page"] = page
            params["logic_version"] = logicVersion

            EventTracker.getInstance().trackEvent(
                "hh_tripfinish_offyet_ck",
                params
            )
        }

        @JvmStatic
        fun reportOffYetOld(page: String) {
            // Shares the event name with reportOffYetClick, so the two paths differ only in
            // logic_version, which is fixed to "old" here.
            reportOffYetClick(page, "old")
        }

        @JvmStatic
        fun clickOfflineButton() {
            // trackSimpleEvent sends the event name alone, with no parameter map.
            EventTracker.getInstance().trackSimpleEvent("hh_more_offline_bt_ck")
        }

        @JvmStatic
        fun toggleOfflineButton(orderId: String?) {
            // order_id is put even when orderId is null, so the key is present with a null value;
            // the drunk-card methods below leave the key out instead.
            val params: MutableMap<String, Any?> = HashMap()
            params["order_id"] = orderId
            EventTracker.getInstance().trackEvent("hh_more_offline_bt_sw", params)
        }

        @JvmStatic
        fun reportPickupSuborder(orderId: String?, travelId: String?, orderStatus: Int) {
            // mapOf gives a read-only map whose type is inferred as Map<String, Any?>, since it
            // mixes nullable Strings with the Int order_status.
            val params = mapOf("order_id" to orderId, "travel_id" to travelId, "order_status" to orderStatus)
            EventTracker.getInstance().trackEvent("hh_sfc_pickup_suborder_ck", params)
        }

        /**
         * The trip-end evaluation's option state (EvaluateUtil: 1 or 0), an attribute of every event
         * tracked after it ("option_state"), until it is set again.
         */
        @JvmStatic
        fun setOptionState(optionState: Int) {
            Omega.putGlobalAttr("option_state", optionState)
        }

        @JvmStatic
        fun clickCommentClose() {
            EventTracker.getInstance().trackSimpleEvent("hh_tripfinish_comt_close_ck")
        }

        fun clickCommentEmoji(emojiId: Int) {
            val params: MutableMap<String, Any?> = HashMap()
            params["emoji_id"] = emojiId
            EventTracker.getInstance().trackEvent("hh_tripfinish_comtemoji_card_ck", params)
        }

        @JvmStatic
        fun clickCommentMore(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // bt_txt carries the order id here. The key is always present: whenever
            // StringUtil.isEmpty judges the id empty, "" is written in place of the value that was
            // passed.
            params["bt_txt"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            EventTracker.getInstance().trackEvent("hh_tripfinish_comt_more_ck", params)
        }

        @JvmStatic
        fun clickTripCommentDetail(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["bt_txt"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            EventTracker.getInstance().trackEvent("hh_tripfinish_comt_detail_ck", params)
        }

        @JvmStatic
        fun submitTripComment(txt: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // bt_txt holds the submitted comment text itself, not an id, with the same
            // empty-string substitution.
            params["bt_txt"] = if (StringUtil.isEmpty(txt)) "" else txt
            EventTracker.getInstance().trackEvent("hh_tripfinish_comt_submit_ck", params)
        }

        @JvmStatic
        fun clickMorePickupOrder(page: String, travelId: String?) {
            // page is non-null, but travel_id is sent as passed and may be null.
            val params = mapOf("page" to page, "travel_id" to travelId)
            EventTracker.getInstance().trackEvent("hh_sfc_more_pickuporder_ck", params)
        }

        @JvmStatic
        fun toggleTripBlackCard(page: String?, orderId: String?) {
            // The four black-card methods build the same four keys in the same way and differ only
            // in event name, so a change to one parameter set has to be repeated in the other
            // three.
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            // Business id and car level are read from the BusinessInfo singleton at the time of
            // the call, not passed in by the caller.
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["order_id"] = orderId
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            EventTracker.getInstance().trackEvent("hh_tripfinish_blackcard_sw", params)
        }

        @JvmStatic
        fun toggleTripMask(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // The page is fixed to "trip_end" whatever screen calls this, and order_id gets the
            // same empty-string substitution as in the comment events.
            params["page"] = "trip_end"
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            params["order_id"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            EventTracker.getInstance().trackEvent("hh_tripfinish_mask_sw", params)
        }

        @JvmStatic
        fun submitTripMaskAnswer(
            orderId: String?,
            isOrderBill: Int,
            answer: String?,
            questionId: String?,
            answerType: Int
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = "trip_end"
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            params["order_id"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            params["answer_txt"] = if (StringUtil.isEmpty(answer)) "" else answer
            params["question_id"] = if (StringUtil.isEmpty(questionId)) "" else questionId
            // answerType is sent unchanged as answer_stage; the string fields above it are each
            // replaced by "" when StringUtil.isEmpty is true.
            params["answer_stage"] = answerType
            EventTracker.getInstance().trackEvent("hh_tripfinish_mask_answer_ck", params)
        }

        @JvmStatic
        fun clickTripBlackCard(page: String?, orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["order_id"] = orderId
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            EventTracker.getInstance().trackEvent("hh_tripfinish_black_ck", params)
        }

        @JvmStatic
        fun clickTripBlackCardCancel(page: String?, orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["order_id"] = orderId
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            EventTracker.getInstance().trackEvent("hh_tripfinish_blackcardcancel_ck", params)
        }

        @JvmStatic
        fun clickTripBlackCardOk(page: String?, orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["order_id"] = orderId
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            EventTracker.getInstance().trackEvent("hh_tripfinish_blackcardok_ck", params)
        }

        @JvmStatic
        fun toggleTripDrunkCard(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // When orderId is null the map stays empty and the event is tracked with no order_id
            // key at all, not with a null value.
            orderId?.let { params["order_id"] = it }

            EventTracker.getInstance().trackEvent("hh_trip_drunkcard_sw", params)
        }

        @JvmStatic
        fun clickTripDrunkCard(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            orderId?.let { params["order_id"] = it }

            EventTracker.getInstance().trackEvent("hh_trip_drunkcard_ck", params)
        }

        @JvmStatic
        fun toggleVerifyCodePage(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // Unlike the drunk-card events, the key is always sent, holding "" when the id is
            // judged empty.
            params["order_id"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            EventTracker.getInstance().trackEvent("hh_pas_verify_code_pg_sw", params)
        }

        fun toggleConfirmPassAdd(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            orderId?.let { params["order_id"] = it }
            EventTracker.getInstance().trackEvent("hh_trip_confirm_passadd_sw", params)
        }

        fun clickConfirmPassAdd(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            orderId?.let { params["order_id"] = it }
            EventTracker.getInstance().trackEvent("hh_trip_confirm_passadd_ck", params)
        }

        @JvmStatic
        fun clickNavCardStart() {
            EventTracker.getInstance().trackSimpleEvent("hh_trip_navcardstart_ck")
        }

        @JvmStatic
        fun clickNavCardClose() {
            EventTracker.getInstance().trackSimpleEvent("hh_trip_navcardclose_ck")
        }

        @JvmStatic
        fun clickTripPrice(orderId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = "trip_end"
            // order_id goes in raw and may be null, while page is fixed to "trip_end".
            params["order_id"] = orderId
            EventTracker.getInstance().trackEvent("hh_tripfinish_price_ck", params)
        }

        @JvmStatic
        fun click110(orderId: String?, travelId: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // The page is always PAGE_TYPE_ORDER_SERVING_MORE, whichever screen the caller is on,
            // and travel_id is sent next to order_id, both possibly null.
            params["page"] = PAGE_TYPE_ORDER_SERVING_MORE
            params["business_id"] = BusinessInfo.getInstance().getBusinessId()
            params["order_id"] = orderId
            params["travel_id"] = travelId
            params["carlevel"] = BusinessInfo.getInstance().getCarLevel()
            EventTracker.getInstance().trackEvent("hh_110_ck", params)
        }

        fun clickDrunkConfirmYes(orderId: String?) {
            val param = HashMap<String, Any?>()
            // The four secur_pas drunk events share this pattern: order_id is added only when it
            // is non-null, so a null id gives an event with an empty map.
            orderId?.let { param["order_id"] = it }
            EventTracker.getInstance().trackEvent("hh_secur_pas_drunk_confirm_yes_ck", param)
        }

        fun clickDrunkConfirmNo(orderId: String?) {
            val param = HashMap<String, Any?>()
            orderId?.let { param["order_id"] = it }
            EventTracker.getInstance().trackEvent("hh_secur_pas_drunk_confirm_no_ck", param)
        }

        fun clickDrunkCard(orderId: String?) {
            val param = HashMap<String, Any?>()
            orderId?.let { param["order_id"] = it }
            EventTracker.getInstance().trackEvent("hh_secur_pas_drunk_ck", param)
        }

        fun toggleDrunkConfirmCard(orderId: String?) {
            val param = HashMap<String, Any?>()
            orderId?.let { param["order_id"] = it }
            EventTracker.getInstance().trackEvent("hh_secur_pas_drunk_confirm_card_sw", param)
        }

        fun toggleDriverInquiry(orderId: String?, questionText: String) {
            val param = HashMap<String, Any?>()
            orderId?.let { param["order_id"] = it }
            // ask_txt is always set because questionText is non-null, while order_id is still left
            // out when null.
            param["ask_txt"] = questionText
            EventTracker.getInstance().trackEvent("hh_secur_dri_inquiry_sw", param)
        }

        fun clickDriverInquiry(orderId: String?, question: String?, answerText: String) {
            val param = HashMap<String, Any?>()
            // Each optional key is added only when its value is non-null; answer_txt is always
            // present. For example, (null, null, "yes") sends just {answer_txt=yes}.
            orderId?.let { param["order_id"] = it }
            question?.let { param["ask_txt"] = it }
            param["answer_txt"] = answerText
            EventTracker.getInstance().trackEvent("hh_secur_dri_inquiry_ck", param)
        }

        @JvmStatic
        fun reportTechCancelType1(oid: String?) {
            // All five reportTechCancelType methods track the same event name,
            // "tech_order_cancel", and differ only in the Int type. reportTechCancelType3("x"),
            // for example, sends {oid=x, type=3}. The id key is "oid", not "order_id" as in the
            // user-facing events.
            val params = mapOf("oid" to oid, "type" to 1)
            EventTracker.getInstance().trackEvent("tech_order_cancel", params)
        }

        @JvmStatic
        fun reportTechCancelType2(oid: String?) {
            val params = mapOf("oid" to oid, "type" to 2)
            EventTracker.getInstance().trackEvent("tech_order_cancel", params)
        }

        @JvmStatic
        fun reportTechCancelType3(oid: String?) {
            val params = mapOf("oid" to oid, "type" to 3)
            EventTracker.getInstance().trackEvent("tech_order_cancel", params)
        }

        @JvmStatic
        fun reportTechCancelType4(oid: String?) {
            val params = mapOf("oid" to oid, "type" to 4)
            EventTracker.getInstance().trackEvent("tech_order_cancel", params)
        }

        @JvmStatic
        fun reportTechCancelType5(oid: String?) {
            val params = mapOf("oid" to oid, "type" to 5)
            EventTracker.getInstance().trackEvent("tech_order_cancel", params)
        }

        /** The order-state query found the served order no longer the driver's (it is closed). */
        @JvmStatic
        fun reportOrderLegal(oid: String?) {
            // The event name does not follow the method name, so searching the analytics data
            // means using "tech_serving_order_state_closed"; the id goes under "oid" and may be
            // null.
            EventTracker.getInstance().trackEvent("tech_serving_order_state_closed", mapOf("oid" to oid))
        }

        /** The order-state query found one of a travel's orders no longer the driver's. */
        @JvmStatic
        fun reportIllegalOrder(oid: String?) {
            // This sends the same single "oid" parameter as reportOrderLegal but under its own
            // event name, so the two cases stay separate in the data.
            EventTracker.getInstance().trackEvent("tech_serving_order_illegal", mapOf("oid" to oid))
        }
    }
}
