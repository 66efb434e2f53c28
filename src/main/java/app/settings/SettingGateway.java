/*
 * Contract for pulling a driver's settings from a server into a store, with or without a result
 * callback, and for pushing settings back.
 */
package app.settings;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.SettingStore;
import settingdata.DriverInfo;

public interface SettingGateway {

    void requestSetting(SettingStore store, DriverInfo driverInfo);

    void requestSetting(SettingStore store, DriverInfo driverInfo, SettingModel.ResultCallback callback);

    void pushSetting(SettingStore store, DriverInfo driverInfo, MapSettingData setting);
}
