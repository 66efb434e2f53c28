/*
 * Keeps a static registry of third-party login providers plus one one-key login, and routes their
 * logging and tracking. Providers are added with addThirdPartyLogin. hasAvailableLogin and
 * getLoginByName skip providers whose isAvailable is false, and removeUnavailableLogins prunes
 * them from the list. log sends text to the registered ThirdPartyLoginLogListener, and trackEvent
 * sends events to the ThirdPartyLoginTrackListener on a background thread.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThirdPartyLoginManager {

    /**
     * Null until the first provider is added. getThirdPartyLogins returns this list itself, not a
     * copy, so callers must handle null and changes they make affect the registry.
     */
    public static List<AbsThirdPartyLoginBase> thirdPartyLogins;

    public static ThirdPartyLoginTrackListener trackListener;

    public static ThirdPartyLoginLogListener logListener;

    public static AbsOneKeyLogin oneKeyLogin;

    /**
     * Null is logged and ignored; there is no duplicate check, so adding the same provider twice
     * lists it twice.
     */
    public static void addThirdPartyLogin(AbsThirdPartyLoginBase thirdPartyLogin) {
        if (thirdPartyLogin == null) {
            log("addThirdPartyLogin is null ");
            return;
        }
        if (thirdPartyLogins == null) {
            thirdPartyLogins = new ArrayList<>();
        }
        log("addThirdPartyLogin :" + thirdPartyLogin.getLoginName());
        thirdPartyLogins.add(thirdPartyLogin);
    }

    public static void removeThirdPartyLogin(AbsThirdPartyLoginBase thirdPartyLogin) {
        if (thirdPartyLogins == null) {
            return;
        }
        // List.remove(Object) drops only the first entry equal to the argument, so a provider
        // added twice stays once.
        thirdPartyLogins.remove(thirdPartyLogin);
    }

    public static List<AbsThirdPartyLoginBase> getThirdPartyLogins() {
        return thirdPartyLogins;
    }

    public static void setOneKeyLogin(AbsOneKeyLogin onKeyLogin) {
        ThirdPartyLoginManager.oneKeyLogin = onKeyLogin;
    }

    public static AbsOneKeyLogin getOneKeyLogin() {
        return oneKeyLogin;
    }

    @Deprecated
    public static void legacyLogin(AbsThirdPartyLoginBase absThirdPartyLoginBase, String scene) {
    }

    /**
     * Builds a new list with only the available providers, in the same order, and swaps it in. For
     * example [A available, B not] becomes [A]. A list fetched earlier from getThirdPartyLogins
     * keeps the old entries.
     */
    public static void removeUnavailableLogins() {
        if (thirdPartyLogins == null || thirdPartyLogins.size() <= 0) {
            return;
        }
        List<AbsThirdPartyLoginBase> newLogins = new ArrayList<>();
        for (AbsThirdPartyLoginBase thirdPartyLogin : getThirdPartyLogins()) {
            if (thirdPartyLogin.isAvailable()) {
                newLogins.add(thirdPartyLogin);
            }
        }
        ThirdPartyLoginManager.thirdPartyLogins = newLogins;
    }

    public static boolean hasAvailableLogin() {
        if (thirdPartyLogins == null) {
            return false;
        }
        for (AbsThirdPartyLoginBase thirdPartyLogin : thirdPartyLogins) {
            if (thirdPartyLogin.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first provider whose getLoginName equals name and that is available. An
     * unavailable match is skipped, so a later provider with the same name can be returned
     * instead.
     */
    public static AbsThirdPartyLoginBase getLoginByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (thirdPartyLogins == null) {
            return null;
        }
        for (AbsThirdPartyLoginBase thirdPartyLogin : thirdPartyLogins) {
            if (name.equals(thirdPartyLogin.getLoginName()) && thirdPartyLogin.isAvailable()) {
                return thirdPartyLogin;
            }
        }
        return null;
    }

    /**
     * Null is ignored, so a log listener, once set, cannot be cleared here; setTrackListener, by
     * contrast, accepts null.
     */
    public static void setLogListener(ThirdPartyLoginLogListener logListener) {
        if (logListener != null) {
            ThirdPartyLoginManager.logListener = logListener;
        }
    }

    public static void setTrackListener(ThirdPartyLoginTrackListener trackListener) {
        ThirdPartyLoginManager.trackListener = trackListener;
    }

    @Deprecated
    public static void reportError(String event, AbsThirdPartyLoginBase thirdPartyLogin) {
        // Sends only when a listener, a provider and a non-empty event are all present.
        if (trackListener != null && thirdPartyLogin != null && !TextUtils.isEmpty(event)) {
            trackListener.onError(event, thirdPartyLogin);
        }
    }

    /**
     * Returns at once: both callbacks run on a new single-thread executor, onTrack before onEvent.
     * The params map is read on that thread later, so changes the caller makes after this call may
     * still reach the listener.
     */
    public static void trackEvent(
            final AbsThirdPartyLoginBase thirdPartyLogin,
            final String eventName,
            final String statType,
            final Map<String, Object> params) {
        // Read once, so the task uses the listener present at call time even if setTrackListener
        // changes it before the task runs.
        final ThirdPartyLoginTrackListener listener = getTrackListener();
        if (listener != null && thirdPartyLogin != null && !TextUtils.isEmpty(eventName)) {
            ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();
            fixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onTrack(thirdPartyLogin, eventName, statType, params);
                    listener.onEvent(thirdPartyLogin, eventName, params);
                }
            });
        }
    }

    public static ThirdPartyLoginTrackListener getTrackListener() {
        return trackListener;
    }

    public static void log(String msg) {
        if (logListener != null && !TextUtils.isEmpty(msg)) {
            logListener.onLog(msg);
        }
    }

}
