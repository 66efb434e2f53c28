/*
 * Keeps per-user settings in the "imconfig" storage through PrefsBase, as a lazily created
 * singleton that registers itself for logout and session-clear events when constructed. A session
 * clear blanks only the second index-menu entry, while a logout also runs resetAll, which restores
 * day info, sign flag, DNS push IP, log flag and navigation flag to defaults. Ids received from
 * push accumulate in one string joined by "|".
 */
package prefs;

import com.didi.sdk.business.api.LoginListeners;
import com.didi.sdk.business.api.LoginListenerRegistry;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.TimeUtil;

public final class ImConfigPrefs extends PrefsBase implements LoginListeners.OnLoginOutListener,
        LoginListeners.OnSessionClearListener {

    public static final String HAVE_NEW_VERSION = "have_new_version";

    public static ImConfigPrefs instance;

    /**
     * Synchronized so two threads cannot each build an instance and register duplicate listeners.
     */
    public static synchronized ImConfigPrefs getInstance() {
        if (instance == null) {
            instance = new ImConfigPrefs();
        }
        return instance;
    }

    public ImConfigPrefs() {
        LoginListenerRegistry.getInstance().addLoginOutListener(this);
        LoginListenerRegistry.getInstance().addSessionClearListener(this);
    }

    public void setSignFlag(boolean flag) {
        setBoolean("sign_flag", flag);
    }

    @Override
    public String getPrefName() {
        return "imconfig";
    }

    /**
     * Appends rather than overwrites: a stored "a" plus uid "b" becomes "a|b", while an empty
     * store saves just "b".
     */
    public void setOidFromPush(String uid) {

        String oid = getOidFromPush();
        if (StringUtil.isEmpty(oid)) {
            setString("oid_got_from_push", uid);
        } else {
            setString("oid_got_from_push", oid + "|" + uid);
        }

    }

    public void setLogEnable(int enable) {
        setInt("log_enable", enable);
    }

    public void setIndexMenuInfo2(String info) {
        setString("index_menu_info2", info);
    }

    public void setIndexMenuInfo(String info) {
        setString("index_menu_info", info);
    }

    public void setNavOn(boolean isOn) {
        setBoolean("is_nav_on", isOn);
    }

    @Override
    public void onSessionClear() {
        clearIndexMenu(false);
    }

    public void setDayInfoTime(long time) {
        setLong("dayinfo_time", time);
    }

    public String getIndexMenuInfo() {
        return getString("index_menu_info", null);
    }

    public void setDayInfo(String info) {
        setString("day_info", info);
    }

    public void clearIndexMenu(boolean isLogout) {
        // Writing "" removes the key, because PrefsBase.setString drops empty values.
        setIndexMenuInfo2("");
        // resetAll leaves the first index-menu entry and the push ids untouched.
        if (isLogout) {
            resetAll();
        }
    }

    public String getOidFromPush() {
        return getString("oid_got_from_push", "");
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (!isLogin) {
            clearIndexMenu(true);
        }
    }

    public void resetAll() {
        // Null strings remove their keys, and log_enable goes back to 1, the same default
        // getLogEnable returns.
        setDayInfo(null);
        setDayInfoTime(0L);
        setSignFlag(false);
        setDnsPushIp(null);
        setLogEnable(1);
        setNavOn(false);
    }

    public void setDnsPushIp(String ip) {
        setString("DNSPushIp", ip);
        // An empty or null IP also zeroes its timestamp; otherwise the timestamp records when this
        // IP was set.
        if (StringUtil.isEmpty(ip)) {
            setLong("DNSPushTime", 0);
        } else {
            setLong("DNSPushTime", TimeUtil.currentTimeMillis());
        }
    }

    public int getLogEnable() {
        return getInt("log_enable", 1);
    }
}
