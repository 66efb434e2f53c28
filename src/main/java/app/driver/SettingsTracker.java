/*
 * Builds parameter maps for settings-page analytics events and hands them to the shared
 * EventTracker. Each event id is a fixed prefix joined to a per-event suffix. Each method makes a
 * new HashMap per call, so no state is shared between calls.
 */
package app.driver;

import com.didi.sdk.business.api.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页埋点
 */
public final class SettingsTracker {
    /**
     * Sent as the page parameter of the switch and logout events only; the two app-rights events
     * carry item_name and bt_txt instead of a page key.
     */
    public static final String PAGE_TYPE_SETTINGS = "settings";
    public static final String EVENT_ID_PREFIX = "hh_";

    /**
     * 设置开关（switch）hh_setting_switch_ck
     *
     * @param state 1开 0关
     */
    public static void trackSettingSwitch(boolean state) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", PAGE_TYPE_SETTINGS);
        params.put("state", state ? 1 : 0);
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "setting_switch_ck", params);
    }

    /**
     * 退出登录 hh_setting_logout_ck
     */
    public static void trackLogout() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", PAGE_TYPE_SETTINGS);
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "setting_logout_ck", params);
    }

    /**
     * 设置项 switch 已切换 hh_personal_info_app_rights_sw（item，param）
     *
     * @param itemName 设置项名称
     * @param btText   按钮文案
     */
    public static void trackAppRightsSwitch(String itemName, String btText) {
        Map<String, Object> params = new HashMap<>();
        // HashMap accepts null values, so a null item name or button text is stored under its key
        // and passed to the tracker unchanged.
        params.put("item_name", itemName);
        params.put("bt_txt", btText);
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "personal_info_app_rights_sw", params);
    }

    /**
     * 设置项点击 hh_personal_info_app_rights_ck（item，param）
     *
     * @param itemName 设置项名称
     * @param btText   按钮文案
     */
    public static void trackAppRightsClick(String itemName, String btText) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("bt_txt", btText);
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "personal_info_app_rights_ck", params);
    }
}
