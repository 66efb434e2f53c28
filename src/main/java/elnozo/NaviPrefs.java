/*
 * Stores navigation preferences (the last-fast-navigation flag, live-view preview texts, icon and
 * photo URLs, a POI id and two tip counters) in the private SharedPreferences file named by
 * mapPrefFileName. One process-wide instance is created lazily by getInstance. Every setter reuses
 * one editor, created on the first write and kept in the editor field, then calls commitEditor,
 * which applies asynchronously. clear() applies pending edits and then nulls the editor, the prefs
 * and the static instance, so later callers must go back through getInstance.
 */
package elnozo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import validate.EmptyUtils;

public class NaviPrefs {
    /**
     * Used as the log tag in setLastNaviIsFast and as the suffix of mapPrefFileName; the file
     * actually opened is mapPrefFileName, not this name.
     */
    public static final String prefFileName = "DidiElnoZo";
    /**
     * Set by getInstance and reset to null by clear; a non-null value means the next getInstance
     * returns this object.
     */
    public static NaviPrefs instance;
    public SharedPreferences prefs;
    /**
     * Shared by all setters until clear sets it to null, so edits from different setters go
     * through the same editor.
     */
    public SharedPreferences.Editor editor;
    //地图配置文件
    public static final String mapPrefFileName = "map_" + prefFileName;

    //上次是否享受过加速
    public static final String lastNaviIsFastKey = "LAST_NAVI_IS_FAST";

    //实景预览数据
    public static final String remindMsgKey = "LIVE_VIEW_REMIND_MSG";	//提示文字
    public static final String markerDayUrlKey = "LIVE_VIEW_MARKER_DAY_URL";	//白天图标
    public static final String markerNightUrlKey = "LIVE_VIEW_MARKER_NIGHT_URL";	//夜晚图标
    public static final String photosUrlDayKey = "LIVE_VIEW_PHOTOS_URL_DAY";	//白天位置图片
    public static final String photosUrlNightKey = "LIVE_VIEW_PHOTOS_URL_NIGHT";	//夜晚位置图片
    public static final String picPoiIdKey = "LIVE_VIEW_PIC_POI_ID";	//poi id

    public static final String zoomAllTipTimesKey = "ORDER_WAIT_SHOW_ZOOMALL_TIP_TIMES";
    public static final String touchCloseGuideTimesKey = "NAV_TOUCH_TO_CLOSE_GUIDE_TIMES";

    /**
     * Only the SharedPreferences obtained from the application context is kept, not the passed
     * context itself.
     */
    public NaviPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(mapPrefFileName, Context.MODE_PRIVATE);
    }

    /**
     * The first null check skips the lock once the instance exists, and the second, inside the
     * lock, keeps two threads from both constructing one. Once an instance exists, any context
     * passed later is ignored.
     */
    public static NaviPrefs getInstance(Context appContext) {
        if (null == instance) {
            synchronized (NaviPrefs.class) {
                if (null == instance) {
                    instance = new NaviPrefs(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * 获取上次是否享受过加速
     */
    public boolean isLastNaviFast() {
        // Reads false when the flag has never been written or after the file has been cleared.
        return prefs.getBoolean(lastNaviIsFastKey, false);
    }

    /**
     * 设置是否拿过倍速
     */
    public void setLastNaviIsFast(boolean isLastNaviFast) {
        MapRouterLog.info(prefFileName, "setLastNaviIsFast:" + isLastNaviFast);
        if (null == editor) {
            editor = prefs.edit();
        }
        editor.putBoolean(lastNaviIsFastKey, isLastNaviFast);
        // apply() updates the in-memory values at once, so the getter sees the new value right
        // away, while the disk write happens later.
        commitEditor();
    }

    /**
     * 设置提示文字
     */
    public void setRemindMsg(String remindMsg) {
        if (null == editor) {
            editor = prefs.edit();
        }
        editor.putString(remindMsgKey, remindMsg);
        commitEditor();
    }

    /**
     * 获取提示文字
     */
    public String getRemindMsg() {
        return prefs.getString(remindMsgKey, "");
    }

    /**
     * 存储白天图标url
     */
    public void setMarkerDayUrl(String url) {
        if (null == editor) {
            editor = prefs.edit();
        }
        editor.putString(markerDayUrlKey, url);
        commitEditor();
    }

    /**
     * 获取白天图标 url
     */
    public String getMarkerDayUrl() {
        return prefs.getString(markerDayUrlKey, "");
    }

    /**
     * 存储夜晚图标url
     */
    public void setMarkerNightUrl(String url) {
        if (null == editor) {
            editor = prefs.edit();
        }
        editor.putString(markerNightUrlKey, url);
        commitEditor();
    }

    /**
     * 获取夜晚图标url
     */
    public String getMarkerNightUrl() {
        return prefs.getString(markerNightUrlKey, "");
    }

    /**
     * 白天位置预览图
     */
    public void setPhotosUrlDay(Set<String> urls) {
        if (null == editor) {
            editor = prefs.edit();
        }
        // An empty set is not stored; the key is removed instead, so getPhotosUrlDay then returns
        // null rather than an empty set.
        if (EmptyUtils.isCollectionEmpty(urls)) {
            editor.remove(photosUrlDayKey);
        } else {
            editor.putStringSet(photosUrlDayKey, urls);
        }
        commitEditor();
    }

    /**
     * 晚上位置预览图
     */
    public void setPhotosUrlNight(Set<String> urls) {
        if (null == editor) {
            editor = prefs.edit();
        }
        // Same rule as the day set: empty input removes the key, so getPhotosUrlNight returns
        // null.
        if (EmptyUtils.isCollectionEmpty(urls)) {
            editor.remove(photosUrlNightKey);
        } else {
            editor.putStringSet(photosUrlNightKey, urls);
        }
        commitEditor();
    }

    /**
     * 白天位置预览
     */
    public Set<String> getPhotosUrlDay() {
        // Returns null when the key is absent, including after an empty set was passed to
        // setPhotosUrlDay.
        return prefs.getStringSet(photosUrlDayKey, null);
    }

    /**
     * 晚上位置预览
     */
    public Set<String> getPhotosUrlNight() {
        return prefs.getStringSet(photosUrlNightKey, null);
    }

    /**
     * 设置预览poiId
     */
    public void setPicPoiId(String id) {
        if (null == editor) {
            editor = prefs.edit();
        }
        editor.putString(picPoiIdKey, id);
        commitEditor();
    }

    /**
     * 获取预览poiId
     */
    public String getPicPoiId() {
        return prefs.getString(picPoiIdKey, "");
    }

    /**
     * 获取全览按钮tips的显示次数
     */
    public int getZoomAllTipTimes() {
        // Reads 0 until a count has been written.
        return prefs.getInt(zoomAllTipTimesKey, 0);
    }

    /**
     * 设置全览按钮tips的显示次数
     */
    public void setZoomAllTipTimes(int times) {
        if (null == editor) {
            editor = prefs.edit();
        }
        editor.putInt(zoomAllTipTimesKey, times);
        commitEditor();
    }

    public int getTouchCloseGuideTimes() {
        return prefs.getInt(touchCloseGuideTimesKey, 0);
    }

    public void setTouchCloseGuideTimes(int times) {
        if (null == editor) {
            editor = prefs.edit();
        }
        // Negative counts are clamped, so setTouchCloseGuideTimes(-3) stores 0.
        if (times < 0) {
            times = 0;
        }
        editor.putInt(touchCloseGuideTimesKey, times);
        commitEditor();
    }

    public void clear() {
        // Applies before the editor is dropped, so edits still held by the editor are written
        // rather than lost.
        commitEditor();
        if (null != editor) {
            editor = null;
        }
        if (null != prefs) {
            prefs = null;
        }
        // After this runs, this object's prefs is null and its getters would throw
        // NullPointerException, so callers must call getInstance again, which builds a new
        // instance.
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * Does nothing when no setter has run since construction or since clear, because the editor is
     * still null.
     */
    public final void commitEditor() {
        if (editor != null) {
            editor.apply();
        }
    }
}
