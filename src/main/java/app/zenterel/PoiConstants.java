/*
 * String constants naming why the map or POI state changes (operations such as dragging the map,
 * returning to the location, or switching city, language or product), which click source chose a
 * place, the two language tags compared with the app language, and an operation key string. A
 * marker annotation and a bubble animation duration complete the set.
 */
package app.zenterel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PoiConstants {

    public static final String DESTIANTION_CONFIRM = "destination_confirm_mode"; // 目的地确认模式
    public static final String ORDER_AFTER_START_POI_MODIFY = "order_after_start_poi_confirm";
    public static final String CHANGECITY_OPERATION = "change_city"; // 切换城市
    public static final String CHANGELANG_OPERATION = "change_lang"; // 切换语言
    public static final String BACKTOLOC_OPERATION = "back_to_loc"; // 回到定位点
    public static final String DRAGMAP_OPERATION = "drag_map"; // 拖动地图
    public static final String LOCPOIINVALID_OPERATION = "loc_poi_invalid";
    public static final String DEFAULT_OPERATION = "default";
    public static final String CHANGEPROD_OPERATION = "change_product"; // 业务线变化
    public static final String CHANGEPROD_SUB_OPERATION = "change_sub_product"; // 内嵌业务线变化
    public static final String FOLLOW_OPERATION = "follow_location";
    public static final String RECPOI_OPERATION = "rec_poi"; // 推荐地标点
    public static final String UNKNOWN = "unknown";

    public static final String CLICK_REC_POINT = "click_poi"; // 点击推荐地点
    public static final String CLICK_SEARCH_POI = "search_poi"; // 搜索地标点
    public static final String CLICK_CARD_LIST_POI = "click_card_list_poi"; // 卡片点击地点

    public static final String LANG_CN = "zh-CN";
    /**
     * MapHelper.breakLineByLang uses the English wrapping rule only for this exact tag; any other
     * language gets the Chinese rule.
     */
    public static final String LANG_EN_US = "en-US";

    public static final String OPERATION_KEY = "operation_key";

    public static final String SELECT_FUNCTION = "select_function"; // 选择功能
    public static final String SUG_LIST_TAIL_OPERATION = "sug_list_tail";
    public static final String SUGPOI_OPERATION = "sug_poi"; // 搜索点
    public static final String REC_TAB_HEAD_OPERATION = "rec_tab_head"; // 推荐tab头

    /**
     * Source retention only: the annotation is dropped at compile time and declares no members or
     * allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {}

    /**
     * Not final, so any code can reassign it at run time.
     */
    public static long BUBBLE_ANIMATION_DURATION_TIME = 480;
}
