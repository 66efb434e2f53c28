/*
 * Keeps the sign-in state in UserSession and tells two listener lists when it changes. login
 * stores the uid and token, calls the state listeners with true, then calls the success listeners.
 * logout clears the session, calls the state listeners with false, then sends a local broadcast.
 * isLoggedIn looks only at whether a token is present.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.account.UserSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's sign-in state: signed in while UserSession holds a token. A logout clears the
 * session and broadcasts "didi.intent.action.loginOut_success", on which the open screens finish.
 */
public final class LoginService {
    public static final String ACTION_LOGOUT_SUCCESS = "didi.intent.action.loginOut_success";

    private static final LoginService INSTANCE = new LoginService();

    private LoginService() {
    }

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    public interface LoginSuccessListener {
        void onLoginSuccess();
    }

    /**
     * Copy-on-write lists let a listener be added during a notification loop without a
     * ConcurrentModificationException; a running loop sees the list as it was when it began.
     */
    private final List<LoginStateListener> stateListeners = new CopyOnWriteArrayList<>();

    private final List<LoginSuccessListener> successListeners = new CopyOnWriteArrayList<>();

    /**
     * A null listener or one already registered (by equals) is ignored, so each listener hears an
     * event once.
     */
    public void addLoginStateListener(LoginStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void addLoginSuccessListener(LoginSuccessListener listener) {
        if (listener != null && !successListeners.contains(listener)) {
            successListeners.add(listener);
        }
    }

    /** The signed-in driver's id (the session's uid). */
    public String getId() {
        return UserSession.getInstance().getUuid();
    }

    /**
     * A null or empty token counts as signed out; the uid is not checked.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.getInstance().getToken());
    }

    /**
     * Signs in; the login state listeners hear true, then the login success listeners.
     */
    public void login(String uid, String token) {
        // The session is updated first, so listeners that read it see the new uid and token.
        UserSession.getInstance().signIn(uid, token);
        for (LoginStateListener listener : stateListeners) {
            listener.onLoginStateChanged(true);
        }
        for (LoginSuccessListener listener : successListeners) {
            listener.onLoginSuccess();
        }
    }

    public void logout(Bundle extras) {
        // The session is cleared before the listeners run, so a listener that asks isLoggedIn gets
        // false.
        UserSession.getInstance().clear();
        for (LoginStateListener listener : stateListeners) {
            listener.onLoginStateChanged(false);
        }
        Intent intent = new Intent(ACTION_LOGOUT_SUCCESS);
        // Extras are copied into the intent only when given; a null Bundle sends the bare action.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A local broadcast: only receivers registered with LocalBroadcastManager in this process
        // hear it.
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Opens the sign-in page of the login SDK.
     */
    public void startLoginPage() {
        Context context = DriverApplication.getAppContext();
        Intent intent = new Intent(context, OneLoginActivity.class);
        // Needed because the page is started from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
