/*
 * Reports analytics events for the destination-confirm and dropoff-confirm pages. Each tracker
 * method takes a SolmeLioParam and returns without sending anything when it is null. Otherwise it
 * builds a fresh HashMap from fields of the params and from its own arguments, and passes the map
 * with a fixed event key to trackEvent. trackEvent forwards the event to Omega and writes a debug
 * log line. The class keeps no mutable state, so the methods can be called in any order. Most
 * drag-state strings pass through toDragFlag before they are sent, but trackDropoffConfirmClick
 * sends its drag value raw and skips trackEvent.
 */
package com.sdk.address.address.confirm.destination;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.address.util.AddressUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;

import df0.UserInfoCallback;

import validate.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members; the one constant is the only state, so there is nothing to construct or
 * initialise before calling the trackers.
 */
public class DestinationConfirmTracker {

    /**
     * Used as the log tag by trackEvent, so every event sent through trackEvent shows up under
     * this tag.
     */
    public static final String TRACK_NAME = "DestinationConfirmTrack";

    /**
     * Forwards the key and map to Omega unchanged, then logs them; attr may be null, as
     * trackSimpleEvent passes, and the log then prints "null". The key is appended with no
     * separator, so key "abc" logs as "keyabc--attrs={...}".
     */
    public static void trackEvent(String key, Map<String, Object> attr) {
        Omega.trackEvent(key, attr);
        AddressUtils.logDebug(TRACK_NAME, "key" + key + "--attrs=" +
                (attr == null ? "null" : attr));
    }

    /**
     * What the user typed into the destination search, with the search's id.
     */
    public static void trackSearchInput(SolmeLioParam params, String query, String searchId) {
        // Null params means no event and no log line; the same guard opens every tracker below.
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        // query and searchId are stored as given, so a null argument becomes a key with a null
        // value rather than a missing key.
        attr.put("query", query);
        attr.put("search_id", searchId);
        trackEvent("map_didisix_destination_search_input", attr);
    }

    /**
     * Builds the same attribute set as trackDragBtnClick and trackDragTextShow; the three differ
     * only in the event key they send.
     */
    public static void trackDragTipsClick(SolmeLioParam params, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("page_id", "indvdestination");
        // toDragFlag turns "n" into "0" and anything else, null included, into "1".
        attr.put("is_drag_on", toDragFlag(isDragOn));
        trackEvent("map_didisix_dropoff_confirm_dragtips_ck", attr);
    }

    public static void trackDragBtnClick(SolmeLioParam params, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("page_id", "indvdestination");
        attr.put("is_drag_on", toDragFlag(isDragOn));
        trackEvent("map_didisix_dropoff_confirm_dragbtn_ck", attr);
    }

    public static void trackDragTextShow(SolmeLioParam params, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("page_id", "indvdestination");
        attr.put("is_drag_on", toDragFlag(isDragOn));
        trackEvent("map_didisix_dropoff_confirm_dragtext_sw", attr);
    }

    public static void trackListCityClick(SolmeLioParam params, String name, String keyword) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("display_name", name);
        // An empty or null keyword is stored as "", so the query key always has a non-null value;
        // display_name is stored unchecked.
        attr.put("query", TextUtils.isEmpty(keyword) ? "" : keyword);
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_tolistcity_ck", attr);
    }

    public static void trackSwitchCityEntry(SolmeLioParam params, RpcCity city) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        // With a null city the city_id and city_name keys are left out entirely rather than sent
        // as null.
        if (city != null) {
            attr.put("city_id", city.cityId);
            attr.put("city_name", city.name);
        }
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_toswtcity_ck", attr);
    }

    public static void trackQueryInputClick(SolmeLioParam params, String query, String searchId) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        // passenger_id is added only when a user-info callback is set, and its value is whatever
        // getUid returns.
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        attr.put("page_id", "indvdestination");
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("query", query);
        // This event names the key searchid, while trackSearchInput uses search_id for the same
        // argument.
        attr.put("searchid", searchId);
        attr.put("caller_id", params.callerId);
        trackEvent("didisix_destconfirm_toqryinput_ck", attr);
    }

    public static void trackRecommendInputClick(SolmeLioParam params, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        // Unlike the indvdestination trackers, this one sends page_id "dropoff_confirm" and no
        // entrance_page_id or caller_id.
        attr.put("page_id", "dropoff_confirm");
        attr.put("is_drag_on", toDragFlag(isDragOn));
        trackEvent("map_didisix_dropoff_confirm_torecominput_ck", attr);
    }

    public static void trackQueryCityClick(SolmeLioParam params, String keyword) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("query", TextUtils.isEmpty(keyword) ? "" : keyword);
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_toqrycity_ck", attr);
    }

    /**
     * rank and sugRank are sent as rank and rank_sub, and srctag is fixed to "autocomplete" to
     * mark the suggestion list as the source.
     */
    public static void trackSuggestListClick(SolmeLioParam params, int rank, int sugRank, long
            chooseTime, String keyword, RpcPoi poi) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);

        // POI details, including the search id, come from the poi only when it has base info;
        // otherwise those keys are absent and the event still goes out.
        if (poi != null && poi.isBaseInfoNotEmpty()) {
            attr.put("display_name", poi.base_info.displayname);
            attr.put("display_address", poi.base_info.address);
            attr.put("poi_id", poi.base_info.poi_id);
            attr.put("poi_lat", poi.base_info.lat);
            attr.put("poi_lng", poi.base_info.lng);
            attr.put("searchid", poi.searchId);
        }

        attr.put("query", TextUtils.isEmpty(keyword) ? "" : keyword);
        attr.put("rank", rank);
        attr.put("rank_sub", sugRank);
        attr.put("srctag", "autocomplete");
        attr.put("choose_time", chooseTime);
        // The base-info check is repeated because the tag lookup dereferences base_info;
        // extend_info is checked separately since it may be null even when base info exists.
        if (poi != null && poi.isBaseInfoNotEmpty()) {
            if (!EmptyUtils.isCollectionEmpty(poi.base_info.poi_tag)) {
                // Only the first tag's name is reported; the emptiness check above is what keeps
                // get(0) from failing on an empty list.
                attr.put("tag_name", poi.base_info.poi_tag.get(0).name);
            }
            if (poi.extend_info != null) {
                attr.put("is_dropoff_confirm",
                        poi.extend_info.enableEnterConfirmDropOffPage);
            }
        }
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_tosuglst_ck", attr);
    }

    public static void trackListMapShow(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        // Sends just page_id and caller_id, without entrance_page_id.
        Map<String, Object> attrMap = new HashMap<>();
        attrMap.put("page_id", "dropoff_confirm");
        attrMap.put("caller_id", params.callerId);

        trackEvent("map_didisix_dropoff_confirm_list_map_sd", attrMap);
    }

    /**
     * Differs from trackDropoffBackClick only in having no is_drag_on attribute and in its event
     * key.
     */
    public static void trackDropoffBackBtnClick(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        attr.put("page_id", "dropoff_confirm");
        trackEvent("map_didisix_dropoff_confirm_toback_ck", attr);
    }

    public static void trackDropoffBackClick(SolmeLioParam params, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        attr.put("page_id", "dropoff_confirm");
        attr.put("is_drag_on", toDragFlag(isDragOn));
        trackEvent("map_didisix_dropoff_confirm_back_ck", attr);
    }

    public static void trackBackClick(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("page_id", "indvdestination");
        attr.put("caller_id", params.callerId);
        trackEvent("didisix_destconfirm_toback_ck", attr);
    }

    /**
     * Carries entrance_page_id and page_id but no caller_id, unlike trackBackClick.
     */
    public static void trackDestConfirmBack(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("page_id", "indvdestination");
        trackEvent("map_destconfirm_back_ck", attr);
    }

    /**
     * params only decides whether the event is sent; the attribute map stays empty.
     */
    public static void trackDropoffPageShow(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        trackEvent("map_didisix_dropoff_confirm_page_sw", attr);
    }

    public static void trackDropoffClearClick(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        attr.put("page_id", "dropoff_confirm");
        // The query is read from params.query, not from a method argument, so it reflects whatever
        // the params object holds when this is called.
        attr.put("query", params.query);
        trackEvent("map_didisix_dropoff_confirm_toclear_ck", attr);
    }

    public static void trackClearClick(SolmeLioParam params, String query) {
        if (null == params) {
            return;
        }
        // Only entrance_page_id, caller_id and page_id are put into this map.
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_toclear_ck", attr);
    }

    public static void trackSwitchCityClick(SolmeLioParam params, RpcCity
            city, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        attr.put("page_id", "dropoff_confirm");
        // fill_city_name is added only for a non-null city; the city id is not reported here.
        if (city != null) {
            attr.put("fill_city_name", city.name);
        }
        attr.put("is_drag_on", toDragFlag(isDragOn));
        trackEvent("map_didisix_dropoff_confirm_toswtcity_ck", attr);
    }

    /**
     * sugRank is sent under the key rank, srctag is fixed to "ud_recent", and no query is
     * attached, in contrast to trackSuggestListClick.
     */
    public static void trackRecommendListClick(SolmeLioParam params, int
            sugRank, long chooseTime, RpcPoi poi) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);

        if (poi != null && poi.isBaseInfoNotEmpty()) {
            attr.put("display_name", poi.base_info.displayname);
            attr.put("display_address", poi.base_info.address);
            attr.put("poi_id", poi.base_info.poi_id);
            attr.put("poi_lat", poi.base_info.lat);
            attr.put("poi_lng", poi.base_info.lng);
            attr.put("searchid", poi.searchId);
        }

        attr.put("rank", sugRank);
        attr.put("choose_time", chooseTime);
        attr.put("srctag", "ud_recent");
        // Same guarded tag and extend_info lookup as in trackSuggestListClick, with the same
        // first-tag-only rule.
        if (poi != null && poi.isBaseInfoNotEmpty()) {
            if (!EmptyUtils.isCollectionEmpty(poi.base_info.poi_tag)) {
                attr.put("tag_name", poi.base_info.poi_tag.get(0).name);
            }
            if (poi.extend_info != null) {
                attr.put("is_dropoff_confirm",
                        poi.extend_info.enableEnterConfirmDropOffPage);
            }
        }
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_torecomlst_ck", attr);
    }

    public static void trackConfirmIconClick(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        // page_id is set only when addressType equals 2; for any other value the event is sent
        // without a page_id key.
        if (params.addressType == 2) {
            attr.put("page_id", "indvdestination");
        }
        trackEvent("map_didisix_destconfirm_icon_ck", attr);
    }

    public static void trackDropoffConfirmClick(SolmeLioParam params,
                                                RpcPoi poi, String showName, String isDragOn) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("page_id", "dropoff_confirm");
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        // showName is always sent, even when null, while the confirm fields below depend on the
        // poi.
        attr.put("poi_display_name", showName);
        if (poi != null) {
            // The base-info fields and the card texts are checked independently, so either group
            // can appear without the other.
            if (poi.isBaseInfoNotEmpty()) {
                attr.put("poiid_confirm", poi.base_info.poi_id);
                attr.put("poi_display_name_confirm", poi.base_info.displayname);
                attr.put("lat", poi.base_info.lat);
                attr.put("lng", poi.base_info.lng);

            }
            if (poi.extend_info != null && poi.extend_info.dropOffCardInfo !=
                    null) {
                // A missing cardTop or cardBottom is reported as a single space " ", not as an
                // empty string or null.
                attr.put("card_top_text", poi.extend_info.dropOffCardInfo
                        .cardTop != null ? poi.extend_info.dropOffCardInfo.cardTop.content : " ");
                attr.put("card_bottom_text", poi.extend_info.dropOffCardInfo
                        .cardBottom != null ? poi.extend_info.dropOffCardInfo.cardBottom
                        .content : " ");
            }
        }
        // isDragOn is stored as passed, without toDragFlag, so "n" is sent as "n" here rather than
        // "0".
        attr.put("is_drag_on", isDragOn);
        // Reported straight to Omega, without the debug log
        Omega.trackEvent("map_didisix_dropoff_confirm_button_ck", attr);
    }

    public static void trackConfirmIconShow(SolmeLioParam params) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        // Same addressType rule as trackConfirmIconClick, but no passenger_id is attached.
        if (params.addressType == 2) {
            attr.put("page_id", "indvdestination");
        }
        trackEvent("map_didisix_destconfirm_icon_sw", attr);
    }

    /**
     * content is passed through unchanged; the show and click variants differ only in event key.
     */
    public static void trackBottomPickDestShow(SolmeLioParam params, String content) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        if (params.addressType == 2) {
            attr.put("page_id", "indvdestination");
        }
        attr.put("content", content);
        trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_sw", attr);
    }

    public static void trackPickDestClick(SolmeLioParam params, String content) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        UserInfoCallback userInfoCallback = params.getUserInfoCallback;
        if (userInfoCallback != null) {
            attr.put("passenger_id", userInfoCallback.getUid());
        }
        if (params.addressType == 2) {
            attr.put("page_id", "indvdestination");
        }
        attr.put("content", content);
        trackEvent("map_didisix_dropoff_confirm_bottom_pickdest_ck", attr);
    }

    /**
     * display_name is the fixed literal "home"; the address fields come from the RpcCommonPoi only
     * when it is non-null.
     */
    public static void trackHomeAddressClick(SolmeLioParam params, RpcCommonPoi homeAddress) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);

        attr.put("display_name", "home");
        if (homeAddress != null) {
            attr.put("display_address", homeAddress.address);
            attr.put("poi_id", homeAddress.poi_id);
            // RpcCommonPoi supplies longitude and latitude, which are reported under the same
            // poi_lng and poi_lat keys that the search trackers use.
            attr.put("poi_lng", homeAddress.longitude);
            attr.put("poi_lat", homeAddress.latitude);
        }
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_tohmaddr_ck", attr);
    }

    /**
     * Mirrors trackHomeAddressClick, with display_name fixed to "company" and its own event key.
     */
    public static void trackCompanyAddressClick(SolmeLioParam params, RpcCommonPoi companyAddress) {
        if (null == params) {
            return;
        }
        Map<String, Object> attr = new HashMap<>();
        attr.put("entrance_page_id", params.entrancePageId);
        attr.put("caller_id", params.callerId);
        attr.put("display_name", "company");
        if (companyAddress != null) {
            attr.put("display_address", companyAddress.address);
            attr.put("poi_id", companyAddress.poi_id);
            attr.put("poi_lng", companyAddress.longitude);
            attr.put("poi_lat", companyAddress.latitude);
        }
        attr.put("page_id", "indvdestination");
        trackEvent("didisix_destconfirm_towkaddr_ck", attr);
    }

    /**
     * Sends a bare event with a null attribute map; there is no params check, so it cannot be
     * suppressed by a null SolmeLioParam.
     */
    public static void trackSimpleEvent(String key) {
        trackEvent(key, null);
    }

    // "n" means dragging is off ("0"); anything else counts as on ("1")
    public static String toDragFlag(String isDragOn) {
        // The comparison is case-sensitive and null-tolerant: "N" and null both give "1".
        if ("n".equals(isDragOn)) {
            return "0";
        }
        return "1";
    }
}
