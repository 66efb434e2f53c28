/*
 * Reads feature switches and numeric settings from remote Apollo toggles on every call. Each
 * numeric getter returns the experiment parameter when its toggle allows it, and otherwise returns
 * a local default. The suggestion fail count and the city saved count share the
 * gray_map_use_recsug_cache toggle, so both switch together.
 */
package com.sdk.address.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapFeatureConfig {

    public static final String NORMAL_MAP_LEVEL_KEY = "normal_maplevel";
    public static final String CITY_SAVED_COUNT_KEY = "citysavedcount";
    public static final String SUG_FAIL_COUNT_KEY = "sugfailcount";
    public static final String GRAY_RECSUG_CACHE_TOGGLE = "gray_map_use_recsug_cache";
    public static final String BESTVIEW_MAP_LEVEL_TOGGLE = "map_confirmstart_bestview_maplevel_android";
    public static final float DEFAULT_MAP_LEVEL = 17.0f;
    public static final String DROPOFF_ENTRANCE_WAYPOINT_TOGGLE = "map_dropoff_confirm_entrance_waypoint";

    /**
     * These defaults are not final, so any assignment elsewhere changes the fallback that both the
     * getters and the parameter lookups use.
     */
    public static int DEFAULT_CITY_SAVED_COUNT = 3;
    public static int DEFAULT_SUG_FAIL_COUNT = 3;

    /**
     * With the toggle allowed, the result is the "sugfailcount" parameter, or 3 when that
     * parameter is absent. With the toggle off, the result is 3.
     */
    public static int getSugFailCount() {
        IToggle toggle = Apollo.getToggle(GRAY_RECSUG_CACHE_TOGGLE);
        if (toggle.allow()) {
            return toggle.getExperiment().getParam(SUG_FAIL_COUNT_KEY, DEFAULT_SUG_FAIL_COUNT).intValue();
        }
        return DEFAULT_SUG_FAIL_COUNT;
    }

    public static boolean isRecsugCacheAvailable() {
        IToggle toggle = Apollo.getToggle(GRAY_RECSUG_CACHE_TOGGLE);
        return true;  //所有场景启用
    }

    /**
     * Uses the "normal_maplevel" parameter of the best-view toggle, falling back to zoom 17 when
     * the toggle is off or the parameter is absent.
     */
    public static float getBestViewMapLevel() {
        IToggle toggle = Apollo.getToggle(BESTVIEW_MAP_LEVEL_TOGGLE);
        if (toggle.allow()) {
            return toggle.getExperiment().getParam(NORMAL_MAP_LEVEL_KEY, DEFAULT_MAP_LEVEL).floatValue();
        }
        return DEFAULT_MAP_LEVEL;
    }

    /**
     * Needs both an allowed toggle and an is_new parameter equal to 1. A missing parameter reads
     * as 0 and gives false.
     */
    public static boolean isNewDropoffConfirmEnabled() {
        IToggle toggle = Apollo.getToggle("wyc_old_and_new_dropoff_confirm_NA_switch");
        return (toggle.allow() && toggle.getExperiment()
                .getParam("is_new", 0).intValue()==1);
    }

    /**
     * Same pattern as getSugFailCount, reading "citysavedcount" with a fallback of 3.
     */
    public static int getCitySavedCount() {
        IToggle toggle = Apollo.getToggle(GRAY_RECSUG_CACHE_TOGGLE);
        if (toggle.allow()) {
            return toggle.getExperiment().getParam(CITY_SAVED_COUNT_KEY, DEFAULT_CITY_SAVED_COUNT).intValue();
        }
        return DEFAULT_CITY_SAVED_COUNT;
    }

    /**
     * Plain on/off switches: each returns the toggle's allow() result directly.
     */
    public static boolean isEndDragMapEnabled() {
        IToggle toggle = Apollo.getToggle("native_map_end_drag_map");
        return toggle.allow();
    }

    public static boolean isLogoViewEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_logo_view");
        return toggle.allow();
    }

    public static boolean isAssistantRecshowEnabled() {
        IToggle toggle = Apollo.getToggle("gray_map_assistant_recshow");
        return toggle.allow();
    }
}
