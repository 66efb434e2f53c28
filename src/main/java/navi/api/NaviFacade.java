/*
 * Exposes navigation features as static methods. The class holds no state of its own. Most calls
 * forward unchanged to the NaviEngine singleton, fetched anew on each call. A few go elsewhere: to
 * PackageHelper, LegacyRouter, NaviConfig, or static NaviEngine methods. The default, reset and
 * simple variants call a sibling method with null in place of the JSON or extra argument, so what
 * null means is decided by the callee.
 */
package navi.api;

import android.content.Context;

import app.callback4.IntCallback;
import app.callback4.NavCallback;
import app.callback4.TwoIntCallback;
import app.packages.PackageHelper;

import engine.NaviEngine;

import java.util.List;

import legacy.LegacyRouter;

import org.json.JSONObject;

import route.LegacyRoute;
import route.SessionCallback;

import config.NaviConfig;

public class NaviFacade {

    /**
     * Sends immediately through NaviEngine.request, unlike queueRequest, which hands the same
     * arguments to NaviEngine.queue.
     */
    public static void sendRequest(Context context, String params, String token, JSONObject extParams, NavCallback callback) {
        NaviEngine.getInstance().request(context, params, token, extParams, callback);
    }

    /**
     * Bypasses the engine and passes the callback to PackageHelper.launchPackage.
     */
    public static void launchSession(Context context, String params, final SessionCallback callback) {
        PackageHelper.launchPackage(context, params, callback);
    }

    public static void setNavCallback(NavCallback listener) {
        NaviEngine.getInstance().setNavCallback(listener);
    }

    /**
     * Registration goes to LegacyRouter, not to the engine, so these routes are kept apart from
     * NaviEngine state.
     */
    @Deprecated
    public static void registerLegacyRoute(Context context, LegacyRoute route) {
        LegacyRouter.register(context, route);
    }

    /**
     * Same path as registerLegacyRoute but hands the whole list to LegacyRouter.registerAll in one
     * call.
     */
    @Deprecated
    public static void registerLegacyRoutes(Context context, List<LegacyRoute> routes) {
        LegacyRouter.registerAll(context, routes);
    }

    /**
     * Returns whatever the engine currently holds, which is the listener last passed to
     * setNavCallback if the engine stores it.
     */
    public static NavCallback getNavCallback() {
        return NaviEngine.getInstance().getCallback();
    }

    /**
     * Same as addPointsWithExtra with null extras.
     */
    public static void addPoints(List<Integer> types, int order_id, int order_type,
                                 int mapper_id, int user_type) {
        addPointsWithExtra(types, order_id, order_type, mapper_id, user_type, null);
    }

    /**
     * IllegalArgumentException is unchecked; declaring it here only documents what may propagate
     * from the engine call.
     */
    public static void addPointsWithExtra(List<Integer> types, int order_id, int order_type,
                                          int mapper_id, int user_type, JSONObject extras) throws IllegalArgumentException {
        NaviEngine.getInstance().addPointsWithExtra(types, order_id, order_type, mapper_id, user_type, extras);
    }

    public static void updateSettings(JSONObject status) {
        NaviEngine.getInstance().updateSettings(status);
    }

    public static void resetSession() {
        // Clears session settings by passing null to updateSettings.
        updateSettings(null);
    }

    public static void updateStatus(JSONObject status) {
        NaviEngine.getInstance().updateStatus(status);
    }

    public static void resetStatus() {
        // Passes null to updateStatus.
        updateStatus(null);
    }

    public static void processLocation(JSONObject location) {
        NaviEngine.getInstance().processLocation(location);
    }

    public static void resetLocation() {
        // Passes null to processLocation.
        processLocation(null);
    }

    public static void sendHeartbeat(JSONObject extras) {
        NaviEngine.getInstance().sendHeartbeat(extras);
    }

    public static void sendDefaultHeartbeat() {
        // Passes null extras to sendHeartbeat.
        sendHeartbeat(null);
    }

    public static String getSdkVersion() {
        return NaviEngine.getInstance().getSdkVersion();
    }

    /**
     * Returns NaviConfig's own singleton directly; no engine instance is involved.
     */
    public static NaviConfig getNaviConfig() {
        return NaviConfig.getInstance();
    }

    public static String getBuildInfo() {
        // Static on NaviEngine, so it does not need the engine singleton.
        return NaviEngine.getBuildInfo();
    }

    public static int getVersionCode() {
        return NaviEngine.getVersionCode();
    }

    public static String getChannel(Context context) {
        return NaviEngine.getInstance().getChannel(context);
    }

    public static String getUniqueId(Context context) {
        return NaviEngine.getInstance().getUniqueId(context);
    }

    public static String getSessionId() {
        return NaviEngine.getInstance().getSessionId();
    }

    public static int getState() {
        return NaviEngine.getInstance().getState();
    }

    public static void setToken(String token) {
        NaviEngine.getInstance().setToken(token);
    }

    public static void queueSimpleRequest(Context context, String params, String token, NavCallback callback) {
        // Routes through sendRequest with null extParams, so it reaches NaviEngine.request rather
        // than NaviEngine.queue.
        sendRequest(context, params, token, null, callback);
    }

    public static void queueRequest(Context context, String params, String token, JSONObject extParams, NavCallback callback) {
        NaviEngine.getInstance().queue(context, params, token, extParams, callback);
    }

    public static void sendEvent(String event, String content) {
        NaviEngine.getInstance().logEvent(event, content);
    }

    public static void sendIntEvent(int code) {
        // Delegates to the two-argument overload with null params.
        sendIntEvent(code, null);
    }

    public static void sendIntEvent(int code, JSONObject params) {
        NaviEngine.getInstance().sendIntEvent(code, params);
    }

    public static void flush() {
        NaviEngine.getInstance().flush();
    }

    public static boolean isSupported(Context context) {
        return NaviEngine.getInstance().isSupported(context);
    }

    public static void setEnabled(Context context, boolean status) {
        NaviEngine.getInstance().setEnabled(context, status);
    }

    public static void applyConfig(JSONObject config) {
        NaviEngine.getInstance().setConfig(config);
    }

    public static void applyDefaultConfig() {
        // Passes null to applyConfig, which reaches NaviEngine.setConfig.
        applyConfig(null);
    }

    public static void saveConfig(JSONObject config) {
        NaviEngine.getInstance().saveConfig(config);
    }

    public static void saveDefaultConfig() {
        // Passes null to saveConfig.
        saveConfig(null);
    }
    
    /**
     * The facade offers no way to remove listeners, so registrations last as long as the engine
     * keeps them.
     */
    public static void addStateListener(IntCallback listener) {
        NaviEngine.getInstance().addStateListener(listener);
    }

    public static void addValueListener(IntCallback listener) {
        NaviEngine.getInstance().addValueListener(listener);
    }

    public static void addTwoIntListener(TwoIntCallback listener) {
        NaviEngine.getInstance().addTwoIntListener(listener);
    }

    public static void stopNavi() {
        // Forwards to NaviEngine.stop; the facade has no navigation state of its own to reset.
        NaviEngine.getInstance().stop();
    }

    public static void sendBeacon(JSONObject data) {
        NaviEngine.getInstance().sendBeacon(data);
    }

    public static void uploadDefaultLocation() {
        // Passes null to uploadLocation.
        uploadLocation(null);
    }

    public static void uploadLocation(JSONObject location) {
        NaviEngine.getInstance().uploadLocation(location);
    }

    public static void reportDefaultStatus() {
        // Passes null to reportStatus.
        reportStatus(null);
    }

    public static void reportStatus(JSONObject status) {
        NaviEngine.getInstance().reportStatus(status);
    }
}
