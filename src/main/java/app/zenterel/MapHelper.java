/*
 * Static helpers around POI selection on the map: wrapping a place name onto at most two lines by
 * language, matching POIs and recommendation markers by position or name, converting locations and
 * dp sizes, rendering a view to a bitmap, and small lookups for padding, vendor prefix, app type
 * and the adsorb-range test. breakLineByLang picks the English or Chinese wrapper from the current
 * app language, and on most paths the wrapper reports how many lines it produced through the first
 * slot of the caller's int array. No state is held apart from the DEBUG flag.
 */
package app.zenterel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.WindowUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import df0.MapLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import appinfo.AppInfo;

import environment.AppEnvironment;
import geo.CoordinateInfo;
import geo.LocationInfo;
import app.map.marker.RecommendMarker;
import validate.EmptyUtils;

public class MapHelper {

    /**
     * Read only by logDebug.
     */
    public static boolean DEBUG = false;

    public static String getEmptyText() {
        return "";
    }

    /**
     * array needs at least one slot; null or empty content sets it to 0 and returns content
     * unchanged. Any language other than LANG_EN_US takes the Chinese rule.
     */
    public static String breakLineByLang(String content, int[] array) {
        if (TextUtil.isEmpty(content)) {
            array[0] = 0;
            return content;
        }
        boolean isEnUS = isCurrentLang(PoiConstants.LANG_EN_US);
        return isEnUS ? breakLineEnglish(content, array) : breakLineChinese(content, array);
    }

    // 英文长度最大值为20；超过时在前20个字符内最后一个空格处换行，第二行过长时截取17个字符加...
    // 例子：hjsdfhdjs djdk sd sjdkjs (sjjd) kjsd hjk
    public static String breakLineEnglish(String content, int[] maxLineArray) {
        try {
            if (TextUtil.isEmpty(content)) {
                return getEmptyText();
            }

            int maxWords = 20;
            int length = content.length();
            // Text of 20 characters or fewer comes back as is, and the array slot keeps whatever
            // value the caller left in it.
            if (length <= maxWords) {
                return content;
            }

            String substring = content.substring(0, maxWords);
            // Breaks after the last space within the first 20 characters, the space staying at the
            // end of line one; "Central Park West Entrance Gate" (31 chars) breaks at index 17
            // into "Central Park West " and "Entrance Gate".
            int index = substring.lastIndexOf(" ");
            List<String> strList = new ArrayList<>();
            if (index != -1) {
                strList.add(content.substring(0, index + 1));
                strList.add(content.substring(index + 1));
            } else {
                // With no space in the first 20 characters the text is cut to those 20 plus "..."
                // on a single line, again without writing the array.
                return substring + "...";
            }

            String firstStr = strList.get(0);
            StringBuilder stringBuilder = new StringBuilder();
            int preLength = firstStr.length() - 1;
            char lastChar = firstStr.charAt(preLength);
            String nextStr = strList.get(1);
            // An opening parenthesis is not left at the end of line one and a closing one is not
            // left at the start of line two; either is moved across the break so it stays with its
            // word.
            if ('(' == lastChar) {
                firstStr = firstStr.substring(0, preLength);
                nextStr = "(" + nextStr;
            } else if (')' == nextStr.charAt(0)) {
                firstStr = firstStr + ")";
                if (nextStr.length() > 1) {
                    nextStr = nextStr.substring(1);
                } else {
                    nextStr = getEmptyText();
                }
            }

            // A hyphen that would start line two is likewise pulled up to the end of line one.
            if (!TextUtils.isEmpty(nextStr) && '-' == nextStr.charAt(0)) {
                firstStr = firstStr + "-";
                if (nextStr.length() > 1) {
                    nextStr = nextStr.substring(1);
                } else {
                    nextStr = getEmptyText();
                }
            }

            stringBuilder.append(firstStr);

            int nextLength = nextStr.length();
            if (nextLength > 0) {
                stringBuilder.append("\n");
                // A second line of 20 or more characters is cut to 17 plus "...", so it stays at
                // 20; the one exception is a 40-character text whose 21-character second line
                // starts with "(" and contains ")", which is kept whole.
                if (nextLength >= maxWords && !(length == maxWords * 2 && nextLength == maxWords + 1 && nextStr.startsWith("(") && nextStr.contains(")"))) {
                    if (length == maxWords * 2 + 1 && nextLength == maxWords) {
                        stringBuilder.append(nextStr.substring(0, maxWords - 3));
                    } else {
                        stringBuilder.append(nextStr.substring(0, maxWords - 3));
                    }
                    stringBuilder.append("...");
                } else {
                    stringBuilder.append(nextStr);
                }
                // 2 when a second line exists, 1 when moving a bracket or hyphen left it empty.
                maxLineArray[0] = 2;
            } else {
                maxLineArray[0] = 1;
            }

            return stringBuilder.toString();

        } catch (Exception e) {
            // Any runtime failure is logged and the unwrapped content returned.
            MapLog.info("CommonSolmeLioBubble", "breakLineEnglish exception content= " + content);
            return content;
        }
    }

    // 中文第一行最多显示10个字符，其余换到第二行；第二行过长时截取后加...
    public static String breakLineChinese(String content, int[] maxLineArray) {
        if (TextUtil.isEmpty(content)) {
            return getEmptyText();
        }

        int maxWords = 10;
        int length = content.length();
        if (length <= maxWords) {
            return content;
        }
        List<String> strList = new ArrayList<>();
        // Unlike the English rule, this cuts at exactly 10 characters without looking for spaces.
        strList.add(content.substring(0, maxWords));
        strList.add(content.substring(maxWords));

        String firstStr = strList.get(0);
        StringBuilder stringBuilder = new StringBuilder();
        int preLength = firstStr.length() - 1;
        char lastChar = firstStr.charAt(preLength);
        String nextStr = strList.get(1);
        // Same bracket and hyphen moves as the English rule, so line one can end up 9, 11 or 12
        // characters long.
        if ('(' == lastChar) {
            firstStr = firstStr.substring(0, preLength);
            nextStr = "(" + nextStr;
        } else if (')' == nextStr.charAt(0)) {
            firstStr = firstStr + ")";
            if (nextStr.length() > 1) {
                nextStr = nextStr.substring(1);
            } else {
                nextStr = getEmptyText();
            }
        }

        if (!TextUtils.isEmpty(nextStr) && '-' == nextStr.charAt(0)) {
            firstStr = firstStr + "-";
            if (nextStr.length() > 1) {
                nextStr = nextStr.substring(1);
            } else {
                nextStr = getEmptyText();
            }
        }

        stringBuilder.append(firstStr);

        int nextLength = nextStr.length();
        if (nextLength > 0) {
            stringBuilder.append("\n");
            // A second line of 10 or more is cut to 10 plus "...". A 21-character name whose 11th
            // character is ")" leaves 11 characters on line one and 10 on line two, and that case
            // keeps only 9 plus "..."; a 20-character name whose 10th character is "(" leaves an
            // 11-character second line starting with "(", shown whole if it contains ")".
            if (nextLength >= maxWords && !(length == maxWords * 2 && nextLength == maxWords + 1 && nextStr.startsWith("(") && nextStr.contains(")"))) {
                if (length == maxWords * 2 + 1 && nextLength == maxWords) {
                    stringBuilder.append(nextStr.substring(0, maxWords - 1));
                } else {
                    stringBuilder.append(nextStr.substring(0, maxWords));
                }
                stringBuilder.append("...");
            } else {
                stringBuilder.append(nextStr);
            }
            maxLineArray[0] = 2;
        } else {
            maxLineArray[0] = 1;
        }

        return stringBuilder.toString();
    }

    /**
     * Matching uses exact coordinates only, so a marker at the same spot with a different name
     * still counts; null markers are skipped.
     */
    public static boolean containsMarkerWithPoi(List<RecommendMarker> markers, RpcPoi poi) {
        if (EmptyUtils.isCollectionEmpty(markers) || poi == null) {
            return false;
        }
        for (RecommendMarker marker : markers) {
            if (marker != null && isSamePosition(marker.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both exact coordinates and an equal, non-empty display name; containsPoiAtSamePos
     * below drops the name test.
     */
    public static boolean containsSamePoi(List<RpcPoi> pois, RpcPoi value) {
        if (EmptyUtils.isCollectionEmpty(pois) || value == null) {
            return false;
        }
        for (RpcPoi item : pois) {
            if (isSamePosition(item, value) && isSameDisplayName(item, value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsPoiAtSamePos(List<RpcPoi> pois, RpcPoi value) {
        if (EmptyUtils.isCollectionEmpty(pois) || value == null) {
            return false;
        }
        for (RpcPoi item : pois) {
            if (isSamePosition(item, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact double comparison of base_info coordinates; only the POIs themselves are null-checked,
     * so both must carry base_info.
     */
    public static boolean isSamePosition(RpcPoi item1, RpcPoi item2) {
        if (item1 == null || item2 == null) {
            return false;
        }
        if (item1.base_info.lat != item2.base_info.lat
                || item1.base_info.lng != item2.base_info.lng) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isSameDisplayName(RpcPoi item1, RpcPoi item2) {
        if (item1 == null || item1.base_info == null
                || item2 == null || item2.base_info == null) {
            return false;
        }

        // An empty or null display name on either side means no match, even when both are empty.
        if (TextUtils.isEmpty(item1.base_info.displayname)
                || TextUtils.isEmpty(item2.base_info.displayname)
                || !item1.base_info.displayname.equals(item2.base_info.displayname)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isCurrentLang(String lang) {
        // Exact, case-sensitive comparison with the environment's language tag, such as
        // LANG_EN_US.
        return AppEnvironment.getInstance().getLanguage().equals(lang) ? true : false;
    }

    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }

        // The view's layout params are replaced with wrap-content ones, then it is measured with
        // UNSPECIFIED specs so it takes its natural size, laid out at the origin, and drawn into
        // its drawing cache, whose bitmap is returned.
        view.setDrawingCacheEnabled(true);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 获取最后定位点的latLng
     */
    public static LatLng getLastLatLng(Context context) {
        // Null when context is null or the location manager has no last location; altitude is not
        // carried over.
        LatLng latLng = null;
        if (context != null) {
            DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
            if (location != null) {
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return latLng;
    }

    public static String poiListToString(List<RpcPoi> pois) {
        String str = "";
        // Null POIs are skipped and each entry ends with a newline; a null or empty list gives "".
        if (!EmptyUtils.isCollectionEmpty(pois)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (RpcPoi poi : pois) {
                if (poi != null) {
                    stringBuilder.append(poi.toString());
                    stringBuilder.append("\n");
                }
            }
            str = stringBuilder.toString();
        }
        return str;
    }

    public static LatLng toLatLng(LocationInfo location) {
        if (location == null) {
            return null;
        }
        // Unlike getLastLatLng, altitude is kept.
        return new LatLng(location.latitude, location.longtitude, location.altitude);
    }

    public static void logDebug(String label, String msg) {
        if (DEBUG) {
            new StringBuilder().append("---poi2019---").append(msg);
        }
    }

    public static String getAppType(Context context) {
        // context must be non-null. Two specific package names map to "2" and "3"; any other
        // package gets "1".
        final String pkgName = AppInfo.getPackageName(context.getApplicationContext());
        switch (pkgName) {
            case "com.sdu.didi.gsui":
                return "2";
            case "com.didi.es.psngr":
                return "3";
            default:
                return "1";
        }
    }

    public static CoordinateInfo getCoordinateInfo(Map map) {
        // Null-safe on map and camera position, giving a null target; the type is always "gcj02"
        // whatever the vendor, unlike GeoUtils.getCoordType.
        LatLng latLng = map != null && map.getCameraPosition() != null ? map.getCameraPosition().target : null;
        return new CoordinateInfo(latLng, "gcj02");
    }

    public static String getVendorPrefix(MapVendor vendor) {
        String prefix = "";
        // A null vendor throws NullPointerException in this switch; four known vendors each get a
        // four-letter prefix and any other value gets "".
        switch (vendor) {
            case AMAP:
                prefix = "amap";
                break;
            case DIDI:
                prefix = "dmap";
                break;
            case TENCENT:
                prefix = "tmap";
                break;
            case GOOGLE:
                prefix = "gmap";
                break;
            default:
                break;
        }

        return prefix;
    }

    /**
     * 获取默认Padding
     */
    public static MapPadding getDefaultPadding(Context context) {
        if (context == null) {
            // Without a context these fixed pixel values are used; with one, the dp values are
            // converted, e.g. at density 3.0 they become 30, 75, 30 and 510.
            return new MapPadding(30, 100, 30, 500);
        } else {
            return new MapPadding(dpToPx(context, 10f),
                    dpToPx(context, 25f), dpToPx(context, 10f), dpToPx(context, 170f));
        }
    }

    public static float getAdsorbRate(int operationType) {
        // Delegates the per-operation rate to MapLevelConfig; isWithinAdsorbRange reads it through
        // here.
        return MapLevelConfig.getAdsorbRate(operationType);
    }

    public static String toWifiJson(LocDataDef.LocWifiInfo data) {
        JSONObject data_json = new JSONObject();
        // data must be non-null; its mac field is stored under "bssid". A JSONException is
        // swallowed, so keys written before it remain and later ones are missing.
        try {
            data_json.put("bssid", data.mac);
            data_json.put("ssid", data.ssid);
            data_json.put("level", data.level);
            data_json.put("time_diff", data.time_diff);
        } catch (JSONException e) {
        }
        return data_json.toString();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 25 dp at
        // density 1.5 gives 37.5 + 0.5 = 38.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isHexColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return false;
        }
        // Accepts "#" followed by exactly 6 or 8 hex digits, such as "#FF8800" or "#80FF8800";
        // 3-digit forms and strings without "#" are rejected.
        return colorStr.matches("^#([0-9a-fA-F]{6})$")||colorStr.matches("^#([0-9a-fA-F]{8})$");
    }

    public static boolean isWithinAdsorbRange(double distance, int operationType, Context context) {
        if (context == null) {
            return false;
        }

        if (distance < 0) {
            return false;
        }

        // Distance is taken as a fraction of screen width and compared with the adsorb rate: 108
        // on a 1080-wide screen gives 0.1, in range when the rate is 0.1 or more. A null context
        // or negative distance is never in range.
        if (distance / WindowUtil.getScreenWidth(context) <= MapHelper.getAdsorbRate(operationType)) {
            return true;
        } else {
            return false;
        }
    }

    public static RpcPoi findPoiByLatLng(List<RpcPoi> pois, LatLng latlng) {
        if (latlng == null || pois == null || pois.isEmpty()) {
            return null;
        }

        for (RpcPoi item : pois) {
            RpcPoi targetPoi = item;
            // Uses the 0.00001 tolerance of GeoUtils.isNearSameLatLng rather than exact equality
            // and returns the first match in list order; entries must be non-null and carry
            // base_info.
            if (GeoUtils.isNearSameLatLng(new LatLng(targetPoi.base_info.lat,
                    targetPoi.base_info.lng), latlng)) {
                return targetPoi;
            }
        }

        return null;
    }

    public static RecommendMarker findMarkerByPoi(List<RecommendMarker> markers, RpcPoi poi) {
        if (EmptyUtils.isCollectionEmpty(markers) || poi == null) {
            return null;
        }
        for (RecommendMarker item : markers) {
            RecommendMarker marker = item;
            // Same exact-position match as containsMarkerWithPoi, but returns the first such
            // marker instead of a boolean.
            if (marker != null && isSamePosition(marker.getPoi(), poi)) {
                return marker;
            }
        }
        return null;
    }
}
