/*
 * Collects navigation tracking event names as string constants in four static nested classes:
 * SuggestionEvents, TrafficEvents, NaviActionEvents and GeneralEvents. The nested classes serve
 * only as namespaces; nothing here is instantiated or computed, and callers refer to the constants
 * directly.
 */
package navi3;

/**
 * 导航事件类
 */
public class NaviEvents {

    /**
     * 建议相关事件
     */
    public static class SuggestionEvents {
        /**
         * These static final String literals are compile-time constants, which Java inlines into
         * every class that references them. A changed value therefore takes effect only in code
         * recompiled against this class.
         */
        public static final String SUG_FUNC_START = "sug_func_start";
        public static final String REC_FUNC_START = "rec_func_star";
        public static final String SUG_EXA_FUNC_START = "sug_exa_func_start";
    }

    /**
     * 路况事件
     */
    public static class TrafficEvents {
        /**
         * The other traffic_report_* values, request type, request position and success, live in
         * NaviActionEvents instead of here.
         */
        public static final String TRAFFIC_REPORT_EXIT = "traffic_report_exit";
    }

    public static class NaviActionEvents {

        public static final String ETA_FUNC_START = "eta_func_start";
        public static final String EDA_FUNC_START = "eda_func_start";
        public static final String NAVI_ROUTE_SWITCH = "navi_route_switch";
        /**
         * The NAVI_END_REPLACE_* values share one prefix and differ only in the suffix: single,
         * multiple, null, confirm, cancel or ignore.
         */
        public static final String NAVI_END_REPLACE_SINGLE = "navi_end_replace_single";
        public static final String NAVI_END_REPLACE_MULTIPLE = "navi_end_replace_multiple";
        public static final String NAVI_END_REPLACE_NULL = "navi_end_replace_null";
        public static final String NAVI_END_REPLACE_CONFIRM = "navi_end_replace_confirm";
        public static final String NAVI_END_REPLACE_CANCEL = "navi_end_replace_cancel";
        public static final String NAVI_END_REPLACE_IGNORE = "navi_end_replace_ignore";
        public static final String NAVI_POI_FUNC_START = "navi_poi_func_start";
        public static final String REFRESH_ROAD = "refresh_road";
        public static final String CHANGE_ROAD = "change_road";
        /**
         * The constant's name and its value differ here (NAVI_TRAFFIC_FIND holds
         * road_condition_broadcast), so use the constant rather than building the string from its
         * name.
         */
        public static final String NAVI_TRAFFIC_FIND = "road_condition_broadcast";
        public static final String NAVI_BROADCAST_NEXT = "navi_broadcast_next";
        public static final String NAVI_BROADCAST_CHANGE = "navi_broadcast_change";
        // 路况上报（name=traffic_report_request_type）
        public static final String NAVI_TRAFFIC_REPORT_TYPE = "traffic_report_request_type";
        // 路况上报（name=traffic_report_request_position）
        public static final String NAVI_TRAFFIC_REPORT = "traffic_report_request_position";
        // 路况上报成功
        public static final String TRAFFIC_REPORT_SUCCESS = "traffic_report_success";
        // 关闭路况
        public static final String NAVI_TRAFFIC_OFF = "navi_traffic_off";
        // 开启路况
        public static final String NAVI_TRAFFIC_ON = "navi_traffic_on";
        // 开启语音播报
        public static final String NAVI_VOICE_ON = "navi_voice_on";
        // 关闭语音播报
        public static final String NAVI_VOICE_OFF = "navi_voice_off";
        public static final String NAVI_VOICE_MAX = "navi_voice_max";


        // 位置修正
        public static final String NAVI_POSITION_CORRECT = "navi_position_correct";
        // 打开语音广场（name=turn_on_voice_square）
        public static final String NAVI_OPEN_VOICE_SQUARE = "turn_on_voice_square";

        /**
         * This is the only start/stop pair here; SUG_FUNC_START, ETA_FUNC_START,
         * NAVI_POI_FUNC_START and the other *_FUNC_START names have no stop counterpart in these
         * classes.
         */
        public static final String NAVI_FUNC_START = "navi_func_start";
        public static final String NAVI_FUNC_STOP = "navi_func_stop";

        // 导航视图切换
        public static final String NAVI_VIEW_SWITCH = "navi_view_switch";
        // 切换至全览
        public static final String NAVI_VIEW_FULL = "navi_view_full";
        // 切换至局部
        public static final String NAVI_VIEW_PART = "navi_view_part";

        // 导航模式切换
        public static final String NAVI_MODE_SWITCH = "navi_mode_switch";
    }

    public static class GeneralEvents {

        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable";
        public static final String EXCEPTION = "exception";
        public static final String SHOW_NAVI_LINE = "show_navi_line";

        // 弹窗确认
        public static final String POP_OPT_CONFIRM = "pop_opt_confirm";
        // 弹窗取消
        public static final String POP_OPT_CANCEL = "pop_opt_cancel";

        /**
         * "ignore" is a different string from NaviActionEvents.NAVI_END_REPLACE_IGNORE, so the two
         * are not interchangeable.
         */
        public static final String IGNORE = "ignore";

        public static final String CHAT_BROADCAST = "chat_broadcast";
        // 音量变化
        public static final String VOLUME_CHANGE = "volume_change";
        // 亮度变化
        public static final String BRIGHT_CHANGE = "bright_change";
        /**
         * Another value that does not follow its constant name, so matching on the name alone
         * would miss it.
         */
        public static final String CLAIRYANCE_CHANGE = "televi_change";

        public static final String SHUTDOWN = "shutdown";

        // 地图缩放变化
        public static final String MAP_SCALE_CHANGE = "map_scale_change";
        // 地图主题变化
        public static final String MAP_THEME_CHANGE = "map_theme_change";

    }
}
