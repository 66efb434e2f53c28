/*
 * Reads map zoom levels, feature switches and drag-snap rates from Apollo toggles, and falls back
 * to fixed defaults when a toggle is off. Toggles are fetched at call time and not cached here, so
 * results follow the current remote configuration. Parameter names are shared between toggles:
 * min_maplevel, for example, is read from the homepage, pickup-confirm and AB toggles.
 * MapHelper.getAdsorbRate feeds the map drag count into getDragAdsorbRate.
 */
package map.departure;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapLevelConfig {

    public static final String TAG = "fiftynineiwnxg";

    /**
     * This is a parameter name read from the BUG_FIX_RESET_CONTROL_KEY experiment, not a toggle
     * name.
     */
    public static final String REMOVE_REGO_REPLACE_KEY = "remove_rego_replace";
    /**
     * This is a toggle name; its allow() alone decides isDisableFixMoveMapToRgeo.
     */
    public static final String DISABLE_FIX_MOVE_MAP_TO_RGEO = "map_disable_fix_startbiz_move_map_to_rgeo";

    /**
     * 首页bestview适配kf 的ab实验
     */
    public static final String HOMEPAGE_BESTVIEW_AB_KEY = "kf_homepage_bestview_maplevel_AB";

    /**
     * Toggle name whose experiment holds the level parameters named below.
     */
    public final static String HOMEPAGE_BESTVIEW_KEY = "map_homepage_bestview_maplevel_android";

    /**
     * Parameter names; the _widget variants are read for widget-mode maps.
     */
    public final static String NORMAL_LEVEL_KEY = "normal_maplevel";

    public final static String NORMAL_LEVEL_WIDGET_KEY = "normal_maplevel_widget";

    public final static String CONFIRM_START_BESTVIEW_KEY = "map_confirmstart_bestview_maplevel_android";

    //地图页面拖动后，距离吸附比率
    private final static String DRAG_ADSORB_RATE_KEY = "drag_map_5-1-0";

    /**
     * Parameter names inside the drag-adsorb toggle, chosen by drag count: max for 0, middle for
     * 1, min for more than 1.
     */
    private final static String MAX_RANGE_KEY = "max_range";

    private final static String MIDDLE_RANGE_KEY = "middle_range";

    private final static String MIN_RANGE_KEY = "min_range";

    /**
     * Homepage zoom used when the toggle is off or has no value.
     */
    public final static float DEFAULT_LEVEL_VAL = 17.0f;

    /**
     * Pickup-confirm zoom used when the toggle is off or has no value.
     */
    public final static float CONFIRM_START_DEFAULT_LEVEL = 18.0f;

    public final static String MIN_LEVEL_KEY = "min_maplevel";

    public final static String MIN_LEVEL_WIDGET_KEY = "min_maplevel_widget";

    /**
     * Minimum-level fallback used by all three min-level getters.
     */
    public final static float DEFAULT_HOMEPAGE_MIN_LEVEL = 14.0f;

    public static final String BUG_FIX_RESET_CONTROL_KEY = "map_bug_fix_reset_control";

    /**
     * Parameter name read from the same experiment as REMOVE_REGO_REPLACE_KEY.
     */
    public static final String REMOVE_FENCE_BEFORE_REQUEST_KEY = "remove_fence_before_request";

    //漫行时折叠策略开关
    public final static String ROAM_FOLD_STRATEGY_KEY = "roam_mapPickUpTitle_foldStrategy";

    //距离吸附
    private static final String DISTANCE_ADSORB_AFTER_POI_ENABLE = "android_enable_distance_adsorb_after_poi";

    /**
     * Always returns true; no toggle is consulted.
     */
    public static boolean isEnabled() {
        return true;
    }


    /**
     * 获取最小地图层级
     *
     * @param pageName 页面名称
     * @param isWidget 是否小部件模式下的地图
     */
    public static float getMinMapLevel(String pageName,
                                       boolean isWidget) {
        // Only homepage and pickupconfirm consult a toggle; any other page, including null, gets
        // 14. For example, homepage with the toggle on and isWidget true reads
        // min_maplevel_widget, which defaults to 14.
        if ("homepage".equals(pageName)) {
            IToggle homepageBestviewToggle = Apollo.getToggle(MapLevelConfig
                    .HOMEPAGE_BESTVIEW_KEY);
            //开关开启
            if (homepageBestviewToggle.allow()) {
                return homepageBestviewToggle.getExperiment()
                        .getParam((isWidget ? MapLevelConfig.MIN_LEVEL_WIDGET_KEY :
                                        MapLevelConfig.MIN_LEVEL_KEY),
                                DEFAULT_HOMEPAGE_MIN_LEVEL).floatValue();
            }
        } else {
            // Pickup confirm has no widget variant and shares the homepage default of 14.
            if ("pickupconfirm".equals(pageName)) {
                IToggle confirmstartBestviewToggle = Apollo.getToggle(MapLevelConfig
                        .CONFIRM_START_BESTVIEW_KEY);
                if (confirmstartBestviewToggle.allow()) {
                    return confirmstartBestviewToggle.getExperiment().getParam(MapLevelConfig.MIN_LEVEL_KEY,
                            MapLevelConfig.DEFAULT_HOMEPAGE_MIN_LEVEL).floatValue();
                }
            }

        }
        return DEFAULT_HOMEPAGE_MIN_LEVEL;
    }

    /**
     * 获取首页地图层级
     *
     * @param isWidget 是否小部件模式下的地图
     */
    public static float getHomepageMapLevel(boolean isWidget, boolean hasKunLunMapLevel) {
        IToggle homepageBestviewToggle = Apollo.getToggle(MapLevelConfig.HOMEPAGE_BESTVIEW_KEY);
        boolean allow = homepageBestviewToggle.allow();
        //开关开启
        if (allow) {
            // hasKunLunMapLevel forces the non-widget normal_maplevel, even for widget maps.
            if (hasKunLunMapLevel) {
                return homepageBestviewToggle.getExperiment().getParam(MapLevelConfig.NORMAL_LEVEL_KEY,
                        MapLevelConfig.DEFAULT_LEVEL_VAL).floatValue();
            } else {
                return homepageBestviewToggle.getExperiment()
                        .getParam((isWidget ? MapLevelConfig.NORMAL_LEVEL_WIDGET_KEY :
                                        MapLevelConfig.NORMAL_LEVEL_KEY),
                                MapLevelConfig.DEFAULT_LEVEL_VAL).floatValue();
            }
        }
        // When the toggle is off, the result is 17 whatever the flags are.
        return MapLevelConfig.DEFAULT_LEVEL_VAL;
    }

    /**
     * 获取确认上车点页地图层级
     */
    public static float getConfirmStartMapLevel() {
        IToggle confirmStartBestviewToggle = Apollo.getToggle(MapLevelConfig.CONFIRM_START_BESTVIEW_KEY);
        if (confirmStartBestviewToggle.allow()) {
            // Uses the same normal_maplevel parameter name as the homepage, but read from the
            // confirm toggle and defaulting to 18.
            return confirmStartBestviewToggle.getExperiment().getParam(MapLevelConfig.NORMAL_LEVEL_KEY,
                    MapLevelConfig.CONFIRM_START_DEFAULT_LEVEL).floatValue();
        }
        return MapLevelConfig.CONFIRM_START_DEFAULT_LEVEL;
    }

    public static float getKfHomepageMinLevel() {
        // Reads min_maplevel from the AB toggle instead of the homepage toggle; both fall back to
        // 14.
        IToggle kfHomepageBestviewTogggle = Apollo.getToggle(MapLevelConfig.HOMEPAGE_BESTVIEW_AB_KEY);
        if (kfHomepageBestviewTogggle.allow()) {
            return kfHomepageBestviewTogggle.getExperiment().getParam(MapLevelConfig.MIN_LEVEL_KEY,
                    MapLevelConfig.DEFAULT_HOMEPAGE_MIN_LEVEL).floatValue();
        }
        return DEFAULT_HOMEPAGE_MIN_LEVEL;
    }

    /**
     * 是否禁用移动地图后反查的修复
     */
    public static boolean isDisableFixMoveMapToRgeo() {
        return Apollo.getToggle(DISABLE_FIX_MOVE_MAP_TO_RGEO).allow();
    }

    /**
     * 实验参数 remove_rego_replace 是否为 1
     */
    public static boolean isRemoveRegoReplaceEnabled() {
        IToggle toggle = Apollo.getToggle(BUG_FIX_RESET_CONTROL_KEY);
        // Reads the parameter without checking allow(). Only an exact value of 1 enables it; the
        // default 0 disables it.
        return toggle.getExperiment().getParam(
                REMOVE_REGO_REPLACE_KEY, 0) == 1;


    }

    /**
     * 实验参数 remove_fence_before_request 是否为 1
     */
    public static boolean isRemoveFenceBeforeRequest() {
        IToggle toggle = Apollo.getToggle(BUG_FIX_RESET_CONTROL_KEY);
        // Uses the same experiment as isRemoveRegoReplaceEnabled with a different parameter; only
        // 1 enables it.
        return toggle.getExperiment().getParam(
                REMOVE_FENCE_BEFORE_REQUEST_KEY, 0) == 1;

    }

    /**
     * 是否开启 poi 之后的距离吸附
     */
    public static boolean isDistanceAdsorbAfterPoiEnabled() {
        IToggle toggle = Apollo.getToggle(DISTANCE_ADSORB_AFTER_POI_ENABLE);
        return toggle.allow();
    }

    /**
     * 是否使用漫行折叠策略
     */
    public static boolean isRoamFoldStrategyEnabled() {
        IToggle toggle = Apollo.getToggle(ROAM_FOLD_STRATEGY_KEY);
        return toggle.allow();
    }

    /**
     * 根据地图拖动次数获取吸附距离比率
     */
    public static float getDragAdsorbRate(int mapDragTimes) {

        IToggle toggle = Apollo.getToggle(DRAG_ADSORB_RATE_KEY);
        //吸附范围比率
        float nearestRate;
        if (toggle.allow()) {
            // With the toggle on, 0 drags reads max_range, 1 reads middle_range, and 3 reads
            // min_range. A negative count, or the toggle being off, gives 0.05. Parameters are
            // stored as strings, so a non-numeric value makes Float.parseFloat throw
            // NumberFormatException.
            if (mapDragTimes == 0) {
                nearestRate = Float.parseFloat(toggle.getExperiment().getParam(MAX_RANGE_KEY
                        , "0.05"));

            } else if (mapDragTimes == 1) {
                nearestRate = Float.parseFloat(toggle.getExperiment().getParam
                        (MIDDLE_RANGE_KEY, "0.05"));
            } else if (mapDragTimes > 1) {
                nearestRate = Float.parseFloat(toggle.getExperiment().getParam(MIN_RANGE_KEY,
                        "0.05"));
            } else {
                //保底处理
                nearestRate = 0.05f;
            }
        } else {
            nearestRate = 0.05f;
        }
        MapHelper.debugLog(TAG,"getAdosorbRate-toggle.allow()=" + toggle.allow() +
                "--nearestRate=" +
                nearestRate + "--mapdragTimes=" + mapDragTimes);
        return nearestRate;
    }

    /**
     * 默认吸附距离比率
     */
    public final static float DEFAULT_ADSORB_RATE = 0.05f;
}
