/*
 * Stores the privacy-agreement state and a launcher resume page in two private SharedPreferences
 * files, which the lazily created singleton opens once. The handled flag is read from the first
 * file when that file holds the key, and otherwise from a local sign flag in the second file.
 * Writes of the flag go only to the first file. Both setters use commit, so the write is
 * synchronous and finished before the setter returns.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntDef;

import com.peltelin.driver.sdk.DriverApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 隐私协议状态存储
 */
public final class PrivacyPermisSp {

    public static final String PRIVACY_PERMIS_KEY = "privacy_permis";

    public static final String PRIVACY_PERMIS_HANDLED_KEY = "privacy_permis_handled";

    /**
     * 本地签署隐私协议标记
     */
    public static final String LOCAL_PROTOCOL_SIGN_FLAG_KEY = "local_protocol_sign_local_flag";

    public static PrivacyPermisSp instance;
    public final SharedPreferences privacyPermisSp;

    public final SharedPreferences privacyPermisV2Sp;

    public PrivacyPermisSp() {
        privacyPermisSp = DriverApplication.getInstance().getSharedPreferences(PRIVACY_PERMIS_KEY, Context.MODE_PRIVATE);
        // PRIVACY_PERMIS_V2_KEY is declared further down, but it is a compile-time string
        // constant, so declaration order does not affect its value here.
        privacyPermisV2Sp = DriverApplication.getInstance().getSharedPreferences(PRIVACY_PERMIS_V2_KEY, Context.MODE_PRIVATE);
    }

    public static synchronized PrivacyPermisSp getInstance() {
        if (instance == null) {
            instance = new PrivacyPermisSp();
        }
        return instance;
    }

    public static final int LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG = 1;
    public static final int LAUNCHER_SETUP_PAGE_LOGIN = 2;
    public static final int LAUNCHER_SETUP_PAGE_BROWSE = 3;
    public static final int LAUNCHER_SETUP_PAGE_HOME = 4;
    /**
     * With SOURCE retention this IntDef only lets lint check arguments to setLauncherSetupPage
     * against the four values; nothing enforces them at run time.
     */
    @IntDef(value = {LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG, LAUNCHER_SETUP_PAGE_LOGIN, LAUNCHER_SETUP_PAGE_BROWSE, LAUNCHER_SETUP_PAGE_HOME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LauncherSetupPage {}
    public static final String PRIVACY_PERMIS_V2_KEY = "privacy_permis_v2";
    public static final String LAUNCHER_SETUP_PAGE_KEY = "launcher_setup_page";

    /**
     * 获取启动恢复页面
     *
     * @return 恢复页面
     */
    public int getLauncherSetupPage() {
        // While nothing is stored yet, this returns LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG (1).
        return privacyPermisV2Sp.getInt(LAUNCHER_SETUP_PAGE_KEY, LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
    }

    /**
     * 设置启动页面恢复
     *
     * @param pageFlag 页面标记
     */
    @SuppressLint("ApplySharedPref")
    public void setLauncherSetupPage(@LauncherSetupPage int pageFlag) {
        privacyPermisV2Sp.edit().putInt(LAUNCHER_SETUP_PAGE_KEY, pageFlag).commit();
    }

    /**
     * 用户是否签署过隐私协议
     */
    public boolean isPrivacyPermisHandled() {
        // contains picks the source: once setPrivacyPermisHandled has written any value, even
        // false, the v2 local sign flag is no longer read.
        if (privacyPermisSp.contains(PRIVACY_PERMIS_HANDLED_KEY)) {
            return privacyPermisSp.getBoolean(PRIVACY_PERMIS_HANDLED_KEY, false);
        } else {
            return privacyPermisV2Sp.getBoolean(LOCAL_PROTOCOL_SIGN_FLAG_KEY, false);
        }
    }

    /**
     * 设置隐私协议状态
     *
     * @param isShowd 是否已处理
     */
    @SuppressLint("ApplySharedPref")
    public void setPrivacyPermisHandled(boolean isShowd) {
        privacyPermisSp.edit().putBoolean(PRIVACY_PERMIS_HANDLED_KEY, isShowd).commit();
    }
}
