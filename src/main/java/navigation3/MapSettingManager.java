/*
 * Lazily created singleton that reads map settings from MapSettingStore. In SettingSwitch local
 * mode, the string lookups return "local" instead, and auto full navigation follows the user's
 * choice or defaults to on.
 */
package navigation3;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingStore;
import com.didi.nav.sdk.driver.utils.SettingSwitch;

import n8.MapRouterLog;

public class MapSettingManager {
    public static final String TAG = "XMapSettingManager";
    public static volatile MapSettingManager instance;

    public MapSettingManager() {
    }

    /**
     * Double-checked locking; because the field is volatile, a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    public static MapSettingManager getInstance() {
        if (instance == null) {
            synchronized (MapSettingManager.class) {
                if (instance == null) {
                    instance = new MapSettingManager();
                }
            }
        }
        return instance;
    }

    public String getMapSettingValue(Context context, String key) {
        if (SettingSwitch.getInstance().isLocal()) {
            return "local";
        }
        MapSettingStore sdk = MapSettingStore.getInstance(context);
        return sdk.getValue(key);
    }

    /**
     * In local mode the result is true unless the store records that the user closed auto full
     * navigation, in which case the stored enabled flag decides. Outside local mode the stored
     * flag always decides.
     */
    public boolean isFullNavAutoEnabled(Context context) {
        if (SettingSwitch.getInstance().isLocal()) {
            // 用户关闭过，以用户设置为准
            if (MapSettingStore.getInstance(context).isAutoFullNavClosedByUser()){
                MapRouterLog.info(TAG, "Flag Close Auto FullNav ByUser");
                return MapSettingStore.getInstance(context).isAutoFullNavEnabled();
            }
            // 未关闭过，初始默认打开
            else
                return true;
        }
        return MapSettingStore.getInstance(context).isAutoFullNavEnabled();
    }

    public String getCurrentMapValue(Context context) {
        if (SettingSwitch.getInstance().isLocal()) {
            return "local";
        }
        MapSettingStore sdk = MapSettingStore.getInstance(context);
        return sdk.getCurrentMap();
    }
}
