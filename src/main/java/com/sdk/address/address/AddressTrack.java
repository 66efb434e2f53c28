/*
 * Static helpers that turn address-page actions into analytics events, each building a key/value
 * map and sending it through trackEvent to Omega.trackEvent. Most methods read an AddressParam:
 * addressType picks the event name (1 is origin, 2 is dest in addressTypeName), productid and the
 * user callback add product, phone and passenger id, and currentAddress adds the user's
 * coordinates. No state is kept between calls. In most methods a null AddressParam returns without
 * sending, but the drop-off back and confirm-button events still send.
 */
package com.sdk.address.address;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.common.map.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.RpcPoiExtendInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;

import df0.UserInfoCallback;

import java.util.HashMap;
import java.util.Map;

public class AddressTrack {

    public static void trackWaypointSubmit() {
        trackSimpleEvent("gp_waypoint_submit_ck");
    }

    /**
     * Sends two events per click. The first is the city recommendation-list event when keyword is
     * empty, or the city suggestion-list event with keyword as query. The second is a short
     * kf_sug_cityItem_ck event with the raw addressType and page "sug". type_page is "rec" for an
     * empty currentCityName, else "sug".
     */
    public static void trackCityItemClick(AddressParam param, RpcCity city, String currentCityName, String keyword) {
        if (null == param) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productid", param.productid);
        UserInfoCallback userInfoCallback = param.getUserInfoCallback;
        if (userInfoCallback != null) {
            String phone = userInfoCallback.getPhone();
            // An empty phone is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
        }
        params.put("type_od", addressTypeName(param.addressType));
        params.put("type_page", TextUtils.isEmpty(currentCityName) ? "rec" : "sug");
        if (city != null) {
            params.put("content", city.name);
            params.put("city_id", city.cityId);
        }
        if (TextUtils.isEmpty(keyword)) {
            trackEvent("tone_p_x_adrs_cityreclst_ck", params);
        } else {
            params.put("query", keyword);
            trackEvent("tone_p_x_adrs_citysuglst_ck", params);
        }
        HashMap<String, Object> sync = new HashMap<>();
        sync.put("type", param.addressType);
        sync.put("page", "sug");
        trackEvent("kf_sug_cityItem_ck", sync);
    }

    /**
     * Passes a null map, so the event carries no parameters.
     */
    public static void trackSimpleEvent(String eventName) {
        trackEvent(eventName, null);
    }

    /**
     * A null param still sends the event, just with an empty map.
     */
    public static void trackDropoffConfirmBack(AddressParam param) {
        Map<String, Object> params = new HashMap<>();
        if (null != param) {
            if (null != param.getUserInfoCallback) {
                // Phone and uid are put as returned, even when empty, unlike the methods that skip
                // an empty phone.
                params.put("phone", param.getUserInfoCallback.getPhone());
                params.put("passenger_id", param.getUserInfoCallback.getUid());
            }
        }
        trackEvent("dropoff_confirm_back_ck", params);
    }

    /**
     * Every event in this class goes through this line.
     */
    public static void trackEvent(String eventName, Map<String, Object> params) {
        Omega.trackEvent(eventName, params);
    }

    public static void trackWaypointAdd() {
        trackSimpleEvent("gp_waypoint_add_ck");
    }

    /**
     * recommendSug is dereferenced without a check, so it must be non-null. The query key is
     * filled with the cityId argument. Only addressType 1 and 2 send; other types build the map
     * and drop it.
     */
    public static void trackSearchInput(AddressParam param, RpcRecSug recommendSug, String cityId, String respTime) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productid", param.productid);
        params.put("query", cityId);
        params.put("searchid", recommendSug.search_id);
        params.put("searchname", recommendSug.search_name);
        // User coordinates go in as strings, while POI coordinates elsewhere go in as their raw
        // values.
        if (param.currentAddress != null) {
            params.put("lng", String.valueOf(param.currentAddress.lng));
            params.put("lat", String.valueOf(param.currentAddress.lat));
        }
        params.put("resp_time", respTime);
        if (param.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromqryinput_ck", params);
        } else if (param.addressType == 2) {
            trackEvent("tone_p_x_adrs_toqryinput_ck", params);
        }
    }

    /**
     * info must be non-null because buildCommonPoiParams reads its fields directly; addressType
     * other than 1 or 2 sends nothing.
     */
    public static void trackCommonPoiClick(AddressParam param, RpcCommonPoi info) {
        if (null == param) {
            return;
        }
        HashMap<String, Object> params = buildCommonPoiParams(info);
        if (param.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromwkaddr_ck", params);
        } else if (param.addressType == 2) {
            trackEvent("tone_p_x_adrs_towkaddr_ck", params);
        }
    }

    public static void trackWaypointAddSwitch() {
        trackSimpleEvent("gp_waypoint_add_sw");
    }

    /**
     * Maps 1 to origin, 2 to dest, 3 to home and 4 to company; any other value, such as 0 or 5,
     * falls through to first_page.
     */
    public static String addressTypeName(int addressType) {
        if (addressType == 3) {
            return "home";
        } else if (addressType == 4) {
            return "company";
        }
        if (addressType == 1) {
            return "origin";
        } else if (addressType == 2) {
            return "dest";
        }
        return "first_page";
    }

    public static void trackReportType(int reportType) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("report_type", reportType);
        trackEvent("choose_report_type", params);
    }

    public static void trackHaveResult() {
        trackSimpleEvent("click_have_result");
    }

    /**
     * Returns early when param or poiBaseInfo is null. For addressType 1 or 2 an empty keyword
     * sends the recommendation-list event, otherwise the suggestion-list event with keyword as
     * query. The closing kf_sug_addrItem_ck event is sent for every addressType, even one that
     * sent no detailed event.
     */
    public static void trackSuggestionClick(AddressParam param,
                                            RpcPoiBaseInfo poiBaseInfo,
                                            String keyword, String rank,
                                            String rankSub, RpcRecSug.SearchInfo searchInfo) {
        if (param == null || poiBaseInfo == null) {
            return;
        }
        RpcPoiBaseInfo current = param.currentAddress;
        Map<String, Object> tmpParams = new HashMap<>();
        tmpParams.put("productid", param.productid);
        if (param.getUserInfoCallback != null) {
            String phone = param.getUserInfoCallback.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                tmpParams.put("phone", phone);
            }
            // passenger_id is added even when the phone was skipped for being empty.
            tmpParams.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        tmpParams.put("content", poiBaseInfo.displayname);
        tmpParams.put("rank", rank);
        tmpParams.put("rank_sub", rankSub);
        tmpParams.put("uid", poiBaseInfo.poi_id);
        tmpParams.put("address", poiBaseInfo.address);
        tmpParams.put("poi_lng", poiBaseInfo.lng);
        tmpParams.put("poi_lat", poiBaseInfo.lat);

        if (current != null) {
            tmpParams.put("lng", String.valueOf(current.lng));
            tmpParams.put("lat", String.valueOf(current.lat));
        }
        tmpParams.put("srctag", poiBaseInfo.srctag);
        // searchInfo is optional; without it the searchid and searchname keys are absent.
        if (searchInfo != null) {
            tmpParams.put("searchid", searchInfo.search_id);
            tmpParams.put("searchname", searchInfo.search_name);
        }
        if (param.addressType == 1) {
            if (TextUtils.isEmpty(keyword)) {
                trackEvent("tone_p_x_adrs_fromrecomlst_ck", tmpParams);
            } else {
                tmpParams.put("query", keyword);
                trackEvent("tone_p_x_sug_fromsuglst_ck", tmpParams);
            }
        } else if (param.addressType == 2) {
            if (TextUtils.isEmpty(keyword)) {
                trackEvent("tone_p_x_adrs_torecomlst_ck", tmpParams);
            } else {
                tmpParams.put("query", keyword);
                // Only in the destination suggestion case, and only from the first tag: an empty
                // tag list or a blank first name adds no tag_name.
                if (!CollectionUtil.isEmpty(poiBaseInfo.poi_tag) && !TextUtils.isEmpty(poiBaseInfo.poi_tag.get(0).name)) {
                    tmpParams.put("tag_name", poiBaseInfo.poi_tag.get(0).name);
                }

                trackEvent("tone_p_x_sug_tosuglst_ck", tmpParams);
            }
        }
        HashMap<String, Object> sync = new HashMap<>();
        sync.put("type", param.addressType);
        sync.put("page", "sug");
        trackEvent("kf_sug_addrItem_ck", sync);
    }

    /**
     * Reads a SolmeLioParam and uses the key product_id. entrance is 0 for addressType 1, 1 for
     * addressType 2 and -1 otherwise; for example addressType 3 sends entrance -1.
     */
    public static void trackFavoritePoiClick(SolmeLioParam param) {
        if (null == param) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", param.productid);

        int pageType = -1;
        if (param.addressType == 1) {
            pageType = 0;
        } else if (param.addressType == 2) {
            pageType = 1;
        }
        params.put("entrance", pageType);
        trackEvent("map_pt_sug_favoritepoi_ck", params);
    }

    public static void trackNoResult() {
        trackSimpleEvent("click_no_result");
    }

    public static void trackWaypointDelete() {
        trackSimpleEvent("gp_waypoint_delete_ck");
    }

    /**
     * Builds a fresh map on each call with the POI id as uid, display name as content, the address
     * and raw longitude and latitude; a null info throws NullPointerException.
     */
    public static HashMap<String, Object> buildCommonPoiParams(RpcCommonPoi info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", info.poi_id);
        params.put("content", info.displayName);
        params.put("address", info.address);
        params.put("poi_lng", info.longitude);
        params.put("poi_lat", info.latitude);
        return params;
    }

    /**
     * currentCityName chooses the event family: empty sends the adrs cancel event, non-empty the
     * sug one. Types other than 1 and 2 send nothing.
     */
    public static void trackAddressCancel(AddressParam param, String currentCityName) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productid", param.productid);
        if (param.getUserInfoCallback != null) {
            String phone = param.getUserInfoCallback.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                params.put("phone", phone);
            }
        }
        if (param.addressType == 1) {
            if (TextUtils.isEmpty(currentCityName)) {
                trackEvent("tone_p_x_adrs_fromaddrcancl_ck", params);
            } else {
                trackEvent("tone_p_x_sug_fromaddrcancl_ck", params);
            }
        } else if (param.addressType == 2) {
            if (TextUtils.isEmpty(currentCityName)) {
                trackEvent("tone_p_x_adrs_toaddrcancl_ck", params);
            } else {
                trackEvent("tone_p_x_sug_toaddrcancl_ck", params);
            }
        }
    }

    public static void trackMapReportSugClick(int buttonType) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_type", buttonType);
        trackEvent("map_report_SUG_ck", params);
    }

    public static void trackRegoFailed(AddressParam param, LatLng pin) {
        if (null == param) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            params.put("phone", param.getUserInfoCallback.getPhone());
            params.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        // Pin coordinates are optional; a null pin sends only the user fields.
        if (pin != null) {
            params.put("rego_lat", pin.latitude);
            params.put("rego_lng ", pin.longitude);
        }

        trackEvent("drop_off_rego_failed", params);
    }

    public static void trackChoosePoiReport(String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("poi_id", uid);
        trackEvent("choose_report_poi", params);
    }

    /**
     * type_page is "rec" when currentCityName is empty and "sug" otherwise, the same rule as the
     * city item and query events.
     */
    public static void trackCitySwitch(AddressParam param, String currentCityName) {
        if (null == param) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", addressTypeName(param.addressType));
        params.put("type_page", TextUtils.isEmpty(currentCityName) ? "rec" : "sug");
        trackEvent("tone_p_x_adrs_swtcity_ck", params);
    }

    /**
     * Sends the raw addressType number, not its name from addressTypeName.
     */
    public static void trackSugPageSwitch(AddressParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", param.addressType);
        params.put("page", "sug");
        trackEvent("kf_sug_pg_sw", params);
    }

    public static void trackClearQuery(AddressParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", addressTypeName(param.addressType));
        trackEvent("tone_p_x_adrs_toclearquery_ck", params);
    }

    /**
     * Null ids become empty strings, so both keys are always present. The click version below
     * sends the same parameters under the _ck name.
     */
    public static void trackPoiReportEntranceSwitch(@Nullable String passengerId, @Nullable String search_id, int submitType, int entranceType) {
        if (passengerId == null) {
            passengerId = "";
        }
        if (search_id == null) {
            search_id = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("passenger_id", passengerId);
        params.put("search_id", search_id);
        params.put("location_type", submitType);
        params.put("page_type", entranceType);
        trackEvent("map_kf_poi_report_entrance_sw", params);
    }

    /**
     * Like trackSearchInput but without productid or query; recommendSug must also be non-null
     * here.
     */
    public static void trackRecommendInput(AddressParam param, RpcRecSug recommendSug, String respTime) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("searchid", recommendSug.search_id);
        params.put("searchname", recommendSug.search_name);
        if (param.currentAddress != null) {
            params.put("lng", String.valueOf(param.currentAddress.lng));
            params.put("lat", String.valueOf(param.currentAddress.lat));
        }
        params.put("resp_time", respTime);
        if (param.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromrecominput_ck", params);
        } else if (param.addressType == 2) {
            trackEvent("tone_p_x_adrs_torecominput_ck", params);
        }
    }

    /**
     * type must be non-null; its toString gives the constant name, for example no_result. isSearch
     * picks the sug error event over the rec one.
     */
    public static void trackError(AddressParam param, boolean isSearch, ErrorType type) {
        if (param == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", addressTypeName(param.addressType));
        params.put("type_error", type.toString());
        trackEvent(isSearch ? "tone_p_sug_error" : "tone_p_rec_error", params);
    }

    /**
     * Same shape as trackCommonPoiClick, but with the home-address event names.
     */
    public static void trackHomeCompanyClick(AddressParam param, RpcCommonPoi info) {
        if (null == param) {
            return;
        }
        HashMap<String, Object> params = buildCommonPoiParams(info);
        if (param.addressType == 1) {
            trackEvent("tone_p_x_adrs_fromhmaddr_ck", params);
        } else if (param.addressType == 2) {
            trackEvent("tone_p_x_adrs_tohmaddr_ck", params);
        }
    }

    /**
     * isShow only chooses the show or quit event name; the parameters are the same either way.
     */
    public static void trackDropoffConfirmSwitch(AddressParam param, boolean isShow) {
        if (null == param) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            params.put("phone", param.getUserInfoCallback.getPhone());
            params.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        trackEvent(isShow ? "pas_dropoff_confirm_sw" : "pas_dropoff_confirm_quit", params);
    }

    /**
     * currentCityName is fixed to empty, so type_page is always "rec". It sends the same event as
     * trackCitySwitch with type_od fixed to first_page.
     */
    public static void trackCitySwitchFirstPage() {
        String currentCityName = "";
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", "first_page");
        params.put("type_page", TextUtils.isEmpty(currentCityName) ? "rec" : "sug");
        trackEvent("tone_p_x_adrs_swtcity_ck", params);
    }

    public static void trackCityQueryInput(AddressParam param, String currentCityName, String keyword) {
        if (null == param) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_od", addressTypeName(param.addressType));
        params.put("type_page", TextUtils.isEmpty(currentCityName) ? "rec" : "sug");
        params.put("query", keyword);
        trackEvent("tone_p_x_adrs_cityqryinput_ck", params);
    }

    public static void trackMapReportSugSwitch(int buttonType) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_type", buttonType);
        trackEvent("map_report_SUG_sw", params);
    }

    public static void trackPoiReportEntrance(@Nullable String passengerId, @Nullable String search_id, int submitType, int entranceType) {
        if (passengerId == null) {
            passengerId = "";
        }
        if (search_id == null) {
            search_id = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("passenger_id", passengerId);
        params.put("search_id", search_id);
        params.put("location_type", submitType);
        params.put("page_type", entranceType);
        trackEvent("map_kf_poi_report_entrance_ck", params);
    }

    /**
     * show is sent as given under dropoff_up_side_desc, with no null or empty check.
     */
    public static void trackDropoffUpSide(AddressParam param, String show) {
        if (null == param) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            params.put("phone", param.getUserInfoCallback.getPhone());
            params.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        params.put("dropoff_up_side_desc", show);

        trackEvent("dropoff_up_side_sw", params);

    }

    /**
     * Sends even with a null param. The confirmed POI id and name are added only when
     * mDropoffPoiInfo is non-null and isValid() holds. The card top and bottom texts are read from
     * its extend_info whether or not it is valid. The suggestion POI adds only its display name.
     */
    public static void trackDropoffConfirmButton(AddressParam param, RpcPoi mDropoffPoiInfo, RpcPoi mSugPoi) {
        Map<String, Object> params = new HashMap<>();
        if (null != param) {
            if (param.getUserInfoCallback != null) {
                params.put("phone", param.getUserInfoCallback.getPhone());
                params.put("passenger_id", param.getUserInfoCallback.getUid());
            }
        }

        if (mDropoffPoiInfo != null && mDropoffPoiInfo.isValid()) {
            params.put("poiid_confirm", mDropoffPoiInfo.base_info.poi_id);
            params.put("poi_display_name_confirm", mDropoffPoiInfo.base_info.displayname);
        }
        RpcPoiExtendInfo extend_info = mDropoffPoiInfo != null ? mDropoffPoiInfo.extend_info : null;
        if (extend_info != null) {
            StartBottomCardInfo cardInfo = extend_info.dropOffCardInfo;
            if (cardInfo != null) {
                ContentAndColor cardTop = cardInfo.cardTop;
                if (cardTop != null) {
                    params.put("card_top_text", cardTop.content);
                }
                ContentAndColor cardBottom = cardInfo.cardBottom;
                if (cardBottom != null) {
                    params.put("card_bottom_text", cardBottom.content);
                }
            }
        }

        if (mSugPoi != null && mSugPoi.isValid()) {
            params.put("poi_display_name", mSugPoi.base_info.displayname);
        }
        trackEvent("dropoff_confirm_button_ck", params);
    }

    /**
     * On quit (isShow false) the param's query text is added; on show it is left out.
     */
    public static void trackDestinationSwitch(AddressParam param, boolean isShow) {
        if (null == param) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (param.getUserInfoCallback != null) {
            params.put("phone", param.getUserInfoCallback.getPhone());
            params.put("passenger_id", param.getUserInfoCallback.getUid());
        }
        if (!isShow) {
            params.put("query", param.query);
        }
        trackEvent(isShow ? "pas_destination_sw" : "pas_destination_quit", params);
    }

    /**
     * trackError sends these constant names verbatim as type_error, so renaming one changes the
     * reported value.
     */
    public enum ErrorType {
        /**
         * 查询无结果
         */
        no_result,
        /**
         * 网络异常
         */
        network_abnormal,
        /**
         * 服务异常（接口异常）
         */
        service_abnormal
    }
}
