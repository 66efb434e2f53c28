/*
 * Shared helpers for the address pages. They include validators that throw AddressException on the
 * first missing AddressParam field and a builder that adds common request fields to a map. There
 * are also screen, density and keyboard helpers, converters between RpcCity and RpcPoiBaseInfo,
 * scans over point-pair lists and a click throttle. channelId is read once when the class loads
 * and is reused by every buildCommonParams call. The throttle state lastClickTime is a static
 * field, so all callers share one window.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

public class AddressUtils {

    /**
     * Set by the static block when the class is initialised. buildCommonParams sends it as the
     * "channel" value.
     */
    public static String channelId;

    static {
        channelId = SystemUtil.getChannelId();
    }

    /**
     * Throws only on a null param and inspects none of its fields. checkParamNotNull below does
     * the same.
     */
    public static void checkParamPresent(AddressParam address) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void checkParamNotNull(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void checkParamNoOp(AddressParam param) {
    }

    /**
     * Checks run in a fixed order (null param, then token, then mapType), and the message of the
     * first failed check is thrown. getUserInfoCallback must be set, because it is dereferenced
     * without a null check.
     */
    public static void checkTokenAndMapType(AddressParam address) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(address.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(address.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
    }

    /**
     * Fills the given map in place and returns it, or creates a new map when params is null. Keys
     * already present with the same names are overwritten.
     */
    public static HashMap<String, Object> buildCommonParams(Context context, HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // appversion and model are added only when a context is given. The remaining keys are
        // always set.
        if (context != null) {
            params.put("appversion", appinfo.AppInfoUtil.getAppVersion(context.getApplicationContext()));
            params.put("model", appinfo.AppInfoUtil.getModel(context.getApplicationContext()));
        }
        params.put("channel", channelId);
        params.put("datatype", 1);
        // The timestamp is taken at build time, so a map reused across requests keeps its old time
        // until it is rebuilt.
        params.put("time", System.currentTimeMillis());
        params.put("lang", env.AppEnvironment.getInstance().getLanguage());
        return params;
    }

    /**
     * Requires sdkMapType and mapType to be non-empty and targetAddress to be present, checked in
     * that order. The token is not checked here.
     */
    public static void checkMapTypeAndTarget(AddressParam address) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(address.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(address.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (address.targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
    }

    /**
     * Same null and token checks as checkTokenAndMapType, followed by a non-empty addressName
     * instead of mapType.
     */
    public static void checkTokenAndAddressName(AddressParam address, String addressName) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(address.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressName)) {
            throw new AddressException("addressName is null");
        }
    }

    /**
     * Keeps only chars from 32 to 126, the printable ASCII range, and drops control characters and
     * anything non-ASCII. For example, "a\tb" plus a CJK character gives "ab". A null str throws.
     */
    public static String filterPrintableChars(String str) {
        char[] chars = str.toCharArray();
        // buf is sized to the input because at most every char is kept. size counts the kept
        // chars, and only that prefix becomes the result.
        char[] buf = new char[chars.length];
        int size = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 31 && chars[i] < 127) {
                buf[size] = chars[i];
                size++;
            }
        }
        return new String(buf, 0, size);
    }

    /**
     * Validates in order: param, token, mapType, addressType, then the address itself. Any
     * addressType other than 3 or 4 is rejected before the address is looked at.
     */
    public static void checkHomeOrCompanyParam(AddressParam param, RpcPoi address) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        // 3: home, 4: company
        if (param.addressType != 3
                && param.addressType != 4) {
            throw new AddressException("AddressParam.addressType illegal" +
                    "(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }
        if (address == null) {
            throw new AddressException("Address is null");
        }
    }

    /**
     * Holds the elapsedRealtime of the last accepted click for isRapidRepeatClick, so it is not
     * comparable with wall-clock values.
     */
    public static long lastClickTime;

    /**
     * 判断是否是大屏
     */
    public static boolean isLargeScreen(Context context) {
        // Same strict thresholds as AddressMapUtils.isLargeScreen: both the height must be above
        // 1000 px and the width above 750 px.
        boolean isLarge = false;
        if (context == null) {
            return isLarge;
        }

        WindowManager windowManager = (WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        if (dm.heightPixels > 1000 // px
                && dm.widthPixels > 750) { // px
            isLarge = true;
        } else {
            isLarge = false;
        }

        return isLarge;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results half up. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // No rounding term here, so the result is truncated: 28 px at density 2.75 is 10.18 and
        // gives 10 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    /**
     * 切割城市后缀
     */
    public static String trimCitySuffix(Context mContext, CharSequence cityName) {
        // Removes the last character when it equals the poi_one_address_city resource and the name
        // is longer than two characters, so a two-character name keeps its suffix. Null or empty
        // input returns "". The context must be non-null whenever the name is not empty.
        if (!TextUtils.isEmpty(cityName)) {
            CharSequence lastChar = cityName.subSequence(cityName.length() - 1, cityName.length());
            // lastChar is a single character, so only a one-character resource string can ever
            // match.
            if (mContext.getResources().getString(R.string.poi_one_address_city).equals(lastChar) && cityName.length() > 2) {
                cityName = cityName.subSequence(0, cityName.length() - 1);
            }
         return cityName.toString();
        }
        return "";
    }

    /**
     * Returns null unless the POI has a non-empty city_name and a non-zero city_id. mPoi itself
     * must be non-null.
     */
    public static RpcCity convertPoiInfoToCity(RpcPoiBaseInfo mPoi) {
        RpcCity city = null;
        if (!TextUtils.isEmpty(mPoi.city_name) &&
                mPoi.city_id != 0) {

            city = new RpcCity();
            city.cityId = mPoi.city_id;
            city.name = mPoi.city_name;
            // The coordinates are narrowed from double to float, so the city keeps less precision
            // than the POI.
            city.lat = (float) mPoi.lat;
            city.lng = (float) mPoi.lng;
        }
        return city;
    }

    /**
     * Null city gives null. Otherwise the name is passed through trimCitySuffix, so the POI's
     * city_name can be one character shorter than city.name.
     */
    public static RpcPoiBaseInfo convertCityToPoiInfo(RpcCity city, Context ctx) {
        RpcPoiBaseInfo poiInfo = null;
        if (city != null) {
            poiInfo = new RpcPoiBaseInfo();
            poiInfo.city_name = trimCitySuffix(ctx, city.name);
            poiInfo.city_id = city.cityId;
            poiInfo.lat = city.lat;
            poiInfo.lng = city.lng;
        }
        return poiInfo;
    }

    /**
     * 判断地址选择第一项是否被选择
     */
    public static SolmeLioPointPair findDeparturePair(ArrayList<SolmeLioPointPair> solmeLioPointPairs) {
        // Returns the first pair with addressType 1 and a non-null rpcPoi, or null when there is
        // none. Null entries are skipped, but the list itself must be non-null.
        SolmeLioPointPair departurePair = null;

        for (int i = 0; i < solmeLioPointPairs.size(); i++) {
            SolmeLioPointPair groupInfo = solmeLioPointPairs.get(i);
            if (groupInfo != null && groupInfo.addressType == 1
                    && groupInfo.rpcPoi != null) {
                departurePair = groupInfo;
                break;
            }
        }
        return departurePair;
    }

    /**
     * 判断地址选择第二项是否被选择
     */
    public static boolean hasAddressTypeTwoPair(ArrayList<SolmeLioPointPair> solmeLioPointPairs) {
        // Same scan as findDeparturePair but for addressType 2, and it reports only whether such a
        // pair exists.
        boolean selected = false;
        for (int i = 0; i < solmeLioPointPairs.size(); i++) {
            SolmeLioPointPair groupInfo = solmeLioPointPairs.get(i);
            if (groupInfo != null && groupInfo.addressType == 2
                    && groupInfo.rpcPoi != null) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Whether a recommendation has nothing to show (see AddressMapUtils.isRecSugEmpty).
     */
    public static boolean isSugEmpty(RpcRecSug recSug) {
        return AddressMapUtils.isRecSugEmpty(recSug);
    }

    /**
     * 两个城市是否相同
     */
    public static boolean isSameCity(RpcCity city, RpcCity mLastCity) {
        // Stricter than AddressMapUtils.isSameCity: both cityId and name, compared ignoring case,
        // must match. When both cities are present, city.name must be non-null.
        if (city != null && mLastCity != null) {
            return city.cityId == mLastCity.cityId && city.name.equalsIgnoreCase(mLastCity.name);
        } else {
            return city == null && mLastCity == null;
        }
    }

    /**
     * 获取页面跳转进入POI确认页的来源
     */
    public static String getConfirmEntrancePage(SolmeLioParam pageParam) {
        // Types 1 to 4 replace the page with a fixed name. Any other type keeps
        // pageParam.confirmEntrancePage, so type 2 gives "checkpage" and type 0 returns the preset
        // value.
        String entrancePage = pageParam.confirmEntrancePage;
        switch (pageParam.entranceDepartureConfirmPageType) {
            case 1:
                entrancePage = "startdestination";//始发目的地页
                break;
            case 2:
                entrancePage = "checkpage";//确认上车页
                break;
            case 3:
                entrancePage = "orderblock";//已下单的
                break;
            case 4:
                entrancePage = "airportpage";//从机场接送页
                break;
        }
        return entrancePage;
    }

    /**
     * True as soon as one city has a null or empty group. A null or empty list gives false. Null
     * entries in the list would throw.
     */
    public static boolean hasCityWithEmptyGroup(ArrayList<RpcCity> citys) {
        if (CollectionUtil.isEmpty(citys)) {
            return false;
        }
        for (RpcCity city : citys) {
            if (TextUtils.isEmpty(city.group)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps each non-null pair's toString in eight dashes on each side, with no separator between
     * pairs. For example, pairs A and B give "--------A----------------B--------".
     */
    public static String joinWayPointPairs(ArrayList<WayPointDataPair> wayPointDataPairs) {
        String content = "";
        if (CollectionUtil.isEmpty(wayPointDataPairs)) {
            return content;
        }
        for (WayPointDataPair pair : wayPointDataPairs) {
            if (pair != null) {
                content += "--------" + pair.toString() + "--------";
            }
        }
        return content;
    }

    /**
     * 防止快速重复点击1000ms
     */
    public static boolean isRapidRepeatClick() {
        // Unlike AddressMapUtils.isClickIntervalElapsed, this uses elapsedRealtime, requires
        // strictly more than 1000 ms, and moves the timestamp only on accepted clicks. With clicks
        // at t, t+600 and t+1100, the second is a repeat and the third is accepted.
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static void logDebug(String tag, String msg) {
    }

    /**
     * 判断屏幕是否点亮
     */
    public static boolean isScreenOn(Context context) {
        // isScreenOn is called twice, once for the log text and once for the return value, so the
        // two readings come from separate calls.
        PowerManager powerManager = (PowerManager) SystemServiceUtil
                .getSystemService(context, Context.POWER_SERVICE);
        logDebug("dev0001", "powerManager.isScreenOn()==" + powerManager.isScreenOn());

        return powerManager.isScreenOn();
    }

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(Context context,View editText){
        // Does nothing when either argument is null. Otherwise it hides the keyboard bound to the
        // view's window token.
        if (context != null && editText != null) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil
                    .getSystemService(context, Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 显示软件盘
     */
    public static void showKeyboard(Context context, EditText editText) {
        // The cursor and focus are set before showSoftInput, which acts on the view that has input
        // focus.
        if (context != null && editText != null) {
            editText.setCursorVisible(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil
                    .getSystemService(context, Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }
    /**
     * Matches only the thrown object's own class, including subclasses of the three types. A
     * network error wrapped inside another exception's cause returns false.
     */
    public static boolean isNetworkException(Throwable throwable) {
        return throwable != null &&
                ((throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                        || throwable instanceof UnknownHostException));
    }
}
