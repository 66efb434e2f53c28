/*
 * Static helpers for the address SDK. They convert coordinate-system codes to names and back, read
 * the screen size, and convert POIs in both directions between the network model RpcPoi and the
 * stored PoiDataBaseEntity. They also compare cities and recommendation results, measure distances
 * and throttle clicks. The list converters call the single-item converters and skip null or
 * invalid entries. isClickIntervalElapsed keeps its timestamp in a public static field, so every
 * caller shares one throttle window.
 */
package com.sdk.address.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;
import poi.data.PoiDataBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressMapUtils {

    /**
     * Maps a numeric coordinate-system code to its name: 1 gives "bd09", 2 gives "gcj02" and 3
     * gives "wgs84". Any other code, such as 0 or 7, falls back to "gcj02".
     */
    public static String vendorCodeToName(int type) {
        switch (type) {
            case 1: return "bd09";
            case 2: return "gcj02";
            case 3: return "wgs84";
            default: return "gcj02";
        }
    }

    /**
     * Reverses vendorCodeToName with case-sensitive matching. Null, empty or unknown names such as
     * "WGS84" all give 2, so an unknown code like 7 becomes "gcj02" and then 2, not 7.
     */
    public static int vendorNameToCode(String type) {
        if (TextUtils.isEmpty(type)) {
            return 2;
        }
        switch (type) {
            case "wgs84": return 3;
            case "gcj02": return 2;
            case "bd09": return 1;
            default: return 2;
        }
    }

    public static boolean getBooleanDefault(String key, boolean defVal) {
        return false;
    }

    /**
     * Width in pixels of the default display, read through the window service. The context is
     * passed straight to the service lookup with no null check, unlike isLargeScreen.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * True only when both sides are strictly above the thresholds. A 1080x1920 display passes,
     * while 720x1280 fails because 720 is not above 750. A null context returns false instead of
     * throwing.
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return (dm.heightPixels > 1000) && (dm.widthPixels > 750);
    }

    public static final String EFFECTIVE_TIME_KEY = "effective_time";
    public static final String EFFECTIVE_DISTANCE_KEY = "effective_distance";

    public static final String EFFECTIVE_TIME_LIMIT_KEY = "android_startpoint_effective_time_limit";
    public static final String FIRST_PAGE_VIEW_LEVEL_KEY = "android_map_firstpage_viewlevel";

    public static final String START_POINT_DISTANCE_KEY = "android_startpoint_effective_distance";
    public static final String DEFAULT_LEVEL_KEY = "default_level";

    public static final float DEFAULT_MAP_LEVEL = 17f;

    /**
     * 300000 ms is five minutes.
     */
    public static final int DEFAULT_EFFECTIVE_TIME_LIMIT_MS = 300000;
    public static final int DEFAULT_RETRY_COUNT = 30;

    /**
     * Shared by every caller of isClickIntervalElapsed. It starts at 0, so the first call sees a
     * gap of the whole epoch time and passes.
     */
    public static long lastClickTimeMs = 0;
    public static final int MIN_CLICK_INTERVAL_MS = 1000;

    /**
     * Builds a new RpcPoi whose base_info copies the entity's city, address, name, coordinate and
     * id fields. The entity's time, cache city id, data type and language are not carried over. A
     * null entity gives null.
     */
    public static RpcPoi toRpcPoi(PoiDataBaseEntity poiEntity) {
        if (poiEntity == null) {
            return null;
        }
        RpcPoi rpcPoi = new RpcPoi();
        RpcPoiBaseInfo rpcPoiBaseInfo = new RpcPoiBaseInfo();
        rpcPoiBaseInfo.city_id = poiEntity.getCityId();
        rpcPoiBaseInfo.city_name = poiEntity.getCityName();
        rpcPoiBaseInfo.address = poiEntity.getAddress();
        rpcPoiBaseInfo.addressAll = poiEntity.getAddressAll();
        rpcPoiBaseInfo.displayname = poiEntity.getDisplayName();
        rpcPoiBaseInfo.fullname = poiEntity.getFullName();
        // Every POI converted here gets this same source tag, whatever tag it had before it was
        // stored.
        rpcPoiBaseInfo.srctag = "android_recsug_na_cache_default";
        rpcPoiBaseInfo.lat = poiEntity.getLat();
        rpcPoiBaseInfo.lng = poiEntity.getLng();
        rpcPoiBaseInfo.coordinate_type = poiEntity.getCoordinateType();
        rpcPoiBaseInfo.poi_id = poiEntity.getPoiId();

        rpcPoi.searchId = poiEntity.getSearchId();
        rpcPoi.base_info = rpcPoiBaseInfo;
        return rpcPoi;
    }

    /**
     * Returns null when the POI is null or fails isBaseInfoValid, so base_info is only read after
     * that check passes. The time, cityId, dataType and lang arguments are stamped onto the entity
     * next to the copied POI fields.
     */
    public static PoiDataBaseEntity toPoiDataBaseEntity(RpcPoi rpcPoi, long time, String cityId, int dataType, String lang) {
        if (rpcPoi == null || !rpcPoi.isBaseInfoValid()) {
            return null;
        }
        PoiDataBaseEntity poiDataBaseEntity = new PoiDataBaseEntity();
        poiDataBaseEntity.setTime(time);
        poiDataBaseEntity.setCityId(rpcPoi.base_info.city_id);
        poiDataBaseEntity.setCityName(rpcPoi.base_info.city_name);
        poiDataBaseEntity.setAddress(rpcPoi.base_info.address);
        poiDataBaseEntity.setAddressAll(rpcPoi.base_info.addressAll);
        poiDataBaseEntity.setDisplayName(rpcPoi.base_info.displayname);
        poiDataBaseEntity.setFullName(rpcPoi.base_info.fullname);
        poiDataBaseEntity.setLat(rpcPoi.base_info.lat);
        poiDataBaseEntity.setLng(rpcPoi.base_info.lng);
        poiDataBaseEntity.setCoordinateType(rpcPoi.base_info.coordinate_type);
        poiDataBaseEntity.setPoiId(rpcPoi.base_info.poi_id);

        // The caller's cityId is stored as the cache city id, separate from the POI's own city_id
        // set above, so the two can differ.
        poiDataBaseEntity.setCacheCityId(cityId);
        poiDataBaseEntity.setDataType(dataType);
        poiDataBaseEntity.setLang(lang);

        return poiDataBaseEntity;
    }

    /**
     * Always returns a new list, never null. A null or empty input gives an empty list, and null
     * or invalid entries are dropped, so three inputs with one invalid entry give two entities in
     * the original order.
     */
    public static List<PoiDataBaseEntity> toPoiDataBaseList(List<RpcPoi> poiAddressList, long time, String cityId, int dataType, String lang) {
        List<PoiDataBaseEntity> poiDataBaseEntities = new ArrayList<>();
        if (CollectionUtil.isEmpty(poiAddressList)) {
            return poiDataBaseEntities;
        }
        for (RpcPoi poiAddress : poiAddressList) {
            // Uses the same check that toPoiDataBaseEntity applies, so its null return does not
            // reach the list.
            if (poiAddress != null && poiAddress.isBaseInfoValid()) {
                poiDataBaseEntities.add(AddressMapUtils.toPoiDataBaseEntity(poiAddress, time, cityId, dataType, lang));
            }
        }
        return poiDataBaseEntities;
    }

    /**
     * Converts each non-null entity in order and skips nulls. A null or empty input yields an
     * empty list.
     */
    public static List<RpcPoi> toRpcPoiList(List<PoiDataBaseEntity> poiDataBaseList) {
        List<RpcPoi> rpcPois = new ArrayList<>();
        if (CollectionUtil.isEmpty(poiDataBaseList)) {
            return rpcPois;
        }
        for (PoiDataBaseEntity poiDataBaseEntity : poiDataBaseList) {
            if (poiDataBaseEntity != null) {
                rpcPois.add(AddressMapUtils.toRpcPoi(poiDataBaseEntity));
            }
        }
        return rpcPois;
    }

    /**
     * Closes the soft keyboard attached to v's window. It does nothing when either argument is
     * null.
     */
    public static void hideSoftInput(Context context, View v) {
        if (context == null || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context, Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Rescales the bitmap by density / 3, so a density of 3 leaves it untouched. For example, at
     * density 2 the scale is 0.667 and a 90x90 bitmap becomes 60x60. A null context returns the
     * input unchanged. The bitmap must be non-null whenever the scale differs from 1.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap) {
        if (context == null) {
            return bitmap;
        }
        float densityDPI = context.getResources().getDisplayMetrics().density;
        // scale relative to a density of 3
        float scale = densityDPI / 3;
        // Float.compare against 1 skips the resize only when the scale is exactly 1.
        if (Float.compare(scale, 1) != 0) {
            bitmap = com.didi.sdk.util.BitmapUtil.resizeBitmap(bitmap, bitmap.getWidth() * scale, bitmap.getHeight() * scale,
                    ImageView.ScaleType.CENTER_CROP, true);
        }
        return bitmap;
    }

    /**
     * Compares cities by cityId alone and ignores names. Two nulls count as the same city, and one
     * null against a non-null does not.
     */
    public static boolean isSameCity(RpcCity firstCity, RpcCity secondCity) {
        if (firstCity != null && secondCity != null) {
            return firstCity.cityId == secondCity.cityId;
        } else {
            return firstCity == null && secondCity == null;
        }
    }

    /**
     * True for a null result, an empty result list, or a first entry that fails isBaseInfoValid.
     * Only the first entry is examined, so valid later entries do not make the result non-empty.
     */
    public static boolean isRecSugEmpty(RpcRecSug content) {
        if (content == null || CollectionUtil.isEmpty(content.result)
                || CollectionUtil.isEmpty(content.result) || !content.result.get(0).isBaseInfoValid()) {
            return true;
        }
        return false;
    }

    public static String getCoordinateTypeName(MapVendor vendor) {
        // Google maps use "wgs84", and every other vendor, including null, gets "gcj02".
        return vendor == MapVendor.GOOGLE ? "wgs84" : "gcj02";
    }

    /**
     * Distance in meters from Location.distanceBetween, which writes into result[0]. Both points
     * must be non-null.
     */
    public static double calcDistance(LatLng p1, LatLng p2) {
        float result[] = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, result);
        return result[0];
    }

    /**
     * Uses wall-clock time, and the gap must be at least 1000 ms.
     */
    public static boolean isClickIntervalElapsed() {
        long curTimeMs = System.currentTimeMillis();
        boolean ret = false;
        if (curTimeMs - lastClickTimeMs >= MIN_CLICK_INTERVAL_MS) {
            ret = true;
        }
        // The timestamp is updated on every call, including rejected ones. With calls at 0, 1500,
        // 2100 and 2800 ms, the last two both return false, because each is measured from the
        // previous call and not the last accepted one.
        lastClickTimeMs = curTimeMs;
        return ret;
    }

    public static boolean isNewCityListEnabled() {
        // Reads the remote toggle on each call. Nothing is cached here.
        IToggle testToggle = Apollo.getToggle("map_new_city_list_page");
        return testToggle.allow();
    }

}
