/*
 * Reports user actions on the pickup search and pickup confirm pages as analytics events. Each
 * method builds a fresh map of event properties and hands it to Omega.trackEvent under a fixed
 * event name, so no state is shared between calls and they can be made in any order. Every method
 * that takes a SolmeLioParam returns without sending anything when it is null, and otherwise
 * always puts entrance_page_id and caller_id from it. Only trackBubbleResetPopSwitch and
 * trackResetTipCancel send an empty map. Property keys and event names are plain strings, so
 * renaming one changes what is reported.
 */
package com.sdk.address.util;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.HashMap;
import java.util.Map;

import validate.EmptyUtils;

/**
 * poi 打点
 *
 */
public class AddressTrackUtil {
    public static final String TRACK_TAG = "PoiSelectorAddressTrack";


    /**
     * 上车点搜索页-选中搜索结果
     */
    public static void trackIndvPickupSuggest(SolmeLioParam solmeLioParam,
                                              int rank, int rankSub, long selectTime,
                                              String query, RpcPoi rpcPoi) {

        // No event is sent without a SolmeLioParam, since entrance and caller ids are read from
        // it.
        if (null == solmeLioParam) return;
        // HashMap accepts null values, so fields copied from the param or the poi may be sent as
        // null rather than left out.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // isBaseInfoValid is checked before any base_info access; when it fails, the poi fields
        // are left out while the rest of the event is still sent.
        if (null != rpcPoi && rpcPoi.isBaseInfoValid()) {
            map.put("display_name", rpcPoi.base_info.displayname);
            map.put("display_address", rpcPoi.base_info.address);
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("poi_lat", rpcPoi.base_info.lat);
            map.put("poi_lng", rpcPoi.base_info.lng);
            map.put("searchid", rpcPoi.searchId);
        }
        // A null or empty query is sent as "", so the key is always present with a string value.
        map.put("query", TextUtils.isEmpty(query) ? "" : query);
        // rank and rankSub are boxed and always present, even when rpcPoi is null.
        map.put("rank", rank);
        map.put("rank_sub", rankSub);
        // srctag is fixed to autocomplete here, against ud_recent in trackIndvPickupRecommend,
        // which separates suggestion picks from history picks.
        map.put("srctag", "autocomplete");
        map.put("choose_time", selectTime);
        // A second pass over the same guard adds the tag and extend-info fields after the common
        // ones; the order of puts does not matter in a map.
        if (null != rpcPoi && rpcPoi.isBaseInfoValid()) {
            if (!EmptyUtils.isCollectionEmpty(rpcPoi.base_info.poi_tag)) {
                // Only the first entry of poi_tag is reported, and the key is skipped when the
                // collection is empty.
                map.put("tag_name", rpcPoi.base_info.poi_tag.get(0).name);
            }
            RpcPoiExtendInfo extendInfo = rpcPoi.extend_info;
            if (null != extendInfo) {
                // is_dropoff_confirm is omitted when extend_info is null rather than sent as
                // false.
                map.put("is_dropoff_confirm", extendInfo.enableEnterConfirmDropOffPage);
            }
        }
        // page_id is fixed to indvpickup for events from the pickup search page; the confirm page
        // events use pickupconfirm instead.
        map.put("page_id", "indvpickup");

        Omega.trackEvent("didisix_indvpickup_fromsuglst_ck", map);
    }


    /**
     * 上车点搜索页-切换城市按钮点击-上车点
     */
    public static void trackIndvPickupSwitchCity(SolmeLioParam solmeLioParam,
                                                 RpcCity currCity) {
        // An early return here means no event at all, not an event with missing ids.
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // city_id and city_name are omitted together when no current city is passed.
        if (null != currCity) {
            map.put("city_id", currCity.cityId);
            map.put("city_name", currCity.name);
        }
        map.put("page_id", "indvpickup");
        Omega.trackEvent("didisix_indvpickup_fromswtcity_ck", map);
    }

    /**
     * 上车点搜索页-选择历史点
     */
    public static void trackIndvPickupRecommend(SolmeLioParam solmeLioParam,
                                                int rank, long choosetime, RpcPoi rpcPoi) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // These are the same guarded poi fields as the suggestion event, so history and suggestion
        // picks carry matching poi_id and coordinate keys.
        if (null != rpcPoi && rpcPoi.isBaseInfoValid()) {
            map.put("display_name", rpcPoi.base_info.displayname);
            map.put("display_address", rpcPoi.base_info.address);
            map.put("poi_id", rpcPoi.base_info.poi_id);
            map.put("poi_lat", rpcPoi.base_info.lat);
            map.put("poi_lng", rpcPoi.base_info.lng);
            map.put("searchid", rpcPoi.searchId);
        }
        // Unlike the suggestion event, no query or rank_sub is sent for a history pick.
        map.put("rank", rank);
        map.put("choose_time", choosetime);
        map.put("srctag", "ud_recent");
        map.put("page_id", "indvpickup");

        Omega.trackEvent("didisix_indvpickup_fromrecomlst_ck", map);
    }

    /**
     * 上车点搜索页-城市列表点击
     */
    public static void trackIndvPickupListCity(SolmeLioParam solmeLioParam,
                                               String cityName, String query) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "indvpickup");
        // Here the chosen city name is sent as display_name, the same key that carries a poi name
        // in the pick events.
        map.put("display_name", cityName);
        // query is put as given, so a null query is sent as null here, unlike the clear events,
        // which substitute an empty string.
        map.put("query", query);
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("didisix_indvpickup_fromlistcity_ck", map);
    }

    /**
     * 上车点搜索页-输入搜索内容
     */
    public static void trackIndvPickupQuery(SolmeLioParam solmeLioParam,
                                            String query, String searchId) {

        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "indvpickup");
        // query and searchId are both stored as passed, so either may be null in the event.
        map.put("query", query);
        map.put("searchid", searchId);
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("didisix_indvpickup_fromqryinput_ck", map);
    }

    /**
     * 上车点搜索页-返回点击
     */
    public static void trackIndvPickupBack(SolmeLioParam solmeLioParam) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "indvpickup");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("map_indvpickup_back_ck", map);
    }


    /**
     * 上车点搜索页-点击清除内容按钮
     */
    public static void trackIndvPickupClear(SolmeLioParam solmeLioParam,
                                            String query) {

        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        map.put("page_id", "indvpickup");
        map.put("query", TextUtils.isEmpty(query) ? "" : query);

        Omega.trackEvent("didisix_indvpickup_fromclear_ck", map);
    }

    /**
     * 上车点搜索页-点击公司地址
     */
    public static void trackDestConfirmCompany(SolmeLioParam solmeLioParam,
                                               RpcCommonPoi rpcCommonPoi) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // display_name is the literal company, not the poi's name, so home and company clicks
        // share one schema and differ only by this value and the event name.
        map.put("display_name", "company");
        if (null != rpcCommonPoi) {
            map.put("display_address", rpcCommonPoi.address);
            map.put("poi_id", rpcCommonPoi.poi_id);
            // Coordinates come from longitude and latitude of the common poi, whereas the RpcPoi
            // events read base_info.lng and lat under the same keys.
            map.put("poi_lng", rpcCommonPoi.longitude);
            map.put("poi_lat", rpcCommonPoi.latitude);
        }
        map.put("page_id", "indvpickup");
        Omega.trackEvent("didisix_destconfirm_towkaddr_ck", map);
    }

    /**
     * 上车点确认页-退出
     */
    public static void trackPickupConfirmQuit(SolmeLioParam solmeLioParam,
                                              RpcPoi fromRpcPoi, RpcPoi toRpcPoi) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // From and to coordinates are each added only when that poi is present and valid, so an
        // event may carry one pair, both or neither; this event sends no page_id.
        if (null != fromRpcPoi && fromRpcPoi.isBaseInfoValid()) {
            map.put("from_lat", fromRpcPoi.base_info.lat);
            map.put("from_lng", fromRpcPoi.base_info.lng);
        }
        if (null != toRpcPoi && toRpcPoi.isBaseInfoValid()) {
            map.put("to_lat", toRpcPoi.base_info.lat);
            map.put("to_lng", toRpcPoi.base_info.lng);
        }
        Omega.trackEvent("didisix_pickupconfirm_quit", map);
    }

    /**
     * 上车点搜索页-点击取消按钮
     */
    public static void trackIndvPickupCancel(SolmeLioParam solmeLioParam) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "indvpickup");
        map.put("caller_id", solmeLioParam.callerId);
        map.put("entrance_page_id", solmeLioParam.entrancePageId);

        Omega.trackEvent("didisix_indvpickup_fromcancel_ck", map);
    }

    /**
     * 上车点搜索页-点击家地址
     */
    public static void trackDestConfirmHome(SolmeLioParam solmeLioParam,
                                            RpcCommonPoi rpcCommonPoi) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // Mirrors trackDestConfirmCompany, with display_name home and its own event name.
        map.put("display_name", "home");
        if (null != rpcCommonPoi) {
            map.put("display_address", rpcCommonPoi.address);
            map.put("poi_id", rpcCommonPoi.poi_id);
            map.put("poi_lng", rpcCommonPoi.longitude);
            map.put("poi_lat", rpcCommonPoi.latitude);
        }
        map.put("page_id", "indvpickup");
        Omega.trackEvent("didisix_destconfirm_tohmaddr_ck", map);
    }

    /**
     * 上车点搜索页-城市搜索
     */
    public static void trackIndvPickupQueryCity(SolmeLioParam solmeLioParam, String latestCityName) {

        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "indvpickup");
        // The latest city name is reported under the query key.
        map.put("query", latestCityName);
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("didisix_indvpickup_fromqrycity_ck", map);
    }

    /**
     * 上车点确认页-切换城市点击
     */
    public static void trackPickupConfirmSwitchCity(boolean isInPollingPickUpPage, SolmeLioParam solmeLioParam,
                                                    RpcCity currCity) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        // City fields are added only when currCity is non-null; unlike trackIndvPickupSwitchCity,
        // this event also carries page_type.
        if (null != currCity) {
            map.put("city_id", currCity.cityId);
            map.put("city_name", currCity.name);
        }
        map.put("page_id", "pickupconfirm");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // page_type is map when the polling pickup page is showing and list otherwise; the back
        // and input events use the same mapping.
        map.put("page_type", isInPollingPickUpPage ? "map" : "list");

        Omega.trackEvent("didisix_pickupconfirm_swtcity_ck", map);
    }

    /**
     * 上车点确认页-展示
     */
    public static void trackPickupConfirmSwitch(SolmeLioParam solmeLioParam) {

        // This show event sends only the two ids, without page_id.
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("didisix_pickupconfirm_sw", map);
    }

    /**
     * 重置上车点气泡弹窗展示
     */
    public static void trackBubbleResetPopSwitch() {
        // Sent with an empty map because no page or caller context is passed in.
        Omega.trackEvent("kf_bubble_confirm_reset_pop_sw", new HashMap<String, Object>());
    }

    /**
     * 地图下单页-上车点确认-返回点击
     */
    public static void trackPickupConfirmBack(boolean isInPollingPickUpPage, SolmeLioParam solmeLioParam) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "pickupconfirm");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        map.put("page_type", isInPollingPickUpPage ? "map" : "list");

        Omega.trackEvent("didisix_pickupconfirm_back_ck", map);
    }


    /**
     * 地图下单页-上车点确认-提交按钮
     */
    public static void trackPickupConfirmSubmit(SolmeLioParam solmeLioParam,
                                                RpcPoi fromRpcPoi, RpcPoi toRpcPoi,
                                                String dragReason, String srcTag) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "pickupconfirm");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // dragReason and srcTag are reported as move_reason and adsorb_type and may be null.
        map.put("move_reason", dragReason);
        map.put("adsorb_type", srcTag);

        if (null != fromRpcPoi && fromRpcPoi.isBaseInfoValid()) {
            map.put("from_addr", fromRpcPoi.base_info.displayname);
            map.put("from_lat", fromRpcPoi.base_info.lat);
            map.put("from_lng", fromRpcPoi.base_info.lng);
            // Only the from poi reports its srctag; the to poi contributes just its name and
            // coordinates.
            map.put("choose_f_srctag", fromRpcPoi.base_info.srctag);
        }
        if (null != toRpcPoi && toRpcPoi.isBaseInfoValid()) {
            map.put("to_addr", toRpcPoi.base_info.displayname);
            map.put("to_lat", toRpcPoi.base_info.lat);
            map.put("to_lng", toRpcPoi.base_info.lng);
        }

        Omega.trackEvent("didisix_pickupconfirm_submit_ck", map);
    }

    /**
     * 地图下单页-上车点确认-“清除内容“按钮点击事件
     */
    public static void trackPickupConfirmClear(SolmeLioParam solmeLioParam,
                                               String query) {

        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "pickupconfirm");
        // Same empty-string substitution as trackIndvPickupClear, but under the pickupconfirm page
        // id.
        map.put("query", TextUtils.isEmpty(query) ? "" : query);
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("didisix_pickupconfirm_fromclear_ck", map);
    }

    /**
     * 地图下单页-上车点确认-气泡重置点击
     */
    public static void trackBubbleResetConfirm(SolmeLioParam solmeLioParam) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "pickupconfirm");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);

        Omega.trackEvent("kf_bubble_confirm_reset_ck", map);
    }

    /**
     * 地图页-重置上车点确认提示框-取消
     */
    public static void trackResetTipCancel() {
        // Takes no arguments, so the event carries no ids at all.
        Omega.trackEvent("map_resetbuttontip_cancle_click_ck", new HashMap<String, Object>());
    }


    /**
     * 个人上车点取消
     */
    public static void trackPickupConfirmCancel(SolmeLioParam solmeLioParam) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "pickupconfirm");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        Omega.trackEvent("didisix_pickupconfirm_fromcancel_ck", map);
    }

    /**
     * 地图下单页-上车点确认-上车点信息框点击事件
     */
    public static void trackPickupConfirmInput(boolean isInPollingPickUpPage, SolmeLioParam solmeLioParam,
                                               RpcPoi rpcPoi) {
        if (null == solmeLioParam) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", "pickupconfirm");
        map.put("entrance_page_id", solmeLioParam.entrancePageId);
        map.put("caller_id", solmeLioParam.callerId);
        // Same page_type mapping as the back and switch-city events on this page.
        map.put("page_type", isInPollingPickUpPage ? "map" : "list");

        Omega.trackEvent("didisix_pickupconfirm_input_ck", map);
    }
}
