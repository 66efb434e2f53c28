/*
 * Settings store built from the application context and a mode. Reads fall back to false or 0 when
 * settingStorage is missing, settings pages open by type, and driver details are normalized,
 * stored and saved in one call.
 */
package app.mapsetting;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.BaseMapSettingStore;
import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.MapSettingSelectedActivity;
import com.didi.map.setting.sdk.SettingStorage;

import driverinfo.ExtraDriverInfo;
import app.settings.SettingModel;

public class MapSettingStoreImpl extends BaseMapSettingStore implements MapSettingApi {

    public static final String EXTRA_STORAGE_TAG = "ExtraStorage";

    /**
     * Passed to SettingStorage, SettingModel and both settings activities so they all work in the
     * same mode.
     */
    public int mode;

    public static class BizKey {

        public int storageType;

        // 业务类型
        public int bizType;

        /**
         * Equality and hash use only bizType, so keys differing only in storageType count as the
         * same key.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            return obj != null && obj instanceof BizKey && ((BizKey) obj).bizType == bizType;
        }

        @Override
        public int hashCode() {
            return this.bizType;
        }
    }

    public MapSettingStoreImpl(Context context, int mode) {
        // The application context keeps the long-lived storage and model from holding an Activity;
        // the converted context is what both receive.
        context = context.getApplicationContext();
        appContext = context;
        this.mode = mode;
        settingStorage = new SettingStorage(context, mode);
        settingModel = new SettingModel(appContext, mode, true);
    }

    @Override
    public boolean isFeatureEnabled(int type) {
        return settingStorage != null && settingStorage.isEnabled(type);
    }

    @Override
    public void openSettingPage(Context context, int type) {
        if (context == null) {
            return;
        }

        // 类型 1 打开精选设置页，其余打开导航设置页
        if (type != 1) {
            // The cast throws ClassCastException unless the context is a FragmentActivity.
            MapSettingNavigationActivity.launch((FragmentActivity) context,
                    "home", true, mode, false);
        } else {
            MapSettingSelectedActivity.launch((FragmentActivity) context, true, "home",
                    true, mode);
        }
    }

    /**
     * Replaces the reference without calling save(), unlike addExtraDriverInfo.
     */
    public void setExtraDriverInfo(ExtraDriverInfo extraDriverInfo) {
        driverInfo = extraDriverInfo;
    }

    @Override
    public void addExtraDriverInfo(String driverId, int bizType, String phone, String token, int ttid, String appVersion) {
        // A null phone, token or appVersion is logged and replaced by an empty string; driverId is
        // passed on unchecked.
        String phone_ = phone;
        if (phone == null) {
            MapSettingLog.log(EXTRA_STORAGE_TAG, "addExtraDriverInfo phone == null");
            phone_ = "";
        }

        String token_ = token;
        if (token == null) {
            MapSettingLog.log(EXTRA_STORAGE_TAG, "addExtraDriverInfo token == null");
            token_ = "";
        }

        String appVersion_ = appVersion;
        if (appVersion == null) {
            MapSettingLog.log(EXTRA_STORAGE_TAG, "addExtraDriverInfo appVersion == null");
            appVersion_ = "";
        }

        // An existing info object is updated in place and a new one is created only when none is
        // set; save() then runs after driverInfo points at the result.
        ExtraDriverInfo extraDriverInfo = getExtraDriverInfo();
        if (extraDriverInfo == null) {
            extraDriverInfo = new ExtraDriverInfo();
        }

        extraDriverInfo.set(driverId, bizType, phone_, token_,
                ttid, appVersion_);
        setExtraDriverInfo(extraDriverInfo);

        save();
    }

    @Override
    public int getMapStyle() {
        return settingStorage == null ? 0 : settingStorage.getMapStyle();
    }

    @Override
    public boolean isOptionSupported(int level) {
        // Both level queries pass the inherited scene type, so the answer depends on the current
        // scene as well as the level.
        return settingStorage == null ? false : settingStorage.isSupported(level, getSceneType());
    }

    @Override
    public int getStorageLevel() {
        return settingStorage == null ? 0 : settingStorage.getLevel(getSceneType());
    }
}
