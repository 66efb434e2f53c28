/*
 * Base for request parameters that fills sensitive fields at construction. The device fingerprint
 * comes from FingerprintUtil, and lat, lng and city_id come from the provider registered with
 * LoginSetting. These fields are set after the BaseParam constructor has run.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.util.FingerprintUtil;
import com.didi.unifylogin.base.net.LoginNetParamListener;

import java.io.Serializable;

public class BaseSensitiveParam extends BaseParam implements Serializable {

    // 设备指纹
    protected String ddfp;

    protected double lat;

    protected double lng;

    protected int city_id;

    public BaseSensitiveParam(Context context, int cmd) {
        super(context, cmd);
        initSensitiveFields(context);
    }

    private void initSensitiveFields(Context context) {
        ddfp = FingerprintUtil.getDdfp();
        LoginNetParamListener locationInfo = com.didi.unifylogin.base.setting.LoginSetting.getParamProvider();
        // With no provider registered, lat, lng and city_id keep their default of 0.
        if (null != locationInfo) {
            lat = locationInfo.getLat();
            lng = locationInfo.getLng();
            city_id = locationInfo.getCityId();
        }
    }
}
