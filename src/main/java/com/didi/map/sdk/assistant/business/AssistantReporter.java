/*
 * Builds and sends voice-assistant analytics events through EventTracker, holding no state of its
 * own. Each method creates an event by name, puts its fields and calls send. Many add g_BizId
 * "driving" only when BizUtils.isSpecialBizType() is true, and a few first log a debug line under
 * LOG_TAG. Coordinates become "lng,lat" strings via FormatLocation or poiLocation, which return an
 * empty string for missing input. Some methods read product or voice text from the VoiceManager
 * singleton at send time, so those values reflect that moment.
 */
package com.didi.map.sdk.assistant.business;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import biz.BizUtils;
import logging.Logger;

public class AssistantReporter {
    public static final String PAGEID_SELFNAVIFATION = "2";

    public static final String PAGEID_GALROTO = "1";

    public static final String LOG_TAG = "AssistantOmega";

    /**
     * 语音关闭是在播报中
     */
    public static final int ERROR_TYPE_CLOSE_WHEN_SPEAKING = 1;

    /**
     * 语音未连接外语结束录音
     */
    public static final int ERROR_TYPE_NO_OUTER_RECORD = 2;

    /**
     * 语音恢复失败
     */
    public static final int ERROR_TYPE_RESUME_FAILED = 3;

    /**
     * 统计助手错误信息
     */
    public static void reportError(int type, String desc) {
        // The same type and desc go to both the debug log and the event, so the two can be
        // matched.
        Logger.getInstance().debug(LOG_TAG,
                "didiAssistanceReportError:" + "type:" + type + ", desc:" + desc);

        EventTracker.EventTrackerEvent event =
                EventTracker.create("tech_navi_android_assistant_error")
                        .put("type", type)
                        .put("desc", desc);
        event.send();
    }

    public static void reportBtErrorCode(int errorCode) {
        // Unlike most reports here, g_BizId "driving" is added on every call without checking
        // BizUtils.isSpecialBizType(), and nothing is logged.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("tech__navi_hmi_didi_assistant_bt");
        event.put("g_BizId", "driving");
        event.put("errorcode", errorCode);
        event.send();
    }

    /**
     * 统计助手异常信息
     */
    public static void reportExceptionReason(int exceptionReason, String userId) {
        // Only the reason is logged; userId goes into the event but not into the debug line.
        Logger.getInstance().debug(LOG_TAG, "didiAssistanceReportExceptionReason:" + "reason:" + exceptionReason);

        EventTracker.EventTrackerEvent event =
                EventTracker.create("tech_map_assistant_exception_reason")
                        .put("reason", exceptionReason)
                        .put("user_id", userId);
        event.send();
    }

    public static void reportIconShow(String userId, double lat, double lng, String returnPageId) {
        Logger.getInstance().debug(LOG_TAG, "didiAssistantIconShow page_id:" + returnPageId);
        // Location is empty whenever either coordinate is exactly 0, so an unset (0,0) position
        // sends "" rather than "0.0,0.0".
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_sw")
                        .put("user_id", userId)
                        .put("location", FormatLocation(lat, lng))
                        .put("page_id", returnPageId);
        if (BizUtils.isSpecialBizType()) {
            event.put("g_BizId", "driving");
        }

        event.send();
    }
    /**
     * 气泡点击事件
     */
    public static void reportPopupClick(double lat, double lng, String cityid) {
        // The cityid argument is sent under the user_id key. reportPopupExpose and reportPopupShow
        // send the same fields under the _ex and _sw event names.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_driver_navi_hmi_didi_assistant_popup_ck")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid);
        event.send();
    }

    /**
     * 语音助手导航气泡显示事件。
     */
    public static void reportGuideExpose(double lat, double lng, String cityid, String guide_text) {
        // Identical to reportGuideExposeHomepage except for the fixed page_id, which is "navi"
        // here.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_driver_navi_hmi_didi_assistant_guide_sw")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid)
                        .put("text", guide_text)
                        .put("page_id", "navi");
        event.send();
    }

    public static void reportActiveEnter(RpcPoiBaseInfo poi, String cityId, String pageId, String method, String sessionId) {
        // Location comes from the POI as "lng,lat" without the zero check that FormatLocation
        // applies. Product is read from VoiceManager when this runs.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_active_en")
                        .put("location", poiLocation(poi))
                        .put("user_id", cityId)
                        .put("page_id", pageId)
                        .put("method", method)
                        .put("session_id", sessionId)
                        .put("product", VoiceManager.getInstance().getProduct());

        if (BizUtils.isSpecialBizType()) {
            event.put("g_BizId", "driving");
        }

        event.send();
    }

    public static void reportIconShowWithMic(String userId, double lat, double lng, String returnPageId,
                                             boolean authority, int product) {
        Logger.getInstance().debug(LOG_TAG, "didiAssistantIconShow page_id:" + returnPageId);
        // Shares the event name of reportIconShow but adds micpermission as 1 or 0, and takes
        // product from the caller instead of from VoiceManager.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_sw")
                        .put("user_id", userId)
                        .put("location", FormatLocation(lat, lng))
                        .put("page_id", returnPageId)
                        .put("micpermission", authority ? 1 : 0)
                        .put("product", product);

        if (BizUtils.isSpecialBizType()) {
            event.put("g_BizId", "driving");
        }

        event.send();
    }


    /**
     * 语音助手提示框点击事件。
     */
    public static void reportGuideClick(double lat, double lng, String cityid, String guide_type) {
        // Same event as reportGuideClickHomepage; only page_id differs, "navi" here and "homepage"
        // there. The guide_type argument is sent under the "text" key.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("driver_navi_hmi_didi_assistant_guide_ck")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid)
                        .put("text", guide_type)
                        .put("page_id", "navi");
        event.send();
    }

    /**
     * 语音助手提示框点击事件。
     */
    public static void reportGuideClickHomepage(double lat, double lng, String cityid, String guide_type) {
        EventTracker.EventTrackerEvent event =
                EventTracker.create("driver_navi_hmi_didi_assistant_guide_ck")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid)
                        .put("text", guide_type)
                        .put("page_id", "homepage");
        event.send();
    }

    public static void reportChangeDestination(String uid, String orderId, String inputType, String confirmType) {
        // Sends no location or business tag; uid goes to passenger_id and orderId to tripid.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_voiceassistant_changedestination_en")
                        .put("passenger_id",uid)
                        .put("tripid",orderId)
                        .put("poi_type",inputType)
                        .put("action_type",confirmType);
        event.send();
    }

    public static void reportWakeSceneError(int errorCode) {
        // Only the error code is sent, with no log, location or business tag.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("tech_map_assistant_wakescene_error")
                        .put("errorcode", errorCode);
        event.send();
    }

    public static void reportTargetPage(String userId, String time, double lat, double lng, String fromPageId
            , String targetPageId, String targetType) {
        // Tags g_menuid, not g_BizId, with "driving" on every call, whatever the business type.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_voiceassistant_target_en")
                        .put("user_id", userId)
                        .put("time", time)
                        .put("location", FormatLocation(lat, lng))
                        .put("from_page_id", fromPageId)
                        .put("target_page_id", targetPageId)
                        .put("target_type", targetType)
                        .put("g_menuid","driving");
        event.send();
    }

    public static void reportRecordRelease(String recordUrl, boolean sufficient) {
        Logger.getInstance().debug(LOG_TAG, "didiAssistantOnRecordRelease");
        // Built and sent in one chain; recordUrl goes under "method" and the sufficient flag under
        // "outer".
        EventTracker.create("tech_map_assistant_record_source")
                .put("method", recordUrl).put("outer", sufficient).send();
    }

    public static void reportAction(ActionResult action, String userId, String sessionId, String actionType, String actionResult) {
        // The action argument affects only chat_purpose below; actionType and actionResult fill
        // the action fields.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_action_bt")
                        .put("user_id", userId)
                        .put("session_id", sessionId)
                        .put("action", actionType)
                        .put("action_result", actionResult)
                        .put("product", VoiceManager.getInstance().getProduct());

        if (BizUtils.isSpecialBizType()) {
            event.put("g_BizId", "driving");
        }

        // chat_purpose is added only when action is non-null, its action equals "chat_broadcast"
        // and getContent() is non-empty; the literal-first equals also tolerates a null
        // action.action.
        if (action != null && "chat_broadcast".equals(action.action)) {
            String content = action.getContent();
            if (!TextUtils.isEmpty(content)) {
                event.put("chat_purpose", content);
            }
        }

        event.send();
    }

    public static void reportHttpFail(String url, int error) {
        // The url argument is sent under "name" and the error code under "type".
        EventTracker.create("tech_map_http_res_fail")
                .put("name", url)
                .put("type", error).send();
    }

    public static String poiLocation(RpcPoiBaseInfo poi) {
        // A null POI gives an empty string; otherwise lng comes first, so lng 116.3 and lat 39.9
        // give "116.3,39.9". Zero coordinates are not filtered here, unlike FormatLocation.
        if (poi == null) {
            return "";
        }
        return poi.lng + "," + poi.lat;
    }

    /**
     * 气泡显示事件
     */
    public static void reportPopupExpose(double lat, double lng, String cityid) {
        // Same fields as reportPopupShow and reportPopupClick; only the event name differs.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_driver_navi_hmi_didi_assistant_popup_ex")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid);
        event.send();
    }


    /**
     * 导航气泡显示事件
     */
    public static void reportPopupShow(double lat, double lng, String cityid) {
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_driver_navi_hmi_didi_assistant_popup_sw")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid);
        event.send();
    }
    public static void reportDownloadSuccess() {
        // Carries no fields; reportDownloadBegin sends the matching start event.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("tech_navi_hmi_didi_assistant_download_success");
        event.send();
    }
    /**
     * 语音助手导航气泡显示事件。
     */
    public static void reportGuideExposeHomepage(double lat, double lng, String cityid, String guide_text) {
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_driver_navi_hmi_didi_assistant_guide_sw")
                        .put("location", FormatLocation(lat, lng))
                        .put("user_id", cityid)
                        .put("text", guide_text)
                        .put("page_id", "homepage");
        event.send();
    }

    /**
     * 经纬度格式化为 "lng,lat"，任一为 0 时返回空串
     */
    public static String FormatLocation(double lat, double lng) {
        // Exact double comparison, so only true zeros, including -0.0, are dropped. Lat 39.9 and
        // lng 116.3 give "116.3,39.9", while lat 0 and lng 116.3 give "" because one zero is
        // enough.
        if (lat == 0 || lng == 0) {
            return "";
        } else {
            return lng + "," + lat;
        }
    }

    public static void reportOutwayClick() {
        // Sends a bare event with no fields or business tag.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_outway_bt");
        event.send();
    }

    /**
     * 打开聆听界面
     */
    public static void reportListenExpose(RpcPoiBaseInfo poi, String userId, String cityId, String pageId, String method, String sessionId) {
        // cityId fills user_id and userId fills text; location is empty when poi is null.
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_listen_sw")
                        .put("location", poiLocation(poi))
                        .put("user_id", cityId)
                        .put("text", userId)
                        .put("page_id", pageId)
                        .put("method", method)
                        .put("session_id", sessionId);
        if (BizUtils.isSpecialBizType()) {
            event.put("g_BizId", "driving");
        }

        event.send();
    }
    /**
     * 开始下载语音包
     */
    public static void reportDownloadBegin() {
        EventTracker.EventTrackerEvent event =
                EventTracker.create("tech_navi_hmi_didi_assistant_download_begin");
        event.send();
    }
    /**
     * 关闭聆听界面
     */
    public static void reportCloseListen(RpcPoiBaseInfo poi, String pageId, String cityId, String sessionId, int
            closeMethod) {

        // closeMethod maps to a one-letter code: 1 gives "v", 2 gives "c", 4 gives "f", and any
        // other value, including 0 and 3, keeps the default "a".
        String method = "a";

        switch(closeMethod) {
            case 1:
                method = "v";
                break;
            case 2:
                method = "c";
                break;
            case 4:
                method = "f";
                break;
            default:
                break;
        }

        // The debug line logs the raw closeMethod number, not the mapped letter.
        Logger.getInstance().debug(LOG_TAG, "didiAssistantCloseReport:" + "session_id:" + sessionId + ", method:" + closeMethod);
        EventTracker.EventTrackerEvent event =
                EventTracker.create("pub_navi_hmi_didi_assistant_listen_ex")
                        .put("location", poiLocation(poi))
                        .put("user_id", cityId)
                        .put("session_id", sessionId)
                        .put("method", method)
                        .put("page_id", pageId);
        if (BizUtils.isSpecialBizType()) {
            event.put("g_BizId", "driving");
        }

        // Voice text is read from VoiceManager at send time and attached only when non-empty, so
        // the text key may be absent.
        String voiceText = VoiceManager.getInstance().getVoiceText();
        if (!TextUtils.isEmpty(voiceText)) {
            event.put("text", voiceText);
        }

        event.send();
    }
}
