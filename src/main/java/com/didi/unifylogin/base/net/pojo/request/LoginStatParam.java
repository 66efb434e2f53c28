/*
 * Serializable holder for a stat report: os, app id, stat type, stat data, an SDK id and the app
 * version. The constructor fills the version from SystemUtil, the app id from LoginSetting's
 * provider and the id from a static SDK lookup. The caller then sets the type and data.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.didi.unifylogin.base.setting.LoginSetting;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didichuxing.omega.sdk.Omega;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginStatParam implements Serializable {

    protected String os = "android";

    /**
     * Stays -1 when no parameter provider is registered.
     */
    protected int appid = -1;

    /**
     * 统计类型
     */
    protected String stat_type;

    /**
     * 统计的数据
     */
    protected Map<String, Object> stat_data = new HashMap<>();

    /**
     * omegaid
     */
    protected String oid;

    protected String app_version;

    public LoginStatParam() {
        app_version = SystemUtil.getVersionName();
        LoginNetParamListener appInfo = LoginSetting.getParamProvider();
        if (appInfo != null) {
            appid = appInfo.getAppId();
        }
        String omgId = Omega.getOmegaId();
        // A null or empty id is stored as an empty string, so oid is never null after
        // construction.
        oid = TextUtils.isEmpty(omgId) ? "" : omgId;
    }

    public void setStatType(String statType) {
        stat_type = statType;
    }

    public void setStatData(Map<String, Object> statData) {
        // Replaces the whole map rather than merging into it; passing null leaves stat_data null.
        stat_data = statData;
    }
}
