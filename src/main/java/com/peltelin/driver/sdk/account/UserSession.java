/*
 * Every read and write goes straight to the private "driver_session" preferences file, and the
 * object holds no copies of its own. Reads return an empty string for a missing key. Writes use
 * apply(), which updates the in-memory preferences at once and saves to disk later, so a read
 * right after a write already sees the new value.
 */
package com.peltelin.driver.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * The signed-in driver's session (user id, token, city and device id), kept in the app's
 * preferences so that it outlives the process. No token means nobody is signed in.
 */
public final class UserSession {
    private static final String PREFS = "driver_session";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_PHONE = "phone";

    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on each call. It needs DriverApplication to have been created, because
        // getAppContext returns that static instance.
        return DriverApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUuid() {
        return prefs().getString(KEY_UID, "");
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public String getCityId() {
        return prefs().getString(KEY_CITY_ID, "");
    }

    public String getImei() {
        return prefs().getString(KEY_IMEI, "");
    }

    public String getPhone() {
        return prefs().getString(KEY_PHONE, "");
    }

    public void setPhone(String phone) {
        prefs().edit().putString(KEY_PHONE, phone).apply();
    }

    /**
     * Sets only uid and token; city, IMEI and phone keep their earlier values.
     */
    public void signIn(String uid, String token) {
        prefs().edit().putString(KEY_UID, uid).putString(KEY_TOKEN, token).apply();
    }

    /**
     * Leaves uid and phone as they were. A null argument removes that key, so its getter then
     * returns the empty default.
     */
    public void update(String token, String cityId, String imei) {
        prefs().edit().putString(KEY_TOKEN, token).putString(KEY_CITY_ID, cityId)
                .putString(KEY_IMEI, imei).apply();
    }

    public void clear() {
        // Removes every key, phone included, so every getter returns empty afterwards.
        prefs().edit().clear().apply();
    }
}
