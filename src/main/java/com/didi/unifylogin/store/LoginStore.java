/*
 * Persists the sign-in in one private SharedPreferences file, fetched through the app context on
 * every call, so values outlive the process and every caller sees the same data. Two writers share
 * the token key: saveLoginResponse stores the ticket and session, saveLoginState stores the full
 * sign-in with its logged-in flag, and whichever runs later wins. isLoggedIn reads only that flag,
 * so saveLoginResponse alone does not count as signed in. Every write uses apply, which updates
 * memory at once and disk later.
 */
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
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
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_UID = "uid";
    private static final String KEY_ROLE = "role";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_BIZ_ID = "biz_id";

    /**
     * An eager singleton with no fields of its own, so all state lives in the preferences.
     */
    private static final LoginStore INSTANCE = new LoginStore();

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Fetched anew on every call; nothing is cached in this object.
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
        // The time is stored even when requested is false.
        prefs().edit()
                .putBoolean(KEY_PERMISSION_REQUESTED, requested)
                .putLong(KEY_PERMISSION_TIME, System.currentTimeMillis())
                .apply();
    }

    public long getLastPermissionRequestTime() {
        // Returns 0 when never set, so the gap to now then spans the whole epoch.
        return prefs().getLong(KEY_PERMISSION_TIME, 0);
    }

    /** Keeps the sign-in's ticket and the flow's session for the requests that follow it. */
    public void saveLoginResponse(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        // response must not be null. A null session removes the key, as a null putString does, and
        // this call does not set the logged-in flag.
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

    /** Keeps a sign-in: its token, phone, user id and role, and the time it was made. */
    public void saveLoginState(String token, String phone, long uid, int role) {
        // All fields go in one edit, so in memory the flag and the token change together.
        prefs().edit()
                .putBoolean(KEY_LOGGED_IN, true)
                .putString(KEY_TOKEN, token)
                .putString(KEY_PHONE, phone)
                .putLong(KEY_UID, uid)
                .putInt(KEY_ROLE, role)
                .putLong(KEY_LOGIN_TIME, System.currentTimeMillis())
                .apply();
    }

    /** Ends the sign-in on this device: its token, session, phone, user, role and time go; the last account stays. */
    public void clearLoginState() {
        // Email, biz id and the permission and refresh keys stay too.
        prefs().edit()
                .remove(KEY_LOGGED_IN)
                .remove(KEY_TOKEN)
                .remove(KEY_SESSION_ID)
                .remove(KEY_PHONE)
                .remove(KEY_UID)
                .remove(KEY_ROLE)
                .remove(KEY_LOGIN_TIME)
                .apply();
    }

    /** The business line that asks for a sign-in (LoginActionApi.startBizLogin). */
    public void setBizId(int bizId) {
        prefs().edit().putInt(KEY_BIZ_ID, bizId).apply();
    }

    public boolean isLoggedIn() {
        // True only after saveLoginState and before clearLoginState.
        return prefs().getBoolean(KEY_LOGGED_IN, false);
    }

    /** The account last signed in with, which the login page offers again. */
    public void setLastAccount(String phone) {
        prefs().edit().putString(KEY_LAST_ACCOUNT, phone).apply();
    }

    /** The flow's session, under the name that the store API reads it. */
    public String getSessionKey() {
        // Reads the same key as getSessionId.
        return getSessionId();
    }

    public long getUidValue() {
        // Returns 0 when no user is stored.
        return prefs().getLong(KEY_UID, 0);
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, null);
    }

    public int getRole() {
        // Returns 0 both when unset and for role 0.
        return prefs().getInt(KEY_ROLE, 0);
    }

    /** The role of the given user: the stored one when it is the signed-in user, else -1. */
    public int getRoleOf(String uid) {
        // With uid 42 stored, "42" gives the role, while "7" or null give -1; with none stored the
        // uid reads 0, so "0" matches.
        return String.valueOf(getUidValue()).equals(uid) ? getRole() : -1;
    }

    public long getLoginTime() {
        return prefs().getLong(KEY_LOGIN_TIME, 0);
    }

    public String getEmail() {
        return prefs().getString(KEY_EMAIL, null);
    }

    public void setEmail(String email) {
        // Not removed by clearLoginState, so it outlives sign-out.
        prefs().edit().putString(KEY_EMAIL, email).apply();
    }

    /**
     * No line of the app asks the passport server for the business lines' status or for a
     * third-party account or certification, so none of these is known here.
     */
    public AllBizStatusData.BizInfo getBizInfo(int bizId) {
        return null;
    }

    public String getOpenId() {
        return null;
    }

    public int getCertifyStatus() {
        return 0;
    }
}
