/*
 * A single eagerly created instance holds one saved Intent. A request that needs sign-in is kept
 * through handleLogin, and getSavedIntent returns it for replay afterwards. A push intent can be
 * read for the user id, and session values arrive through the static updateLoginInfo. ID checks go
 * through the shared network manager, and the caller's callback receives the raw reply.
 */
package com.peltelin.driver.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.config.ConfigStorage;
import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.sdk.account.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of signing in: keeps the launch intent to replay after login, reads a login
 * request from a push payload, and stores the signed-in driver's values.
 */
public final class LoginManager {
    private static final String EXTRA_PAYLOAD = "payload";
    private static final String KEY_USER_ID = "uid";
    private static final String KEY_BUSINESS_ID = "driver_business_id";
    static final String VALIDATE_ID_CARD_PATH = "dValidateIdCard/index";

    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Only one intent is kept: each save replaces the previous one, and nothing here clears it.
     */
    private Intent savedIntent;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static void updateLoginInfo(String token, String cityId, String imei, int bizId) {
        // Token, city and imei go to the user session, while the business id goes to the config
        // store under driver_business_id; the two writes are separate.
        UserSession.getInstance().update(token, cityId, imei);
        ConfigStorage.getInstance().putInt(KEY_BUSINESS_ID, bizId);
    }

    public void saveIntent(Intent intent) {
        savedIntent = intent;
    }

    public Intent getSavedIntent() {
        return savedIntent;
    }

    /**
     * The user id of a login request in the intent's "payload" extra (JSON with "uid"), or "".
     */
    public String parsePayload(Intent intent) {
        // Each step tolerates null: a null intent, missing extras or a missing payload string all
        // lead to "".
        Bundle extras = intent == null ? null : intent.getExtras();
        String payload = extras == null ? null : extras.getString(EXTRA_PAYLOAD);
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        try {
            // A payload without uid also gives "". For example, {"uid":"42"} gives "42", and text
            // that is not a JSON object falls through to the catch.
            return new JSONObject(payload).optString(KEY_USER_ID, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Keeps the request's intent and opens the sign-in page in place of the calling screen.
     */
    public void handleLogin(Intent intent, Activity activity) {
        // Saved before the login page starts and the caller finishes, so the request outlives the
        // activity. activity must be non-null.
        saveIntent(intent);
        LoginService.getInstance().startLoginPage();
        activity.finish();
    }

    /**
     * True when the screen on top of the stack is already the sign-in page.
     */
    public boolean isTopAllowed(ActivityStack stack) {
        // A null last activity gives false, since instanceof is false for null.
        return stack.getLastActivity() instanceof OneLoginActivity;
    }

    /**
     * Asks the backend whether the (encrypted) ID number is the driver's; at login the answer
     * also lets the driver in.
     */
    public void validateIdCard(String driverId, String token, String encryptedIdNum, String phone,
                               boolean isForLogin, NetRequestCallback<BaseNetResponse> callback) {
        NetParam param = new NetParam.Builder()
                .setPath(VALIDATE_ID_CARD_PATH)
                .setToken(token)
                .addParam("driver_id", driverId)
                .addParam("id_num", encryptedIdNum)
                .addParam("phone", phone)
                .addParam("is_for_login", isForLogin ? 1 : 0)
                .build();
        // The reply goes straight to callback; nothing is parsed here.
        NetRequestManager.getInstance().sendRequest(param, callback);
    }
}
