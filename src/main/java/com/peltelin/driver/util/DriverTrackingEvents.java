/*
 * Reports user-interface and technical analytics events to the EventTracker singleton, one static
 * method per event. Each method builds an id from a shared prefix and a fixed suffix, gathers its
 * arguments into a fresh map of attributes, and sends it with trackEvent or trackEventWithParams.
 * Several methods fill missing values with defaults, such as an empty string for a blank activity
 * type or "-1" for a blank result code. Some methods also read the current order from the
 * OrderCache singleton to add an order id or a page label. The class keeps no state of its own, so
 * the methods can be called in any order.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Static holder of event reporters. Each call builds its own HashMap, so calls share no data and a
 * caller's map is never kept or changed; entries are only copied into the new map with putAll.
 */
public final class DriverTrackingEvents {
    /**
     * Prepended to every event id sent from this class except the privacy report, so "launch_sw"
     * goes out as "hh_launch_sw".
     */
    public static final String EVENT_ID_PREFIX = "hh_";

    /**
     * Value sent as logic_version by the Legacy online and offline reporters, and only on the trip
     * pages that isTripPage accepts.
     */
    public static final String TRIP_END_LOGIC_VERSION_OLD = "old";

    public static final String TRIP_END_LOGIC_VERSION_NEW = "new";

    /**
     * Integer codes meant for the "from" attribute of showCancelOrderPage. That method takes a
     * plain int, so no other value is rejected.
     */
    public interface OrderPageType {
        int MAIN_CANCEL = 1;
        int ORDER_DETAIL = 2;
    }

    /**
     * Sends an event with only an id and no attributes, like the other reporters that take no
     * arguments.
     */
    public static void showLaunch() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "launch_sw");
    }

    // Builds the popup attributes and sends them with the event.
    public static void showPrivacyPopup(String title) {
        // The popup_type value is a fixed literal, so the three privacy popup events (show, button
        // click, link click) all report the same type and differ only in title and in the button
        // or link text.
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_privacy_popup_sw", map);
    }

    public static void clickPrivacyPopupButton(String title, String btTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", title);
        map.put("bt_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_privacy_popup_bt_ck", map);
    }

    public static void clickPrivacyPopupLink(String title, String linkTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("popup_type", "首次授权申请");
        map.put("title", title);
        map.put("link_txt", linkTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_privacy_popup_link_ck", map);
    }

    /**
     * Both reward events send only activity_id, so a show and a later click can be matched on that
     * one key.
     */
    public static void showHomeRewardCard(String activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_reward_card_sw", map);
    }

    public static void clickHomeRewardItem(String activityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_rewarditem_ck", map);
    }

    public static void showHomeIcon(String iconTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_txt", iconTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_icon_sw", map);
    }

    public static void clickHomeIcon(String iconTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("icon_txt", iconTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_icon_ck", map);
    }

    public static void showHomeHotmap() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_hotmap_sw");
    }

    public static void clickHomeHotmap() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_hotmap_ck");
    }

    public static void clickHomePersonal() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_personal_ck");
    }

    /**
     * Sends the same two keys as clickPersonalInfoAppRights below under a different event id, so
     * the show and click events line up key for key.
     */
    public static void showPersonalInfoAppRights(String itemName, String btTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", itemName);
        map.put("bt_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "personal_info_app_rights_sw", map);
    }

    public static void clickPersonalInfoAppRights(String itemName, String btTxt) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", itemName);
        map.put("bt_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "personal_info_app_rights_ck", map);
    }

    public static void clickHomeMsg() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_msg_ck");
    }

    public static void clickHomeScanIcon() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_scan_icon_ck");
    }

    public static void showHomeScanIcon() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_scan_icon_sw");
    }

    /**
     * Maps the current cached order's status to a Chinese page label: 1, 2 and 4 each have their
     * own label. Any other status, such as 3, or no current order at all, returns "". The D2p icon
     * and QR reporters use this label as their page value.
     */
    public static String getCurrentPageType() {
        if (OrderCache.getInstance().getCurrentOrder() != null) {
            // getCurrentOrder is called a second time here rather than kept from the null check,
            // so the status comes from a fresh lookup.
            int state = OrderCache.getInstance().getCurrentOrder().getStatus();
            if (state == 1) {
                return "接驾页";
            }
            if (state == 2) {
                return "等待乘客页";
            }
            if (state == 4) {
                return "送驾页";
            }
        }
        return "";
    }

    /**
     * Only the exact strings "trip_end" and "trip_cancel" count as trip pages. Calling equals on
     * the literal makes a null page return false rather than throw.
     */
    public static boolean isTripPage(String page) {
        if ("trip_end".equals(page)) {
            return true;
        }
        return "trip_cancel".equals(page);
    }

    /**
     * Adds logic_version only on trip pages. With page "trip_end" and version "new" the map is
     * {page: trip_end, logic_version: new}; with page "home" it is {page: home}, and the version
     * is dropped.
     */
    public static void clickHomeOnline(String page, String version) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (isTripPage(page)) {
            map.put("logic_version", version);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_online_ck", map);
    }

    /**
     * Shortcut that reports the online click with TRIP_END_LOGIC_VERSION_OLD. Like the full
     * method, the version appears only when the page is a trip page.
     */
    public static void clickHomeOnlineLegacy(String page) {
        clickHomeOnline(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    /**
     * Same rule as clickHomeOnline: the version is sent only for "trip_end" or "trip_cancel",
     * under a different event id.
     */
    public static void clickHomeOffline(String page, String version) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (isTripPage(page)) {
            map.put("logic_version", version);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "home_offline_ck", map);
    }

    public static void clickHomeOfflineLegacy(String page) {
        clickHomeOffline(page, TRIP_END_LOGIC_VERSION_OLD);
    }

    /**
     * Always sends all four keys. Unlike clickOrderInfoIm, no orderStatus value is left out, so -1
     * is sent as it stands.
     */
    public static void clickPhone(String page, String orderId, String travelId, int orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        map.put("order_status", orderStatus);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "phone_ck", map);
    }

    /**
     * Same four keys as clickPhone, sent under the IM click event id.
     */
    public static void clickIm(String page, String orderId, String travelId, int orderStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        map.put("order_status", orderStatus);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "im_ck", map);
    }

    public static void clickHomeDashboardIcon() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_dashboard_icon_ck");
    }

    public static void clickSidebarSetting() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_setting_ck");
    }

    public static void clickSidebarPhone() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_phone_ck");
    }

    public static void clickSidebarItem(final String itemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("item_id", itemId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "sidebar_item_ck", map);
    }

    public static void showMainContainerLoaded() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "main_container_load_success_sw");
    }

    /**
     * Reports a page view with no extra attributes. Passing null skips the putAll step in the
     * two-argument form.
     */
    public static void showDriverPage(String page) {
        showDriverPage(page, null);
    }

    /**
     * The page key is put first and the infos entries after it, so an infos map that also holds
     * "page" replaces the page argument. A null infos sends only the page.
     */
    public static void showDriverPage(String page, Map<String, Object> infos) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        if (infos != null) {
            map.putAll(infos);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "dri_pg_sw", map);
    }

    public static void clickCancelOrderQuestion() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_question_ck");
    }

    public static void clickCancelOrderRule() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_rule_ck");
    }

    /**
     * orderPageType is sent as the int under "from". The OrderPageType constants are the named
     * values for it.
     */
    public static void showCancelOrderPage(int orderPageType, String txt, String subTxt) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", orderPageType);
        map.put("txt", txt);
        map.put("sub_txt", subTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "cancel_order_pg_sw", map);
    }

    public static void showCancelOrderErrorPopup() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_error_pop_sw");
    }

    public static void clickCancelOrderErrorText() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "cancel_order_error_txt_ck");
    }

    public static void clickCancelOrderErrorButton(String btTxt) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bt_txt", btTxt);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "cancel_order_error_bt_ck", map);
    }

    public static void showBeforeCancelPage(boolean isReward, int isNewVersion, String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        // The boolean is sent as 1 or 0, while isNewVersion is already an int and is sent as
        // given. Both before-cancel events follow this encoding.
        map.put("is_reward", isReward ? 1 : 0);
        map.put("is_new_version", isNewVersion);
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "before_cancel_pg_sw",
                map);
    }

    /**
     * Uses the same is_reward 1/0 encoding as showBeforeCancelPage, adds the button text, and does
     * not send an order id.
     */
    public static void clickBeforeCancelButton(boolean isReward, String btTxt, int isNewVersion) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_reward", isReward ? 1 : 0);
        map.put("bt_txt", btTxt);
        map.put("is_new_version", isNewVersion);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "before_cancel_pg_bt_ck",
                map);
    }

    public static void clickBeforeCancelRule() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "before_cancel_pg_rule_ck");
    }

    /**
     * The slide_id parameter is sent under the key "slide_id" together with the page and order id.
     */
    public static void showTripStepSlide(final String page, final String slide_id, String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("slide_id", slide_id);
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_step_sd", map);
    }

    /**
     * The parameter is sent under the key "statistics_content", which has an extra "s" compared
     * with the parameter name. showMsgItem uses the same key.
     */
    public static void clickMsgItem(final String page,final String statistic_content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("statistics_content", statistic_content);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "msg_item_ck", map);
    }

    public static void showMsgItem(final String page,final String statisticContent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("statistics_content", statisticContent);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "msg_item_sw", map);
    }

    public static void showChangeDestPopup(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_changedest_popup_sw", map);
    }

    public static void clickChangeDestAgree(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_changedest_popup_agree_ck", map);
    }

    public static void clickChangeDestReject(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "trip_changedest_popup_reject_ck", map);
    }

    public static void clickSecurity() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "sec_ck");
    }

    /**
     * The name argument is sent under "page". Entries in data are added afterwards and overwrite
     * any key with the same name, including "page". A null data sends the name alone.
     */
    public static void showMarketingResource(final String name,final Map<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", name);
        if (data != null) {
            map.putAll(data);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_sw", map);
    }

    /**
     * Unlike the other marketing events, this one sends the name as resource_name and the int code
     * as failure_reason. Both can be overwritten by matching keys in data.
     */
    public static void showMarketingResourceFailure(final String name, final int code,final Map<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("resource_name", name);
        map.put("failure_reason", code);
        if (data != null) {
            map.putAll(data);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_fail_sw", map);
    }

    /**
     * Same merge rule as showMarketingResource: "page" first, then data, with data winning on any
     * clash.
     */
    public static void closeMarketingResource(final String name,final Map<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", name);
        if (data != null) {
            map.putAll(data);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_close", map);
    }

    /**
     * Click counterpart of the marketing show and close events, using the same "page" plus data
     * merge.
     */
    public static void clickMarketingResource(final String name,final Map<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", name);
        if (data != null) {
            map.putAll(data);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "mkt_resource_ck", map);
    }

    public static void clickOrderInfoCancel(String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_cancel_ck", map);
    }

    /**
     * A status of -1 leaves out order_status, so the event then carries only page, order_id and
     * travel_id. Any other value, including 0, is sent.
     */
    public static void clickOrderInfoIm(String page, String orderId, String travelId, int orderStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        if (orderStatus != -1) {
            map.put("order_status", orderStatus);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_im_ck", map);
    }

    /**
     * The three order-info popup events send the same order_id and title pair and differ only in
     * event id.
     */
    public static void showOrderInfoPopup(String title, String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_popup_sw", map);
    }

    public static void clickOrderInfoPopupConfirm(String title, String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_popup_confirm_ck", map);
    }

    public static void clickOrderInfoPopupCancel(String title, String orderId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("title", title);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "order_info_popup_cancel_ck", map);
    }

    public static void clickNextOrderCard() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_ck");
    }

    public static void showNextOrderCard() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "serial_order_nextorder_card_sw");
    }

    /**
     * Sends page, order_id and travel_id like clickPhone but with no order status.
     */
    public static void clickPickupMore(String page, String orderId, String travelId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("order_id", orderId);
        map.put("travel_id", travelId);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "pickup_more_bt_ck", map);
    }

    /**
     * The order id comes from the cached current order, or is "" when getCurrentOrderInfo returns
     * null. The caller supplies only pullType.
     */
    public static void clickServingCardCancel(int pullType) {
        HashMap<String, Object> map = new HashMap<>();
        // getCurrentOrderInfo is called once for the null check and again for the id, so each call
        // reads the cache separately.
        map.put("order_id", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "");
        map.put("pull_type", pullType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "serial_order_card_cancel_ck", map);
    }

    public static void clickServingCardConfirm(int pullType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "");
        map.put("pull_type", pullType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "serial_order_card_confirm_ck", map);
    }

    /**
     * Show counterpart of the two serving-card click events, with the same order_id lookup and
     * pull_type.
     */
    public static void showServingCard(int pullType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mOrderId : "");
        map.put("pull_type", pullType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "serial_order_card_sw", map);
    }

    /**
     * Returns the cache's current order, which may be null when there is none. If the lookup
     * throws, the exception's stack trace is printed and a newly built NOrderInfo is returned
     * instead.
     */
    public static NOrderInfo getCurrentOrderInfo() {
        // This default object survives only when the assignment below throws. A normal null result
        // from the cache replaces it, so callers still have to check for null.
        NOrderInfo orderInfo = new NOrderInfo();
        try {
            orderInfo = OrderCache.getInstance().getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    public static void showD2pAutoPopup(String actType) {
        Map<String, Object> map = new HashMap<>();
        // A blank or null actType is sent as "" so the key is always present. The same rule
        // applies to every D2p reporter.
        map.put("act_type", TextUtil.isBlankText(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_auto_popup_sw", map);
    }

    /**
     * Unlike the auto-popup events, the icon and QR-invite events also send the page label from
     * getCurrentPageType, which is "" when no order is in progress.
     */
    public static void showD2pIcon(String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getCurrentPageType());
        map.put("act_type", TextUtil.isBlankText(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_icon_sw", map);
    }

    public static void clickD2pAutoPopup(String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("act_type", TextUtil.isBlankText(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_auto_popup_ck", map);
    }

    public static void clickD2pIcon(String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getCurrentPageType());
        map.put("act_type", TextUtil.isBlankText(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_icon_ck", map);
    }

    public static void clickD2pQrInvitePopup(String actType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", getCurrentPageType());
        map.put("act_type", TextUtil.isBlankText(actType) ? "" : actType);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "d2p_qrinvite_popup_ck", map);
    }

    /**
     * Sends the method, target and int result code of a serving request. None of the values is
     * checked or given a default.
     */
    public static void reportServingRequestResult(String method, String target, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", method);
        map.put("target", target);
        map.put("code", code);
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "tech_android_serving_req_resp_ck", map);
    }

    /**
     * Convenience form with no extra attributes. Passing null skips the merge step in
     * reportCommonServiceResult.
     */
    public static void reportCommonServiceResultBasic(String method, String code) {
        reportCommonServiceResult(method, code, null);
    }

    /**
     * A blank or null code is sent as the string "-1", so "" and null both become "-1". Entries in
     * extra are merged last and can overwrite method or code.
     */
    public static void reportCommonServiceResult(String method, String code, Map<String, Object> extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", method);
        map.put("code", TextUtil.isBlankText(code) ? "-1" : code);
        if (extra != null) {
            map.putAll(extra);
        }
        EventTracker.getInstance().trackEventWithParams(EVENT_ID_PREFIX + "driver_common_service_request_result_en", map);
    }

//  PrivacyReport begin
    public static void reportPrivacyTech(String report, String methodStack, String value) {
        // The key "methodStack" is camel case, unlike the snake_case keys used elsewhere in this
        // class.
        Map<String, Object> map = new HashMap<>();
        map.put("report", report);
        map.put("methodStack", methodStack);
        map.put("value", value);
        // This id is sent without EVENT_ID_PREFIX, so it is the only event from this class that
        // does not start with "hh_".
        EventTracker.getInstance().trackEventWithParams("tech_kf_privacy_report", map);
    }
//  PrivacyReport end
}
