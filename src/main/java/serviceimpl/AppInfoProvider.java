/*
 * Answers app-information queries by forwarding each call to a helper. Language and locale come
 * from the LanguageManager singleton, and device, build and system details come from utility
 * classes. The readers that need a context fetch the application context from BusinessContext on
 * every call instead of caching it.
 */
package serviceimpl;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.BusinessContext;
import com.didi.sdk.tools.utils.AppUtils;
import com.didi.sdk.tools.utils.ContextUtils;
import com.didi.sdk.tools.utils.SystemInfoUtil;
import com.peltelin.driver.other.lang.LanguageManager;

import java.util.Locale;

import serviceloader.ImplementsService;

@ImplementsService(AppInfoService.class)
public class AppInfoProvider implements AppInfoService {

    @Override
    public String getLanguage() {
        return LanguageManager.getInstance().getCurrentLanguage();
    }

    @Override
    public String getDeviceInfo() {
        return device.DeviceInfoUtil.readDeviceInfo(BusinessContext.getInstance().getAppContext());
    }

    @Override
    public String getBuildInfo() {
        return device.DeviceInfoUtil.readBuildInfo();
    }

    /**
     * Returns the same value as getLanguage, since both read getCurrentLanguage, so the two cannot
     * differ.
     */
    @Override
    @Nullable
    public String getLanguageCode() {
        return LanguageManager.getInstance().getCurrentLanguage();
    }

    @Override
    @Nullable
    public Locale getLocale() {
        return LanguageManager.getInstance().getCurrentLocale();
    }

    @Override
    public String getAppMeta() {
        return AppUtils.Meta.read(
                BusinessContext.getInstance().getAppContext());
    }

    @Override
    public String getDeviceId() {
        return device.DeviceInfoUtil.readDeviceId(BusinessContext.getInstance().getAppContext());
    }

    /**
     * Like getAppMeta and getDeviceId, looks the context up at call time, so it uses whatever
     * BusinessContext holds at that moment.
     */
    @Override
    @Nullable
    public String getContextValue() {
        return ContextUtils.readValue(
                BusinessContext.getInstance().getAppContext());
    }


    @Override
    public String getSystemInfo() {
        return SystemInfoUtil.readSystemInfo();
    }
}
