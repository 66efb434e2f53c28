/*
 * Converts POI data between the recommendation model and the common-address model.
 * buildCommonAddresses and buildCommonAddressesFromContext take the home and company POIs of an
 * RpcRecSug, convert each through toCommonPoi, and add them home first, then company, to a new
 * RpcCommon with errno 0. toRpcPoi maps an RpcCommonPoi back to an RpcPoi. The name and type
 * fields set by the builders are not carried back.
 */
package com.sdk.address.util;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.fastframe.AddressResourceProvider;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

public class CommonAddressConverter {

    /**
     * Name strings come from the resource provider. Home is tagged type 3 and company type 4. A
     * missing POI is left out rather than added empty, so the list has zero, one or two entries.
     * poi must be non-null.
     */
    public static RpcCommon buildCommonAddresses(AddressResourceProvider addressResProvider,
                                                 RpcRecSug poi) {
        RpcCommon common = new RpcCommon();
        common.errno = 0;
        common.commonAddresses = new ArrayList<>();
        RpcCommonPoi home = toCommonPoi(poi.home_poi);
        if (home != null) {
            home.name = addressResProvider.getString(R.string.poi_one_address_home_param);
            home.type = 3;
            // The search id from the whole result replaces the per-POI searchId that toCommonPoi
            // copied.
            home.searchId = poi.search_id;
            common.commonAddresses.add(home);
        }
        RpcCommonPoi company = toCommonPoi(poi.company_poi);
        if (company != null) {
            company.name = addressResProvider.getString(R.string.poi_one_address_company_param);
            company.type = 4;
            company.searchId = poi.search_id;
            common.commonAddresses.add(company);
        }
        return common;
    }

    /**
     * Null when addr or its base_info is null. Otherwise it copies names, address, coordinates,
     * city, ids, country and source tag, and leaves name and type for the caller.
     */
    public static RpcCommonPoi toCommonPoi(RpcPoi addr) {
        if (addr == null || addr.base_info == null) {
            return null;
        }
        RpcCommonPoi poi = new RpcCommonPoi();
        poi.displayName = addr.base_info.displayname;
        poi.address = addr.base_info.address;
        poi.addressDetail = addr.base_info.addressAll;
        poi.latitude = addr.base_info.lat;
        poi.longitude = addr.base_info.lng;
        poi.cityId = addr.base_info.city_id;
        poi.cityName = addr.base_info.city_name;
        poi.poi_id = addr.base_info.poi_id;
        poi.countryID = addr.base_info.countryId;
        poi.countryCode = addr.base_info.countryCode;
        poi.searchId = addr.searchId;
        poi.srcTag = addr.base_info.srctag;
        return poi;
    }

    /**
     * Same as buildCommonAddresses but reads names from a Context and does not assign type, so
     * each entry keeps RpcCommonPoi's default type.
     */
    public static RpcCommon buildCommonAddressesFromContext(Context context, RpcRecSug poi) {
        RpcCommon common = new RpcCommon();
        common.errno = 0;
        common.commonAddresses = new ArrayList<>();
        RpcCommonPoi home = toCommonPoi(poi.home_poi);
        if (home != null) {
            home.name = context.getString(R.string.poi_one_address_home_param);
            home.searchId = poi.search_id;
            common.commonAddresses.add(home);
        }
        RpcCommonPoi company = toCommonPoi(poi.company_poi);
        if (company != null) {
            company.name = context.getString(R.string.poi_one_address_company_param);
            company.searchId = poi.search_id;
            common.commonAddresses.add(company);
        }
        return common;
    }

    /**
     * Reverses toCommonPoi into a fresh RpcPoi and base_info. A null input gives null.
     */
    public static RpcPoi toRpcPoi(RpcCommonPoi addr) {
        if (addr == null) {
            return null;
        }
        RpcPoi rpcPoi = new RpcPoi();
        rpcPoi.base_info = new RpcPoiBaseInfo();
        rpcPoi.base_info.displayname = addr.displayName;
        rpcPoi.base_info.address = addr.address;
        rpcPoi.base_info.addressAll = addr.addressDetail;
        rpcPoi.base_info.lat = addr.latitude;
        rpcPoi.base_info.lng = addr.longitude;
        rpcPoi.base_info.city_name = addr.cityName;
        rpcPoi.base_info.city_id = addr.cityId;
        rpcPoi.base_info.poi_id = addr.poi_id;
        rpcPoi.base_info.countryId = addr.countryID;
        rpcPoi.base_info.countryCode = addr.countryCode;
        rpcPoi.searchId = addr.searchId;
        rpcPoi.base_info.srctag = addr.srcTag;
        return rpcPoi;
    }
}
