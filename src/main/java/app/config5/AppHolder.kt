/*
 * Exposes app identity, branding, URL and build settings as read-only properties of one object,
 * and every property is recomputed on each read rather than cached. Most values come straight from
 * string, boolean or color resources of the application held by ContextHolder, so that holder must
 * have an application before any property is read. A few identifiers prefer a runtime value from
 * PassportManager or BusinessApi and fall back to the bundled resource when that value is empty.
 * The AsInt variants parse whichever string was chosen, so they depend on that source holding
 * digits.
 */
package app.config5

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.other.privacy.PrivacyPermisHelper

/**
 * JvmStatic on each property lets Java callers use AppHolder.getX() directly instead of going
 * through INSTANCE.
 */
object AppHolder {
    
    // Passport value is used only once the privacy handling is done; otherwise the bundled resource
    @JvmStatic
    val companyId: String
        get() = if (PrivacyPermisHelper.getInstance().isPrivacyHandledInMainProcess() && !TextUtils.isEmpty(PassportManager.getInstance().getCompanyId())) {
            PassportManager.getInstance().getCompanyId()
        } else ContextHolder.getApplication().getString(R.string.COMPANY_ID)
    
    
    /**
     * Integer.parseInt throws NumberFormatException unless companyId is a plain decimal number,
     * e.g. "42" gives 42 but "" or "4a" throws.
     */
    @JvmStatic
    val companyIdAsInt: Int
        get() = Integer.parseInt(companyId)
    
    
    /**
     * Unlike companyId and appName, there is no privacy check here, so a non-empty passport value
     * wins at any time.
     */
    @JvmStatic
    val appId: String
        get() = if (!TextUtils.isEmpty(PassportManager.getInstance().getAppId())) {
            PassportManager.getInstance().getAppId()
        } else ContextHolder.getApplication().getString(R.string.APP_ID)
    
    
    @JvmStatic
    val appIdAsInt: Int
        get() = Integer.parseInt(appId)
    
    
    /**
     * This property and the next four are fixed per build, since they read only bundled resources.
     */
    @JvmStatic
    val buildType: String
        get() = ContextHolder.getApplication().getString(R.string.BUILD_TYPE)
    
    
    @JvmStatic
    val flavor: String
        get() = ContextHolder.getApplication().getString(R.string.FLAVOR)
    
    
    @JvmStatic
    val buildDate: String
        get() = ContextHolder.getApplication().getString(R.string.BUILD_DATE)
    
    
    @JvmStatic
    val hhCmi: String
        get() = ContextHolder.getApplication().getString(R.string.HH_CMI)
    
    
    @JvmStatic
    val firstColor: String
        get() = ContextHolder.getApplication().getString(R.string.FIRST_COLOR)
    
    
    @JvmStatic
    val mainColor: String
        get() = ContextHolder.getApplication().getString(R.string.MAIN_COLOR)
    
    
    /**
     * This reads a color resource, separate from the FIRST_COLOR string above, and
     * ContextCompat.getColor returns it as a packed ARGB int.
     */
    @JvmStatic
    val firstColorInt: Int
        get() = ContextCompat.getColor(ContextHolder.getApplication(), R.color.first_color)
    
    
    @JvmStatic
    val isDebug: Boolean
        get() = ContextHolder.getApplication().getResources().getBoolean(R.bool.IS_DEBUG)
    
    
    @JvmStatic
    val mainColorInt: Int
        get() = ContextCompat.getColor(ContextHolder.getApplication(), R.color.main_color)
    
    
    @JvmStatic
    val msgGateAppType: String
        get() = ContextHolder.getApplication().getString(R.string.MSG_GATE_APP_TYPE)
    
    
    @JvmStatic
    val msgGateAppTypeAsInt: Int
        get() = Integer.parseInt(msgGateAppType)
    
    
    /**
     * TextUtils.isEmpty treats null as empty, so a null WeChat id from BusinessApi also falls back
     * to the resource.
     */
    @JvmStatic
    val wechatId: String
        get() = if (!TextUtils.isEmpty(BusinessApi.getInstance().getAppInfo().getWechatId())) {
            BusinessApi.getInstance().getAppInfo().getWechatId()!!
        } else ContextHolder.getApplication().getString(R.string.WECHAT_ID)!!
    
    
    @JvmStatic
    val locAppKey: String
        get() = ContextHolder.getApplication().getString(R.string.LOC_APP_KEY)
    
    
    @JvmStatic
    val privacyProtocolUrl: String
        get() = ContextHolder.getApplication().getString(R.string.PRIVACY_PROTOCOL_URL)
    
    
    @JvmStatic
    val customerServiceProtocolUrl: String
        get() = ContextHolder.getApplication().getString(R.string.CUSTOMER_SERVICE_PROTOCOL_URL)
    
    
    @JvmStatic
    val privacyPolicyUrl: String
        get() = ContextHolder.getApplication().getString(R.string.PRIVACY_POLICY_PROTOCOL_URL)
    
    
    @JvmStatic
    val driverPrivacyWebUrl: String
        get() = ContextHolder.getApplication().getString(R.string.driver_privacy_web_url)
    
    
    @JvmStatic
    val defaultMarketChannel: String
        get() = ContextHolder.getApplication().getString(R.string.DEFAULT_MARKET_CHANNEL)
    
    
    /**
     * This uses the same privacy gate as companyId, so the resource name is shown until the main
     * process has handled privacy.
     */
    @JvmStatic
    val appName: String
        get() = if (PrivacyPermisHelper.getInstance().isPrivacyHandledInMainProcess() && !TextUtils.isEmpty(PassportManager.getInstance().getAppName())) {
            PassportManager.getInstance().getAppName()
        } else ContextHolder.getApplication().getString(R.string.hh_app_name)
        
    
    
    @JvmStatic
    val localChannelDir: String
        get() = ContextHolder.getApplication().getString(R.string.LOCAL_CHANNEL_DIR)
    
    
    @JvmStatic
    val logRootDir: String
        get() = ContextHolder.getApplication().getString(R.string.LOG_ROOT_DIR)
    
    
    @JvmStatic
    val extraLogRootDir: String
        get() = ContextHolder.getApplication().getString(R.string.EXTRA_LOG_ROOT_DIR)
    
    
    @JvmStatic
    val pageJumpUriScheme: String
        get() = ContextHolder.getApplication().getString(R.string.PAGE_JUMP_URI_SCHEME)
    
    
    @JvmStatic
    val pageJumpUriSchemeInternal: String
        get() = ContextHolder.getApplication().getString(R.string.PAGE_JUMP_URI_SCHEME_INTERNAL)
    
    
    @JvmStatic
    val akeyLoginSecret: String
        get() = ContextHolder.getApplication().getString(R.string.AKEY_LOGIN_SECRET)
    
    
    // A biz type of 0 from the passport means unset, so the bundled resource is used
    @JvmStatic
    val bizType: String
        get() = if (PassportManager.getInstance().getBizType() == 0 || TextUtils.isEmpty(
                PassportManager.getInstance().getBizType().toString()
            )
        ) {
            // For example, a passport biz type of 0 yields the BIZ_TYPE resource, while 3 yields
            // "3".
            ContextHolder.getApplication().getString(R.string.BIZ_TYPE)
        } else PassportManager.getInstance().getBizType().toString()
    
    
    /**
     * When the passport branch is taken, the string came from an Int's toString, so parsing it
     * returns the same number.
     */
    @JvmStatic
    val bizTypeAsInt: Int
        get() = Integer.parseInt(bizType)
    
    /**
     * There is no resource fallback here, so callers get "" when the passport has no icon and must
     * handle that case.
     */
    @JvmStatic
    val aboutUsIcon: String
        get() = if (!TextUtils.isEmpty(PassportManager.getInstance().getAboutUsIcon2X())) {
            PassportManager.getInstance().getAboutUsIcon2X()
        } else ""
        
    
    
    /**
     * This works like aboutUsIcon: it returns the passport's 2X logo, or "" when that value is
     * empty.
     */
    @JvmStatic
    val floatWindowLogo: String
        get() = if (!TextUtils.isEmpty(PassportManager.getInstance().getFloatWindowLogo2X())) {
            PassportManager.getInstance().getFloatWindowLogo2X()
        } else ""
        
    
    /**
     * A const val is inlined into Kotlin and Java callers at compile time.
     */
    const val packageName: String = "com.huaxiaozhu.driver"
    
    /**
     * This compares the running context's package name with packageName on each read, using
     * TextUtil.isEqualText.
     */
    @JvmStatic
    val isDefaultPackage: Boolean
        get() = TextUtil.isEqualText(ApiAppHolder.getAppContext().packageName, packageName)
    
}
