/*
 * Provides driver identity and login state to the SDK through the DriverInfoServiceProvider
 * interface. Getters read stored values from DriverConfig, DriverPreference and LoginManager. The
 * class is also a BroadcastReceiver: onReceive turns login, logout and pre-login broadcasts into
 * callbacks on its registered listener sets. A nested notifier keeps a separate listener set and
 * takes its logged-in state from DriverConfig.
 */
package com.peltelin.driver.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppResources;
import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didi.sdk.foundation.tools.BroadcastUtils;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.unifylogin.api.UnifyLogin;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.config.DriverConfig;
import com.peltelin.driver.config.DriverPreference;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.log.DriverLogger;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

@ServiceProvider(value = {DriverInfoServiceProvider.class})
public class DriverInfoServiceProviderImpl extends BroadcastReceiver implements DriverInfoServiceProvider {
    private static final String TAG = "DriverInfoStorage -> ";
    // Copy-on-write sets ignore duplicate adds, and each loop in onReceive runs over a snapshot. A
    // listener can therefore add or remove listeners while being called without breaking the
    // iteration.
    private final CopyOnWriteArraySet<InfoChangeListener> infoChangeListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<LoginListener> loginListeners = new CopyOnWriteArraySet<>();
    // This notifier keeps its own listener set and is not fed by onReceive.
    private final DriverInfoServiceProvider.LoginStateNotifier loginStateNotifier = new LoginStateNotifierImpl();

    @Override
    public void setCallback(DriverInfoServiceProvider.Callback callback) {
    }

    @Override
    public void onSessionUpdated(String str) {
    }

    @Override
    public boolean isSupported(int i) {
        // Reports every feature id as unsupported.
        return false;
    }

    @Override
    public void onAppBackground(Context context) {
    }

    @Override
    public void onDidChanged(String str) {
    }

    @Override
    public void onVisibilityChanged(Context context, int i) {
    }

    @Override
    public void init(Context context) {
        // Registers this receiver for the login and logout broadcasts, so onReceive only gets
        // these events after init has run.
        BroadcastUtils.registerActions(this, "didi.intent.action.loginOut_success", "didi.intent.action.login_success");
        // Passing the application context keeps LoginManager from holding the caller's Activity.
        LoginManager.getInstance().init(context.getApplicationContext());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The maximum char value serves as a "no match" marker, so an unknown action falls through
        // to the default branch and does nothing.
        char c = 65535;
        // The hash code picks a candidate action, and equals then confirms it. The result maps to
        // 0 for pre-login, 1 for login and 2 for logout.
        int hashCode = action.hashCode();
        if (hashCode != -1334694969) {
            if (hashCode != -1029033229) {
                if (hashCode == 1377536867 && action.equals("didi.intent.action.login_success")) {
                    c = 1;
                }
            } else if (action.equals("didi.intent.action.loginOut_success")) {
                c = 2;
            }
        } else if (action.equals("didi.intent.action.pre_login_success")) {
            c = 0;
        }
        switch (c) {
            case 0:
                String did = intent.getStringExtra("did");
                String phone = intent.getStringExtra("phone");
                // For example, if the stored phone is A and the broadcast carries B, the
                // info-change listeners are notified. If both the did and the phone match, nothing
                // happens. TextUtils.equals treats two nulls as equal.
                if (!TextUtils.equals(did, getDid()) || !TextUtils.equals(phone, getPhone())) {
                    Iterator<InfoChangeListener> infoIterator = this.infoChangeListeners.iterator();
                    while (infoIterator.hasNext()) {
                        infoIterator.next().onInfoChanged();
                    }
                    return;
                }
                return;
            case 1:
                // The Apollo config refresh is started before any login listener is told that the
                // driver is logged in.
                ApolloSdk.refresh();
                Iterator<LoginListener> loginIterator = this.loginListeners.iterator();
                while (loginIterator.hasNext()) {
                    loginIterator.next().onLoginStateChanged(true);
                }
                return;
            case 2:
                Iterator<LoginListener> logoutIterator = this.loginListeners.iterator();
                while (logoutIterator.hasNext()) {
                    logoutIterator.next().onLoginStateChanged(false);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    @Override
    public void logout(@NonNull Bundle bundle) {
        // Does nothing when the driver is not logged in, so repeated logout calls make no further
        // changes.
        if (isLogin()) {
            // The NullPointerException is never thrown; it is created only so its stack trace
            // records which code asked for the logout.
            DriverLogger.getInstance().info("========driver login out!=======" + Log.getStackTraceString(new NullPointerException()));
            LoginManager.getInstance().logout(bundle);
            // Runs after LoginManager.logout and clears the login data, then finishes every open
            // RawActivity screen.
            clearLoginState();
        }
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        this.loginListeners.add(loginListener);
    }

    @Override
    public void removeLoginListener(LoginListener loginListener) {
        this.loginListeners.remove(loginListener);
    }

    @Override
    public void addInfoChangeListener(InfoChangeListener infoChangeListener) {
        this.infoChangeListeners.add(infoChangeListener);
    }

    @Override
    public void removeInfoChangeListener(InfoChangeListener infoChangeListener) {
        this.infoChangeListeners.remove(infoChangeListener);
    }

    @Override
    public long getLoginTime() {
        return DriverConfig.getInstance().getLoginTime();
    }

    @Override
    @NonNull
    public String getDid() {
        return DriverConfig.getInstance().getDid();
    }

    @Override
    @NonNull
    public String getToken() {
        return DriverConfig.getInstance().getToken();
    }

    @Override
    @NonNull
    public String getAccessToken() {
        // The access token is the same value as the stored token.
        return getToken();
    }

    @Override
    @NonNull
    public String getDriverName() {
        return DriverPreference.getInstance().getString("driver_name", "");
    }

    @Override
    @NonNull
    public String getPhone() {
        return DriverConfig.getInstance().getPhone();
    }

    @Override
    @NonNull
    public String getUserNameOrPhone() {
        // The UID is used only while the driver is logged in. When it is null or empty, the phone
        // number is returned instead.
        String uid = isLogin() ? UnifyLogin.getInstance().getUid() : null;
        return StringUtils.isEmpty((CharSequence) uid) ? getPhone() : uid;
    }

    @Override
    @NonNull
    public String getDriverIdString() {
        // Turns the stored business id into a string, so a missing preference gives "0".
        return "" + getBusinessId();
    }

    @Override
    public int getBusinessId() {
        return DriverPreference.getInstance().getInt("driver_business_id", 0);
    }

    @Override
    public int getDriverType() {
        return DriverPreference.getInstance().getDriverType();
    }

    @Override
    @NonNull
    public String getDriverInfo() {
        return DriverPreference.getInstance().getDriverInfo();
    }

    @Override
    @NonNull
    public String getLicense() {
        return DriverPreference.getInstance().getString("license", "");
    }

    @Override
    @NonNull
    public String getCityName() {
        return DriverPreference.getInstance().getString("driver_city_name", "");
    }

    @Override
    @NonNull
    public String getCityIdString() {
        return "" + getCityId();
    }

    @Override
    @NonNull
    public int getCityId() {
        // Defaults to 0 when no city id is stored, so getCityIdString then gives "0".
        return DriverPreference.getInstance().getInt("driver_city_id", 0);
    }

    @Override
    @NonNull
    public String getCoopMode() {
        return DriverPreference.getInstance().getString("coop_mode", "");
    }

    @Override
    @Nullable
    public DriverInfoServiceProvider.LoginStateNotifier getLoginStateNotifier() {
        // Despite the Nullable annotation, this final field is set when the object is created, so
        // the same non-null notifier is returned on every call.
        return this.loginStateNotifier;
    }

    @Override
    public void refreshContext() {
        // Rebinds LoginManager to the context held by AppResources, whereas setContext binds
        // whichever context the caller passes in.
        LoginManager.getInstance().setContext(AppResources.getInstance().getContext());
    }

    @Override
    public void clearLoginState() {
        LoginManager.getInstance().clear();
        RawActivity.finishAll();
    }

    @Override
    public void setContext(@NonNull Context context) {
        LoginManager.getInstance().bindContext(context);
    }

    // Reads login state from DriverConfig.isLoggedIn, unlike isLogin, which asks LoginManager.
    private static class LoginStateNotifierImpl implements DriverInfoServiceProvider.LoginStateNotifier {
        private Set<DriverInfoServiceProvider.LoginStateNotifier.StateListener> listeners;

        private LoginStateNotifierImpl() {
            // A set backed by a ConcurrentHashMap can be changed from other threads while
            // notifyListeners iterates over it.
            this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }

        @Override
        public boolean isLoggedIn() {
            return DriverConfig.getInstance().isLoggedIn();
        }

        @Override
        public void addListener(StateListener stateListener) {
            this.listeners.add(stateListener);
        }

        @Override
        public void removeListener(StateListener stateListener) {
            this.listeners.remove(stateListener);
        }

        @Override
        public void notifyListener(StateListener stateListener) {
            // The login state is read once, so the given listener and every registered listener
            // all get the same value.
            notifyListeners(DriverConfig.getInstance().isLoggedIn(), stateListener);
        }

        // Informs the given listener first, then every registered one.
        private void notifyListeners(boolean loggedIn, StateListener stateListener) {
            // A listener that is passed in and is also registered is called twice.
            stateListener.onStateChanged(loggedIn);
            for (StateListener registeredListener : this.listeners) {
                registeredListener.onStateChanged(loggedIn);
            }
        }
    }
}
