/*
 * Host-implemented getters for app id, token, uid, session, channel, version, device id, city,
 * language, country, coordinates, map type and role; the Context-taking getters need a Context to
 * answer.
 */
package com.didi.unifylogin.base.net;

import android.content.Context;

public interface LoginNetParamListener {

    int getAppId();

    String getToken();

    String getUid(Context context);

    String getSessionId();

    String getChannel();

    int getVersionCode(Context context);

    String getDeviceId(Context context);

    int getCityId();

    String getLanguage();

    int getCountryId();

    double getLat();

    double getLng();

    String getMapType();

    int getRole();
}
