/*
 * Answers the SDK's questions about the host app, mostly by forwarding to AppConfig, SdkConfig,
 * the package name and app resources. Branding and build checks compare the package name with
 * fixed values, and the user agent strings are assembled from those answers. Three instance fields
 * cache the built user agent and two resolved colors, each filled lazily on first use.
 */
package z80;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.SdkConfig;
import com.didi.sdk.business.api.SdkInfoProvider;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.tools.utils.SdkUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.DeviceUtil;

import s40.AppPackageInfo;
import t00.ImplementsService;
import app.config5.AppConfig;

/**
 * 实现sdk依赖的方法
 */
@ImplementsService(SdkInfoProvider.class)
public class SdkInfoImpl implements SdkInfoProvider {
    /**
     * Returned as the app id only by getAppIdOrEmpty in debug builds.
     */
    public static final String FIXED_APP_ID = "2010000001";
    public static final String YOUDI_PACKAGE_NAME = "com.peltelin.youdichuzu.driver";
    public static final String DANLAILE_PACKAGE_NAME = "com.peltelin.danlaile.driver";
    
    /**
     * Colors use 0 to mean not loaded yet, so a color whose value is 0 would be read from
     * resources on every call.
     */
    public int cachedMainColor = 0;
    public int cachedFirstColor = 0;
    @Nullable
    public String cachedUserAgent = null;

    @Override
    public boolean isBizMatched() {
        // True only when AppId2 equals this exact string, and a null AppId2 gives false.
        return "130001".equals(AppConfig.getAppId2());
    }

    @Override
    public String getAppIdOrEmpty() {
        // Non-debug builds get an empty string, never null.
        return AppConfig.isDebugBuild() ? FIXED_APP_ID : "";
    }

    @NonNull
    @Override
    public String getCompanyId() {
        return AppConfig.getCompanyId();
    }

    @NonNull
    @Override
    public String getMainColorStr() {
        return AppConfig.getMainColor();
    }

    @Override
    public String getTrackId() {
        return EventTracker.getInstance().getSessionId();
    }

    @Override
    public String getAboutUsIcon() {
        return AppConfig.getAboutUsIcon();
    }

    @Override
    public boolean isDanlaile() {
        return DANLAILE_PACKAGE_NAME.equals(AppPackageInfo.getPackageName());
    }

    @Override
    public String getWechatKey() {
        return AppConfig.getWechatKey();
    }

    @Override
    public int getFlavorCode() {
        return AppConfig.getFlavorCode();
    }

    @Nullable
    @Override
    public String getUserAgent() {
        // The base part is built once and cached, because after the first build it is no longer
        // blank.
        if (TextUtil.isBlankText(cachedUserAgent)) {
            cachedUserAgent = getVersionName() + "(" + getVersionCode() + ")"
                    + "-" + AppConfig.getFlavor()
                    + "-" + AppConfig.getBuildType()
                    + "-" + AppConfig.getBuildTag()
                    + "-bizType(" + AppConfig.getBizType() + ")"
                    + "-appId(" + AppConfig.getAppId2() + ")"
                    + "-companyId(" + AppConfig.getCompanyId() + ")"
                    + "-msgGateType(" + AppConfig.getMsgGateType() + ")"
                    + "-wxKey(" + AppConfig.getWechatId() + ")";
        }

        // The channel suffix is appended on every call and never cached, giving for example
        // V(C)-flavor-type-tag-bizType(B)-appId(A)-companyId(X)-msgGateType(M)-wxKey(W)-passportChannel(P).
        return cachedUserAgent + "-passportChannel(" + SystemUtil.getChannelId() + ")";
    }

    @Override
    public String getPageJumpUriScheme() {
        return AppConfig.getPageUriHost();
    }

    @Override
    public String getAppIdFromRes() {
        return ContextHolder.getInstance().getAppContext().getString(R.string.APP_ID);
    }

    @Override
    public String getPlatformCode() {
        return "5";
    }

    /**
     * Builds platform path, then device info, then a suffix. An internal build adds _union_app, so
     * the result looks like mvpdriver/Android<deviceInfo>_union_app.
     */
    @Override
    public String buildUserAgent() {
        String version;
        if (isInternalBuild()) {
            version = "_union_app";
        } else {
            version = "";
        }

        String deviceInfo = DeviceUtil.getDeviceInfo(ContextHolder.getInstance().getAppContext());
        boolean enable =
                ToggleManager.getInstance().getToggle("hhdriver_ua_rule_change", true).isEnabled();
        // When the toggle is on, applyUaRule splices the company id into the device info.
        if (enable) {
            deviceInfo = applyUaRule(deviceInfo);
        }
        return getPlatformPath() + deviceInfo + version;
    }

    @Override
    public String getSecretKey() {
        return AppConfig.getSecretKey();
    }

    @Override
    public String getFlavor() {
        return AppConfig.getFlavor();
    }
    
    /**
     * Inserts the company id after the first _didigsui_ marker, so with company id 88,
     * a_didigsui_b becomes a_didigsui_88_b. A blank origin or company id, or a string without the
     * marker, comes back unchanged.
     */
    public final String applyUaRule(String origin) {
        String companyId = getCompanyId();
        if (TextUtil.isBlankText(origin) || TextUtil.isBlankText(companyId)) {
            return origin;
        } else {
            return origin.replaceFirst("_didigsui_", "_didigsui_" + companyId + "_");
        }
    }

    @Override
    public String getWechatId() {
        return AppConfig.getWechatId();
    }

    @NonNull
    @Override
    public String getMsgGateKey() {
        return AppConfig.getMsgGateKey();
    }

    @Override
    public boolean isInternalBuild() {
        // Internal means the installed package matches either of the two fixed package names.
        // getEnvType and buildUserAgent branch on this result.
        return isDanlaile() || isYoudi();
    }

    @Override
    public boolean isYoudi() {
        return YOUDI_PACKAGE_NAME.equals(AppPackageInfo.getPackageName());
    }

    @Override
    public int getAppIdInt() {
        int appId;
        try {
            // getPlatformCode returns "5", so this yields 5. The catch gives 0 only for a
            // non-numeric code.
            appId = Integer.parseInt(getPlatformCode());
        } catch (Exception e) {
            appId = 0;
        }
        return appId;
    }

    @Override
    public String getSdkVersionTag() {
        return SdkConfig.getInstance().getSdkVersionTag();
    }

    @Override
    public int getAboutUsIconRes() {
        return R.drawable.ic_about_us_logo;
    }

    @NonNull
    @Override
    public String getExtraLogRootDir() {
        return AppConfig.getExtraLogRootDir();
    }

    @Override
    public int getEnvType() {
        return isInternalBuild() ? 1 : 0;
    }

    @Override
    public String getPlatformPath() {
        return "mvpdriver/Android";
    }

    @Override
    public int getMsgGateAppTypeAsInt() {
        return AppConfig.getMsgGateAppTypeAsInt();
    }

    @Override
    public int getMainColorInt() {
        if (cachedMainColor == 0) {
            // Resolved once from app resources through the application context, then served from
            // the field.
            cachedMainColor = ContextHolder.getInstance().getAppContext().getResources().getColor(R.color.main_color);
        }
        return cachedMainColor;
    }

    @DrawableRes
    @Override
    public int getLauncherIconRes() {
        return R.drawable.ic_launcher;
    }

    @Override
    public int getFirstColorInt() {
        if (cachedFirstColor == 0) {
            cachedFirstColor = ContextHolder.getInstance().getAppContext().getResources().getColor(R.color.first_color);
        }
        return cachedFirstColor;
    }

    @Override
    public boolean isHuaxiaozhu() {
        // Unlike the other package checks, this reads the name from ApiAppHolder rather than
        // AppPackageInfo.
        return "com.huaxiaozhu.driver".equals(ApiAppHolder.getInstance().getPackageName());
    }

    @Override
    public String getAppId2() {
        return AppConfig.getAppId2();
    }

    @Override
    public String getBizType() {
        return AppConfig.getBizType();
    }

    @Override
    public String getOriginId() {
        return "";
    }

    @NonNull
    @Override
    public String getPackageName() {
        return AppPackageInfo.getPackageName();
    }

    @Override
    public String getPlatformType() {
        return "2";
    }

    @Override
    public String getProductId() {
        return SdkConfig.getInstance().getBusinessId();
    }

    @Override
    public String getTerminalId() {
        return "";
    }

    @Override
    public String getVersionCode() {
        // Concatenating with an empty string turns the numeric version code into text.
        return "" + SdkUtils.VersionHelper.getVersionCode(ContextHolder.getInstance().getAppContext());
    }

    @Override
    public String getVersionName() {
        return SdkUtils.VersionHelper.getVersionName(ContextHolder.getInstance().getAppContext());
    }

    @Override
    public boolean isDebuggable() {
        return DriverApplication.getInstance().isDebuggable();
    }
}
