/*
 * Process-wide holder for the POI and navigation page callbacks, which also gates and records the
 * in-navigation voice assistant guide bubble. Registering a callback tells the voice manager which
 * page is current, "main_page" or "navi_page", and the quit methods notify it before clearing
 * callbacks. Every guide bubble method keys its preferences or reports on the user id from the
 * shared navigation config, and logs and stops when that id is empty. shouldShowNavGuideBubble
 * combines a feature toggle, a stored used flag, a once-per-day rule and whether a POI callback is
 * registered.
 */
package app.vallatro.nav;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.business.GuideBubbleReporter;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import navigation2.NavConfig;
import n8.MapRouterLog;
import util.TimeUtils;
import n8.VoiceAssistPrefs;

public class VoiceAssistantManager {

    /**
     * Its presence alone makes shouldShowNavGuideBubble return false.
     */
    public PoiCallback poiCallback;

    public NavCallback navCallback;
    public static VoiceAssistantManager instance;

    public static final String TAG_TITLE = "voas_";
    public static final String LOG_TAG = TAG_TITLE+"VAManager";

    public VoiceAssistantManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static VoiceAssistantManager getInstance() {
        if (instance == null) {
            synchronized (VoiceAssistantManager.class) {
                if (instance == null) {
                    instance = new VoiceAssistantManager();
                }
            }
        }
        return instance;
    }


    public PoiCallback getPoiCallback() {
        return poiCallback;
    }

    /**
     * Writes the given flag for the current user into the preferences that
     * shouldShowNavGuideBubble reads back through isVoiceAssistUsed.
     */
    public void markVoiceAssistUsed(Context context,boolean isClickAndXcxcallback) {

        String userId = NavConfig.getShared( ).getUserId();
        if (TextUtils.isEmpty(userId)) {
            MapRouterLog.error(LOG_TAG,"VAGuideBubbleInNavClicked failed for mUserId is null");
            return;
        }
        VoiceAssistPrefs.get(context).setVoiceAssistUsed(userId,isClickAndXcxcallback);

    }

    /**
     * A null position skips the report without logging, unlike an empty user id.
     */
    public void showGuideBubbleInNav(LatLng latLng, String from) {
        String userId = NavConfig.getShared( ).getUserId();
        if (TextUtils.isEmpty(userId)) {
            MapRouterLog.error(LOG_TAG,"VAGuideBubbleInNavShow failed for mUserId is null");
            return;
        }

        if (latLng != null) {
            GuideBubbleReporter.reportGuideShow(latLng.latitude, latLng.longitude, userId, from);
        }
    }


    /**
     * 退出自驾，反注册
     */

    public void quitGalroTo( ) {
        // The voice manager is told first, then both callbacks are dropped, so afterwards both
        // getters return null.
        VoiceManager.getInstance().exitGalroTo();
        clearCallbacks();
    }

    /**
     * 注册POI页面的callback
     */
    public void setPoiCallback(PoiCallback poiCallback) {
        this.poiCallback = poiCallback;
        // A null argument still clears the field and switches the page.
        VoiceManager.getInstance().setCurrentPage("main_page");
    }
    /**
     * 注册导航页面的callback
     */
    public void registerNavCallback(NavCallback navCallback) {
        // The page is switched and the callback stored before enterNavigation runs, so a
        // getNavCallback call made during it already sees the new callback.
        VoiceManager.getInstance().setCurrentPage("navi_page");
        this.navCallback = navCallback;
        VoiceManager.getInstance().enterNavigation();
    }

    /**
     * 反注册
     */
    public void clearCallbacks() {
        if (poiCallback != null){
            poiCallback = null;
        }
        if (navCallback != null){
            navCallback = null;
        }
    }

    public NavCallback getNavCallback() {
        return navCallback;
    }

    /**
     * Only the navigation callback is dropped; a registered POI callback stays and keeps
     * suppressing the guide bubble.
     */
    public void quitSelfNavigation( ) {
        navCallback = null;
        VoiceManager.getInstance().exitNavigation();
    }

    /**
     * The stored time is read back by shouldShowNavGuideBubble to suppress a second showing on the
     * same day.
     */
    public void setLastShowVoiceGuideTime(Context context,long time) {
        final String userId = NavConfig.getShared( ).getUserId();
        if (context == null) {
            MapRouterLog.error(LOG_TAG,"setSelfNavLastShowVoiceGuideTime failed for context is null");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            MapRouterLog.error(LOG_TAG,"setSelfNavLastShowVoiceGuideTime failed for mUserId is null");
            return;
        }
        VoiceAssistPrefs.get(context).setLastShowTime(userId, time);
    }

    /**
     * 点击导航引导气泡
     */
    public void clickGuideBubbleInNav(LatLng latLng, String from) {
        final String userId = NavConfig.getShared( ).getUserId();
        if (TextUtils.isEmpty(userId)) {
            MapRouterLog.error(LOG_TAG,"VAGuideBubbleInNavClicked failed for mUserId is null");
            return;
        }

        if (latLng != null) {
            GuideBubbleReporter.reportGuideClick(latLng.latitude, latLng.longitude, userId, from);
        }
    }

    /**
     * 判断是否展现导航语音助手引导气泡
     */
    public boolean shouldShowNavGuideBubble(Context context) {
        // Each failing check logs its reason and returns false, so the order of the checks decides
        // which reason is logged when several apply.
        if (context == null) {
            MapRouterLog.error(LOG_TAG,"shouldShowNavGuideBubble return false for context is null");
            return false;
        }
        String userId = NavConfig.getShared( ).getUserId();
        if (TextUtils.isEmpty(userId)) {
            MapRouterLog.error(LOG_TAG,"shouldShowNavGuideBubble return false for userId is null");
            return false;
        }
        // A missing toggle counts the same as a disabled one.
        IToggle toggle = Apollo.getToggle("map_hmi_didi_assistant_guide");
        if (toggle == null || !toggle.isEnabled()) {
            MapRouterLog.error(LOG_TAG,"shouldShowNavGuideBubble return false for Apollo");
            return false;
        }
        if (VoiceAssistPrefs.get(context).isVoiceAssistUsed(userId)) {
            MapRouterLog.info(LOG_TAG,"shouldShowNavGuideBubble return false for isUsedVoiceassist");
            return false;
        }
        long lastShowTime = VoiceAssistPrefs.get(context).getLastShowTime(userId);
        // A stored time of 0 or less skips the same-day test. A bubble shown earlier today returns
        // false here, while one shown yesterday falls through to the next check.
        if (lastShowTime > 0 && TimeUtils.isToday(lastShowTime)) {
            MapRouterLog.info(LOG_TAG,"shouldShowNavGuideBubble return false for today have show");
            return false;
        }
        // Checked last, so the bubble is suppressed while the POI page is registered, whatever the
        // navigation callback holds.
        if (poiCallback != null) {
            MapRouterLog.info(LOG_TAG,"shouldShowNavGuideBubble return false for current is self driving ");
            return false;
        }
        return true;
    }
}
