/*
 * Stateless helpers for the departure map. They map map-operation states to tracking values and
 * refresh decisions, compare POIs by exact coordinate and display name, turn views into bitmaps
 * and Wi-Fi info into JSON, and read permission, process, screen and city state. getAdsorbRate
 * passes the drag count kept in MapSelectState to MapLevelConfig to pick a snap rate.
 */
package map.departure;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.MapSelectState;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import df0.DebugLogConsole;
import df0.MapLog;

import validate.EmptyUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.AppEnvironment;
import s40.ProcessNameUtils;
import xs.CoordinateInfo;
import app.recommend.MapItem;

public class MapHelper {

    /**
     * debug开关
     */
    public static boolean debugEnabled;


    /** * 校正打点统计 page 参数 * @param page_view page_view * @param curState 当前状态 * @return 修正后的 page_view */
    public static String mapOperation(String page_view, String curState) {
        // Folds many states into three tracking values: sug_poi gives rec_poi, change_city gives
        // drag_map, and back_to_loc gives follow_location. Any other state returns page_view
        // unchanged. curState must not be null, because a switch on a null String throws
        // NullPointerException.
        String result;
        switch (curState) {
            case "sug_poi":
            case "rec_poi":
                result = "rec_poi";
                break;
            case "bubble_to_firstpage":
            case "tab_to_firstpage":
            case "change_city":
            case "drag_map":
                result = "drag_map";
                break;
            case "back_to_loc":
            case "follow_location":
                result = "follow_location";
                break;
            default:
                result = page_view;
        }
        return result;
    }

    /**
     * 获取当前连接的 wifi
     *
     * @return wifi jsonString
     */
    public static String getConnectedWifiJson() {
        // Returns the JSON of the first entry flagged connect, skipping null entries. It returns
        // an empty string when the list is empty or no entry is connected.
        List<LocDataDef.LocWifiInfo> wifiList = DIDILocBusinessHelper.getInstance()
                .getWifiInfoList();
        String wifiJsonStr = "";
        for (LocDataDef.LocWifiInfo wifiInfo : wifiList) {
            if (wifiInfo != null && wifiInfo.connect) {
                wifiJsonStr = wifiInfoToJson(wifiInfo);
                break;
            }
        }
        return wifiJsonStr;
    }

    /**
     * 判断列表中是否包含坐标相同的点
     */
    public static boolean containsMarkerPoi(List<MapItem> items, RpcPoi rpcPoi) {
        // An empty or null list, or a null POI, gives false.
        if (EmptyUtils.isCollectionEmpty(items) || rpcPoi == null) {
            return false;
        }
        for (MapItem mapItem : items) {
            // Null items are skipped; matching uses exact coordinates only and ignores names.
            if (null != mapItem && isSamePoiLocation(mapItem.getPoi(), rpcPoi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断坐标是否一致
     */
    public static boolean isSamePoiLocation(RpcPoi addressPoi1,
                                                   RpcPoi addressPoi2) {
        boolean result = false;
        // Either POI being null gives false. Otherwise both must carry base_info, and lat and lng
        // must both match exactly.
        if (!(addressPoi1 == null || addressPoi2 == null)) {
            result = addressPoi1.base_info.lat == addressPoi2.base_info.lat
                    && addressPoi1.base_info.lng == addressPoi2.base_info.lng;
        }
        return result;
    }

    /**
     * 判断displayName相同
     */
    public static boolean isSameDisplayName(RpcPoi poi1, RpcPoi poi2) {
        // Empty or missing names count as different, so two unnamed POIs never match by name.
        if (poi1 != null && poi1.base_info != null) {
            if (poi2 != null && poi2.base_info != null) {
                if (!TextUtils.isEmpty(poi1.base_info.displayname) && !TextUtils
                        .isEmpty(poi2.base_info.displayname)
                        && poi1.base_info.displayname.equals(poi2.base_info.displayname)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * view转bitmap
     *
     * @param view 要绘制的view
     */
    public static Bitmap drawViewToBitmap(final View view) {
        if (null == view) {
            return null;
        }
        // The drawing cache is enabled before layout so that buildDrawingCache can produce a
        // bitmap afterwards.
        view.setDrawingCacheEnabled(true);
        // Any existing layout params are replaced with WRAP_CONTENT so the view takes its natural
        // size.
        ViewGroup.LayoutParams params = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        // UNSPECIFIED specs impose no size limit. Measuring must come before layout, and layout
        // before buildDrawingCache, or the cache would have zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static String wifiInfoToJson(LocDataDef.LocWifiInfo info) {
        JSONObject jsonObject = new JSONObject();
        try {
            // info must not be null. Its mac field is written under the key bssid. A JSONException
            // is swallowed, so a partly filled object may be returned.
            jsonObject.put("bssid", info.mac);
            jsonObject.put("ssid", info.ssid);
            jsonObject.put("level", info.level);
            jsonObject.put("time_diff", info.time_diff);
        } catch (JSONException ignore) {
        }
        return jsonObject.toString();
    }

    /**
     * 仅在游客模式下允许显示
     */
    public static boolean isAllowDisplayInVisitorMode(@NonNull Context context,
                                                      boolean isVisitMode,
                                                      boolean isHasAddDepartureMarker) {

        // The permission state is only logged; it does not affect the result.
        MapLog.debug("departure", "isAllowDisplayInVisitorMode isVisitMode = "
                + isVisitMode + " ，isHasLocationPermission=" + hasCoarseLocationPermission
                (context) + "， isHasAddDepartureMarker= )"
                + isHasAddDepartureMarker);
        // Returns true only in visitor mode when no departure marker has been added yet.
        if (!isVisitMode) {
            return false;
        }
        return !isHasAddDepartureMarker;
    }

    public static LatLng toLatLng(CoordinateInfo location) {
        if (location == null) {
            return null;
        }
        // Altitude is carried over along with latitude and longitude.
        return new LatLng(location.latitude, location.longtitude, location.altitude);
    }

    public static String getAppType(Context context) {
        // A null context gives an empty string instead of a type code.
        if (context == null) {
            return "";
        }

        String processName =
                ProcessNameUtils.getProcessName(context.getApplicationContext());
        // Any process name other than the two listed keeps the default 1.
        String appType = "1";
        switch (processName) {
            case "com.didi.es.psngr":
                appType = "3";
                break;
            case "com.sdu.didi.gsui":
                appType = "2";
                break;
            default:
                break;
        }
        return appType;
    }


    /**
     * 列表中是否包含坐标和名称都相同的 poi
     */
    public static boolean containsSamePoi(List<RpcPoi> pois, RpcPoi rpcPoi) {
        if (EmptyUtils.isCollectionEmpty(pois) || rpcPoi == null) {
            return false;
        }
        for (RpcPoi poi : pois) {
            // A match needs both exact coordinates and an equal, non-empty display name.
            if (isSamePoiLocation(poi, rpcPoi) && isSameDisplayName(poi, rpcPoi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前是否需要更新上车点数据
     */
    public static boolean shouldUpdateRgeoPoi(String fromAction, RpcPoi bestStartPoi, RpcPoi
            fenceStartPoi) {
        DebugLogConsole.info("departurestore", "updateRgeoPoi op:" + fromAction);
        // With no best POI and no fence POI, the default action forces an update. Otherwise only
        // the six map-moving actions below do; these are the same states mapOperation folds into
        // drag_map and follow_location. For example, rec_poi returns false.
        if (bestStartPoi == null && fenceStartPoi == null && TextUtils.equals(fromAction,
                "default")) {
            return true;
        }

        if (TextUtils.equals(fromAction, "follow_location")
                || TextUtils.equals(fromAction, "back_to_loc") ||
                TextUtils.equals(fromAction, "drag_map") || TextUtils.equals
                (fromAction, "change_city") || TextUtils
                .equals(fromAction, "bubble_to_firstpage") || TextUtils
                .equals(fromAction, "tab_to_firstpage")) {
            return true;
        }
        return false;
    }

    /**
     * 获取像素 - dp换算的基准
     */
    public static float getScreenDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Pixels per dp: a value of 2.0 means 10 dp is drawn as 20 px.
        return dm.density;
    }


    public static boolean isSameMapSelectCity() {
        String appCityId = AppEnvironment.getInstance().getCityId();
        String cityId = MapSelectState.getInstance().getCityId();
        // The app city id must not be null; a null map-select id just gives false.
        if (appCityId.equals(cityId)) {
            return true;
        }
        return false;
    }

    /**
     * debug控制
     *
     * @param tag 日志标记，这里并未使用
     * @param msg 日志内容
     */
    public static void debugLog(String tag, String msg) {
        if (MapHelper.debugEnabled) {
            tag = "---dev2019---" + msg;
        }

    }

    /**
     * poi地址列表中是否包含 RpcPoi
     *
     * @param poiSelects 地址列表
     * @param poi        rpc poi
     * @return 坐标相等则返回 true，否则返回 false<br/>
     */
    public static boolean containsSameLocation(List<RpcPoi> poiSelects, RpcPoi poi) {
        if (EmptyUtils.isCollectionEmpty(poiSelects) || poi == null) {
            return false;
        }
        for (RpcPoi solmeLio : poiSelects) {
            // Compares coordinates only; unlike containsSamePoi, names are not checked.
            if (isSamePoiLocation(solmeLio, poi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCoarseLocationPermission(@NonNull Context context) {
        // Checks against the application context, and only for coarse location.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest
                .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取拖动吸附距离比率
     */
    public static float getAdsorbRate() {
        // The drag count from MapSelectState picks the rate tier in getDragAdsorbRate.
        return MapLevelConfig.getDragAdsorbRate(MapSelectState.getInstance()
                .getMapDragTimes());
    }

}
