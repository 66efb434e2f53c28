/*
 * Contract for a map settings store: feature switches, map style, navigation and voice options,
 * storage levels and theme flags are queried, some switches are set directly, whole settings
 * snapshots move in and out as MapSettingData, and driver details come in through
 * addExtraDriverInfo. MapSettingStoreImpl implements it, defining a few methods itself and taking
 * the rest from BaseMapSettingStore.
 */
package app.mapsetting;

import android.content.Context;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import driverinfo.ExtraDriverInfo;
import app.settings.SettingModel;

public interface MapSettingApi {
    void setLocationEnabled(boolean enabled);

    /**
     * 检查某个功能是否打开
     */
    boolean isFeatureEnabled(int type);

    /**
     * One of several methods taking a whole MapSettingData; the interface does not fix how update,
     * save and apply differ or in what order they run.
     */
    void updateSettingData(MapSettingData mapSettingData);

    /**
     * 打开设置页
     *
     * @param context Activity实例
     * @param type 设置页类型
     */
    void openSettingPage(Context context, int type);

    /**
     * 增加司机个人信息
     *
     * @param phone 司机电话号码
     * @param token 鉴权token
     */
    void addExtraDriverInfo(String driverId, int bizType, String phone, String token, int ttid, String appVersion);

    /**
     * 获取地图样式
     */
    int getMapStyle();

    boolean isGimbalEnabled(boolean defaultValue);

    void setCityCode(String cityCode);

    String getDataVersion();

    void setDataVersion(String version);

    boolean isDataChanged();

    boolean isNaviOverlayEnabled();

    boolean isScreenLightEnabled();

    /**
     * MapSettingStoreImpl answers from settingStorage for the current scene type and returns false
     * when no storage exists.
     */
    boolean isOptionSupported(int level);

    int getStorageLevel();

    boolean isLevelSelected(int level);

    void setVoiceEnabled(boolean enabled);

    int getVoiceMode();

    boolean isVoiceEnabled();

    void setTrafficEnabled(boolean enabled);

    boolean isTrafficEnabled(boolean defaultValue);

    boolean isNightMode();

    String getConfig(String key);

    boolean isNaviTypeSelected(int type);

    void saveSettingData(MapSettingData mapSettingData);

    boolean isAutoZoomEnabled(boolean defaultValue);

    String getDriverPhone();

    int getNaviType();

    boolean isNorthUp();

    boolean isOverviewEnabled();

    boolean isRoadConditionEnabled();

    MapSettingData getSettingData();

    boolean isCameraBroadcastEnabled();

    boolean isSpeedLimitEnabled();

    boolean isHudEnabled();

    boolean isLaneGuideEnabled();

    String getAppVersion();

    void reset();

    void applySettingData(MapSettingData mapSettingData);

    boolean isSatelliteEnabled();

    void setNightMode(boolean nightMode);

    int getZoomLevel();

    void setAutoZoomEnabled(boolean enabled);

    boolean isRouteTypeSelected(int type);

    /**
     * MapSettingStoreImpl's addExtraDriverInfo reads this first and creates a new ExtraDriverInfo
     * only when it returns null.
     */
    ExtraDriverInfo getExtraDriverInfo();

    void setSettingListener(SettingModel.Listener listener);

    int getVoiceType();

    void release();

    boolean isLandscape();

    boolean isNaviAppSelected(int type);

    boolean isFollowSystemTheme();

    /**
     * Current, default and saved settings each have their own accessor; MapSettingStoreImpl
     * inherits all three from its base class.
     */
    MapSettingData getDefaultSettingData();

    void setNorthUp(boolean northUp);

    void setOverviewEnabled(boolean enabled);

    boolean isSoundEnabled(boolean defaultValue);

    boolean isVibrationEnabled();

    MapSettingData getSavedSettingData();

    boolean isDarkMode();

    boolean isMapStyleSelected(int style);

    boolean isInitialized();

    int getProductType();
}
