/*
 * Static helpers that report map-card events through Omega.trackEvent. Each method builds a fresh
 * HashMap of parameters and sends it under a fixed event id, so no state is shared and calls can
 * come in any order. Welcome and function events go through trackWelcome and trackFunctionEvent,
 * which read ids from a SearchContext and add a time_mark. Communicate events read ids and the
 * user's location from a PageScene instead, and double-roller events send only the two page ids
 * they are given. When the context or scene is null, its keys are left out of the map rather than
 * sent as null.
 */
package app.maptrack;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import app.mapflow.PageScene;
import app.page.SearchContext;
import w4.LocationHelper;

/**
 * 地图卡片埋点
 */
public class MapCardTracker {
    
    /**
     * 欢迎卡片曝光
     */
    public static void trackWelcomeSw(SearchContext searchContext) {
        // Sends search_id, city_id and poi_id (when searchContext is non-null) plus time_mark;
        // unlike the function events, no card_style is sent.
        trackWelcome("map_welcome_card_sw", searchContext);
    }
    
    /**
     * 欢迎卡片退出
     */
    public static void trackWelcomeExit(SearchContext searchContext) {
        trackWelcome("map_welcome_card_exit_ck", searchContext);
    }
    
    /**
     * 欢迎卡片确认按钮点击
     */
    public static void trackWelcomeConfirm(SearchContext searchContext) {
        trackWelcome("map_welcome_card_confirm_ck", searchContext);
    }
    
    
    /**
     * 沟通卡片曝光
     */
    public static void trackCommunicateSw(String content, int styleType, PageScene lsPageScene) {
        // Each nested check guards the next read. search_id needs a non-null sceneInfo and poi,
        // poi_id also needs hasBaseInfo(), and the user coordinates need a non-null context and a
        // non-null LatLng. content and card_style are always put, even for a null lsPageScene, and
        // content may be a null value because HashMap accepts it. No time_mark is added here.
        Map<String, Object> map = new HashMap<>();
        
        if (lsPageScene != null) {
            if (lsPageScene.sceneInfo != null && lsPageScene.sceneInfo.getPoi() != null) {
                map.put("search_id", lsPageScene.sceneInfo.getPoi().searchId);
                if (lsPageScene.sceneInfo.getPoi().hasBaseInfo()) {
                    map.put("poi_id", lsPageScene.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            
            if (lsPageScene.context != null) {
                // The location is looked up anew on every call, and both coordinates are sent or
                // neither is.
                LatLng latLng = LocationHelper.getUserLatLng(lsPageScene.context);
                if (latLng != null) {
                    map.put("user_lat", latLng.latitude);
                    map.put("user_lng", latLng.longitude);
                }
            }
        }
        map.put("content", content);
        map.put("card_style", styleType);
        
        Omega.trackEvent("map_communicate_card_sw", map);
    }
    
    /**
     * 沟通卡片退出
     */
    public static void trackCommunicateExit(String content, int styleType, PageScene lsPageScene) {
        // Same keys and the same null rules as trackCommunicateSw; only the event id differs. The
        // four communicate methods each build their own map, so a change to the key set must be
        // made in all four.
        Map<String, Object> map = new HashMap<>();
        
        if (lsPageScene != null) {
            if (lsPageScene.sceneInfo != null && lsPageScene.sceneInfo.getPoi() != null) {
                map.put("search_id", lsPageScene.sceneInfo.getPoi().searchId);
                if (lsPageScene.sceneInfo.getPoi().hasBaseInfo()) {
                    map.put("poi_id", lsPageScene.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            
            if (lsPageScene.context != null) {
                LatLng latLng = LocationHelper.getUserLatLng(lsPageScene.context);
                if (latLng != null) {
                    map.put("user_lat", latLng.latitude);
                    map.put("user_lng", latLng.longitude);
                }
            }
        }
        map.put("content", content);
        map.put("card_style", styleType);
        Omega.trackEvent("map_communicate_card_exit_ck", map);
    }
    
    /**
     * 沟通卡片确认
     */
    public static void trackCommunicateConfirm(String content, int styleType, PageScene lsPageScene) {
        // Same map as the other communicate events, sent under the confirm event id.
        Map<String, Object> map = new HashMap<>();
        
        if (lsPageScene != null) {
            if (lsPageScene.sceneInfo != null && lsPageScene.sceneInfo.getPoi() != null) {
                map.put("search_id", lsPageScene.sceneInfo.getPoi().searchId);
                if (lsPageScene.sceneInfo.getPoi().hasBaseInfo()) {
                    map.put("poi_id", lsPageScene.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            
            if (lsPageScene.context != null) {
                LatLng latLng = LocationHelper.getUserLatLng(lsPageScene.context);
                if (latLng != null) {
                    map.put("user_lat", latLng.latitude);
                    map.put("user_lng", latLng.longitude);
                }
            }
        }
        map.put("content", content);
        map.put("card_style", styleType);
        Omega.trackEvent("map_communicate_card_confirm_ck", map);
    }
    
    
    /**
     * 沟通卡片被动关闭
     */
    public static void trackCommunicatePassiveClose(String content, int styleType, PageScene lsPageScene) {
        // Same map again, under the passive-close event id.
        Map<String, Object> map = new HashMap<>();
        
        if (lsPageScene != null) {
            if (lsPageScene.sceneInfo != null && lsPageScene.sceneInfo.getPoi() != null) {
                map.put("search_id", lsPageScene.sceneInfo.getPoi().searchId);
                if (lsPageScene.sceneInfo.getPoi().hasBaseInfo()) {
                    map.put("poi_id", lsPageScene.sceneInfo.getPoi().base_info.poi_id);
                }
            }
            
            if (lsPageScene.context != null) {
                LatLng latLng = LocationHelper.getUserLatLng(lsPageScene.context);
                if (latLng != null) {
                    map.put("user_lat", latLng.latitude);
                    map.put("user_lng", latLng.longitude);
                }
            }
        }
        map.put("content", content);
        map.put("card_style", styleType);
        Omega.trackEvent("map_communicate_card_passive_close", map);
    }
    
    /**
     * 功能卡曝光
     */
    public static void trackFunctionSw(SearchContext searchContext, int styleType) {
        // The exposure, exit and back events differ only in the event id handed to
        // trackFunctionEvent.
        trackFunctionEvent("map_function_card_sw", searchContext, styleType);
    }
    
    /**
     * 功能卡退出
     */
    public static void trackFunctionExit(SearchContext searchContext, int styleType) {
        trackFunctionEvent("map_function_card_exit_ck", searchContext, styleType);
    }
    
    /**
     * 功能卡返回
     */
    public static void trackFunctionBack(SearchContext searchContext, int styleType) {
        trackFunctionEvent("map_function_card_back_ck", searchContext, styleType);
    }
    
    
    /**
     * 功能卡确认按钮点击
     *
     * @param isSelect 是否有变更，上报为 "1" 或 "0"
     */
    public static void trackFunctionConfirm(SearchContext searchContext, boolean isSelect, int styleType) {
        // Builds the same map as trackFunctionEvent and adds is_change.
        Map<String, Object> map = new HashMap<>();
        if (searchContext != null) {
            map.put("search_id", searchContext.search_id);
            map.put("city_id", searchContext.city_Id);
            map.put("poi_id", searchContext.poi_id);
        }
        // Sent as a string, not a boolean: true becomes "1" and false becomes "0".
        map.put("is_change", isSelect ? "1" : "0");
        // Wall-clock milliseconds at the moment of the call, not the moment of the click.
        map.put("time_mark", System.currentTimeMillis());
        map.put("card_style", styleType);
        Omega.trackEvent("map_function_card_confirm_ck", map);
    }
    
    
    /**
     * 双滚轮卡片-取消点击
     */
    public static void trackDoubleRollerCancel(String entrancePageId, String pageId) {
        // Double-roller events put both ids as given, with no null checks and no time_mark.
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", entrancePageId);
        map.put("page_id", pageId);
        Omega.trackEvent("map_didisix_doubleroller_cancel_ck", map);
    }
    
    /**
     * 双滚轮卡片-不在此区域点击
     */
    public static void trackDoubleRollerNotInArea(String entrancePageId, String pageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", entrancePageId);
        map.put("page_id", pageId);
        Omega.trackEvent("map_didisix_doubleroller_notinthisarea_ck", map);
    }
    
    /**
     * 双滚轮卡片-确认点击
     */
    public static void trackDoubleRollerConfirm(String entrancePageId, String pageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", entrancePageId);
        map.put("page_id", pageId);
        Omega.trackEvent("map_didisix_doubleroller_confirm_ck", map);
    }
    
    /**
     * 双滚轮卡片-曝光
     */
    public static void trackDoubleRollerSw(String entrancePageId, String pageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("entrance_page_id", entrancePageId);
        map.put("page_id", pageId);
        Omega.trackEvent("map_didisix_double_roller_sw", map);
    }
    
    
    /**
     * Shared builder for function-card events; it is public, so callers may pass any event id.
     */
    public static void trackFunctionEvent(String eventId, SearchContext searchContext, int styleType) {
        Map<String, Object> map = new HashMap<>();
        if (searchContext != null) {
            map.put("search_id", searchContext.search_id);
            map.put("city_id", searchContext.city_Id);
            map.put("poi_id", searchContext.poi_id);
        }
        map.put("time_mark", System.currentTimeMillis());
        map.put("card_style", styleType);
        Omega.trackEvent(eventId, map);
    }
    
    /**
     * Same as trackFunctionEvent without card_style.
     */
    public static void trackWelcome(String eventId, SearchContext searchContext) {
        Map<String, Object> map = new HashMap<>();
        if (searchContext != null) {
            map.put("search_id", searchContext.search_id);
            map.put("city_id", searchContext.city_Id);
            map.put("poi_id", searchContext.poi_id);
        }
        map.put("time_mark", System.currentTimeMillis());
        Omega.trackEvent(eventId, map);
    }
    
    
}
