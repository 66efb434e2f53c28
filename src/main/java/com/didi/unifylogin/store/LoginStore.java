package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The login module's own state, kept in the app's SharedPreferences "login_store" so that it
 * outlives the process: whether the login data is to be refreshed and when the login page last
 * asked for permissions.
 */
public class LoginStore {
    private static final String PREFS = "login_store";
    private static final String KEY_SHOULD_REFRESH = "should_refresh";
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";
    private static final String KEY_PERMISSION_TIME = "permission_request_time";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SESSION_ID = "session_id";

    private static final LoginStore INSTANCE = new LoginStore();

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return DriverApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        prefs().edit().putBoolean(KEY_SHOULD_REFRESH, shouldRefresh).apply();
    }

    public boolean isPermissionRequested() {
        return prefs().getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    /** Also notes the time, from which LoginPermissionUtil tells when to ask again. */
    public void setPermissionRequested(boolean requested) {
        prefs().edit()
                .putBoolean(KEY_PERMISSION_REQUESTED, requested)
                .putLong(KEY_PERMISSION_TIME, System.currentTimeMillis())
                .apply();
    }

    public long getLastPermissionRequestTime() {
        return prefs().getLong(KEY_PERMISSION_TIME, 0);
    }

    /** Keeps the sign-in's ticket and the flow's session for the requests that follow it. */
    public void saveLoginResponse(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        prefs().edit()
                .putString(KEY_TOKEN, response.ticket)
                .putString(KEY_SESSION_ID, messenger != null ? messenger.getSessionId() : null)
                .apply();
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public String getSessionId() {
        return prefs().getString(KEY_SESSION_ID, null);
    }
}
