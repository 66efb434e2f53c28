/*
 * Static helpers wrap the location manager obtained from a Context to register a listener with an
 * interval mode, remove a listener, or read the last known location. Each helper looks the manager
 * up on every call. When no manager is returned, the helpers do nothing or return null.
 */
package app.location2;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

public class LocationUtil {

    /**
     * 注销监听
     */
    public static void removeListener(Context context,DIDILocationListener listener) {
        // A null manager means there is nothing to unregister from, so the call is skipped without
        // error.
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            locationManager.removeLocationUpdates(listener);
        }
    }

    /**
     * 注册监听定位
     * @param mode{@link DIDILocationUpdateOption.IntervalMode}
     */
    public static void requestUpdates(Context context,DIDILocationUpdateOption.IntervalMode mode,DIDILocationListener listener) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager == null) {
            return;
        }
        //获取地图定位配置对象
        DIDILocationUpdateOption option = locationManager.getDefaultLocationUpdateOption();
        // Every registration made through this helper is tagged with this fixed module key.
        option.setModuleKey("mapRouter.sdk");
        //设置定位模式
        option.setInterval(mode);
        // 先注销已有监听再注册
        locationManager.removeLocationUpdates(listener);
        // Because of the removal just before it, calling this again with the same listener
        // replaces its interval mode.
        locationManager.requestLocationUpdatesWithOption(listener, option);
    }

    public static DIDILocation getLastLocation(Context context) {
        DIDILocationManager mDiDiLocationManager = DIDILocationManager.getInstance(context);
        if (mDiDiLocationManager == null) {
            // Callers must null-check the result, since it is null both when no manager exists and
            // whenever the manager itself returns null.
            return null;
        }
        return mDiDiLocationManager.getLastLocation();
    }
}
