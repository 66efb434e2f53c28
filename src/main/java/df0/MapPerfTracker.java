/*
 * Collects first-occurrence timings and values for map startup milestones in one shared map, and
 * sends them once as a single analytics event. Callers reach the single instance through
 * getInstance. Each setter records its keys only while its guard key is still absent, so the
 * earliest call wins and later calls are ignored. setAnnotationUpdate ends the cycle by calling
 * reportIfNeeded, which fills missing timestamps with -1 and tracks the event at most once. reset
 * clears both the map and the reported flag, which starts a new cycle. Every mutator is
 * synchronized on the instance, so calls from different threads do not interleave.
 */
package df0;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapPerfTracker {

    //打开APP的方式:冷启动|热启动
    public static final String app_launch_type = "app_launch_type";
    public static final String VALUE_LAUNCH_TYPE_COLD = "cold";
    public static final String VALUE_LAUNCH_TYPE_HOT = "hot";
    public static final String app_launch_time = "app_launch_time";
    //启动页展示的时间戳
    public static final String splash_start_time = "splash_start_time";
    //首页创建的时间（ MainActivity的onCreate时间）
    public static final String mainactivity_create_time = "mainactivity_create_time";
    //首页的onStart时间
    public static final String mainactivity_onstart_time = "mainactivity_onstart_time";
    //MapFragment创建的时间
    public static final String mapfragment_create_time = "mapfragment_create_time";
    //地图组件创建成功的时间
    public static final String map_create_time = "map_create_time";
    //定位开始的时间
    public static final String loc_start_time = "loc_start_time";
    //地图（瓦片）首次出现的时间
    public static final String map_show_time = "map_show_time";
    public static final String map_vendor = "map_vendor";
    //定位请求后回调的时间
    public static final String loc_first_callback_time="loc_first_callback_time";
    //产品初始化完成的时间
    public static final String map_initialize_time = "map_initialize_time";
    //internal 产品初始化完成的时间
    public static final String internal_map_initialized_time = "internal_map_initialized_time";
    //首次定位成功展示的经度
    public static final String loc_first_show_lng = "loc_first_show_lng";
    //首次定位成功展示的纬度
    public static final String loc_first_show_lat = "loc_first_show_lat";
    //首次定位成功展示的时间
    public static final String loc_first_show_time = "loc_first_show_time";
    //首次定位失败的时间
    public static final String loc_first_err_time = "loc_first_err_time";
    //首次定位失败的错误码
    public static final String loc_first_err_code = "loc_first_err_code";
    //location profile请求响应的接口
    public static final String locationpoi_response_code = "locationpoi_response_code";
    public static final String locationpoi_response_time = "locationpoi_response_time";
    public static final String locationpoi_request_time="locationpoi_request_time";
    public static final String bubble_eta_show_time="bubble_eta_show_time";
    public static final String bubble_eta_show_content="bubble_eta_show_content";
    //pin请求的经度
    public static final String pin_request_lng = "pin_request_lng";
    //pin请求的纬度
    public static final String pin_request_lat = "pin_request_lat";
    //pin请求的时间
    public static final String pin_request_time = "pin_request_time";
    //pin请求响应的经度
    public static final String pin_response_lng = "pin_response_lng";
    //pin请求响应的纬度
    public static final String pin_response_lat = "pin_response_lat";
    //pin请求响应码
    public static final String pin_response_state = "pin_response_state";
    //pin请求响应的时间
    public static final String pin_response_time = "pin_response_time";
    //pin的请求结果的经度
    public static final String pin_result_lng1 = "pin_result_lng1";
    //pin的请求结果的纬度
    public static final String pin_result_lat1 = "pin_result_lat1";
    //pin的请求结果的经度
    public static final String pin_result_lng2 = "pin_result_lng2";
    //pin的请求结果的纬度
    public static final String pin_result_lat2 = "pin_result_lat2";
    //pin的请求结果的经度
    public static final String pin_result_lng3 = "pin_result_lng3";
    //pin的请求结果的纬度
    public static final String pin_result_lat3 = "pin_result_lat3";

    public static final String bubble_show_time = "bubble_show_time";
    public static final String annotation_update_lng = "annotation_update_lng";
    public static final String annotation_update_lat = "annotation_update_lat";
    public static final String annotation_update_time = "annotation_update_time";
    public static final String productid = "productid";
    public static final String add_productid_time = "add_productid_time";

    public static final String mapview_adjust_count = "mapview_adjust_count";
    public static final String mapview_adjust_end_time = "mapview_adjust_end_time";




    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    public static MapPerfTracker instance;
    /**
     * Keys are the constant names above. Values are Long timestamps, Double coordinates, Integer
     * codes or the Integer -1 placeholder, and the String launch type.
     */
    public Map<String, Object> attrs;
    /**
     * Set once an event has been tracked; only reset clears it, so reportIfNeeded sends at most
     * one event per cycle.
     */
    public boolean reported = false;

    public static synchronized MapPerfTracker getInstance() {
        if (instance == null) {
            instance = new MapPerfTracker();
        }
        return instance;
    }

    public MapPerfTracker() {
        attrs = new HashMap<>();
    }

    //清空记录并重置上报状态
    public synchronized void reset() {
        attrs.clear();
        reported = false;
    }





    /**
     * The launch time is stamped only together with the first launch type. Passing null stores
     * null, which leaves the guard open, so a later call can replace it.
     */
    public synchronized void setAppLaunchType(String type) {
        if (attrs.get(app_launch_type) == null) {
            attrs.put(app_launch_type, type);
            attrs.put(app_launch_time, System.currentTimeMillis());
        }
    }


    public synchronized void markMapCreate() {
        if (attrs.get(map_create_time) == null) {
            attrs.put(map_create_time, System.currentTimeMillis());
        }
    }

    public synchronized void markMapInitialize() {
        if (attrs.get(map_initialize_time) == null) {
            attrs.put(map_initialize_time, System.currentTimeMillis());
        }
    }

    public synchronized void markMapShow() {
        if (attrs.get(map_show_time) == null) {
            attrs.put(map_show_time, System.currentTimeMillis());
        }
    }


    public synchronized void setMapVendor(int vendor) {
        if (attrs.get(map_vendor) == null) {
            attrs.put(map_vendor, vendor);
        }
    }

    /**
     * Longitude is the guard key, so latitude and time stay paired with the first longitude
     * recorded.
     */
    public synchronized void setLocFirstShow(double lng, double lat) {
        if (attrs.get(loc_first_show_lng) == null) {
            attrs.put(loc_first_show_lng, lng);
            attrs.put(loc_first_show_lat, lat);
            attrs.put(loc_first_show_time, System.currentTimeMillis());
        }
    }

    public synchronized void setLocFirstErr(int err) {
        if (attrs.get(loc_first_err_code) == null) {
            attrs.put(loc_first_err_code, err);
            attrs.put(loc_first_err_time, System.currentTimeMillis());
        }
    }

    public synchronized void setLocationPoiResponse(int status) {
        if (attrs.get(locationpoi_response_code) == null) {
            attrs.put(locationpoi_response_code, status);
            attrs.put(locationpoi_response_time, System.currentTimeMillis());
        }
    }

    /**
     * Takes the timestamp from the caller instead of reading the clock, unlike the mark methods.
     */
    public synchronized void setPinRequest(double lng, double lat, long time) {
        if (attrs.get(pin_request_lng) == null) {
            attrs.put(pin_request_lng, lng);
            attrs.put(pin_request_lat, lat);
            attrs.put(pin_request_time, time);
        }
    }

    public synchronized void setPinResponse(double lng, double lat, int result, long time) {
        if (attrs.get(pin_response_lng) == null) {
            attrs.put(pin_response_lng, lng);
            attrs.put(pin_response_lat, lat);
            attrs.put(pin_response_state, result);
            attrs.put(pin_response_time, time);
        }
    }

    /**
     * The guard is the latitude key, but both coordinates are written together, so the pair is
     * still recorded only once.
     */
    public synchronized void setPinResult1(double lng, double lat) {
        if (attrs.get(pin_result_lat1) == null) {
            attrs.put(pin_result_lat1, lat);
            attrs.put(pin_result_lng1, lng);
        }
    }

    public synchronized void setPinResult2(double lng, double lat) {
        if (attrs.get(pin_result_lat2) == null) {
            attrs.put(pin_result_lat2, lat);
            attrs.put(pin_result_lng2, lng);
        }
    }

    public synchronized void setPinResult3(double lng, double lat) {
        if (attrs.get(pin_result_lat3) == null) {
            attrs.put(pin_result_lat3, lat);
            attrs.put(pin_result_lng3, lng);
        }
    }

    /**
     * Only the first annotation position is kept, but every call still reaches reportIfNeeded;
     * that call returns early without sending once reported is true.
     */
    public synchronized void setAnnotationUpdate(double lng, double lat, long time) {
        if (attrs.get(annotation_update_lng) == null) {
            attrs.put(annotation_update_lng, lng);
            attrs.put(annotation_update_lat, lat);
            attrs.put(annotation_update_time, time);
        }

        reportIfNeeded();
    }

    public synchronized void setProductId(int productId) {
        if (attrs.get(productid) == null) {
            attrs.put(productid, productId);
            attrs.put(add_productid_time, System.currentTimeMillis());
        }
    }

    /**
     * Fills each missing milestone time with -1 so the event always carries these keys. The
     * placeholders stay in the map, so a mark or set call made after this finds its key present
     * and records nothing until reset. For example, markMapShow after a report leaves
     * map_show_time at -1.
     */
    public synchronized void reportIfNeeded() {
        if (attrs.get(map_create_time) == null) {
            attrs.put(map_create_time, -1);
        }
        if (attrs.get(map_initialize_time) == null) {
            attrs.put(map_initialize_time, -1);
        }
        if (attrs.get(loc_first_show_time) == null) {
            attrs.put(loc_first_show_time, -1);
        }
        if (attrs.get(map_show_time) == null) {
            attrs.put(map_show_time, -1);
        }
        if (attrs.get(pin_request_time) == null) {
            attrs.put(pin_request_time, -1);
        }
        if (attrs.get(pin_response_time) == null) {
            attrs.put(pin_response_time, -1);
        }
        if (attrs.get(annotation_update_time) == null) {
            attrs.put(annotation_update_time, -1);
        }
        if (attrs.get(add_productid_time) == null) {
            attrs.put(add_productid_time, -1);
        }
        if (attrs.get(loc_first_err_time) == null) {
            attrs.put(loc_first_err_time, -1);
        }
        if(attrs.get(internal_map_initialized_time) == null){
            attrs.put(internal_map_initialized_time, -1);
        }
        // The placeholders above are written even when an event was already sent; only the send
        // itself is limited to once per cycle.
        if (!reported) {
            // All collected attributes travel in one event named map_element_show_time, with
            // putNetType called before it is tracked.
            Event event = Omega.newEvent("map_element_show_time");
            event.putAllAttrs(attrs);
            event.putNetType();
            Omega.trackEvent(event);
            reported = true;
        }
    }

    public synchronized void trackKey(String key) {
        // The clock is read and logged on every call, but only the first value for each key is
        // stored.
        Object val = System.currentTimeMillis();
        MapLog.info("Track", "%s=%s", key, val);
        if(!attrs.containsKey(key)){
            attrs.put(key, val);
        }
    }

    public synchronized void ensureAttrs() {
        if (attrs == null) {
            return;
        }
    }
}
