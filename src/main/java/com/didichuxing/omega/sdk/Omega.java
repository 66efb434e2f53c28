/*
 * Static analytics front end. Setters store settings and resolvers, and every tracking call
 * funnels into trackEvent(Event), which adds global attributes, uid, city, dialing code and locale
 * before handing the event to Tracker. Global attributes sit in a concurrent map and the resolvers
 * in volatile fields, so any thread may set them or track. Channel and upload host are written
 * straight into OmegaConfig's static fields. setOaidObserver must come before init for the
 * observer to hear an OAID that is already known.
 */
package com.didichuxing.omega.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics facade the app calls: events get the global attributes and go to the Tracker,
 * which keeps them until they are sent.
 */
public class Omega {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why putGlobalAttr drops either.
     */
    private static final Map<String, Object> GLOBAL_ATTRS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private static volatile Context context;
    private static volatile String omegaId;
    private static volatile OmegaConfig.IOaidObserver oaidObserver;
    /**
     * Starts true; when it is false, trackEvent drops events whose id begins with OMGUI.
     */
    private static volatile boolean fullUIAutoTracker = true;
    private static volatile GetUid getUid;
    private static volatile GetCityId getCityId;
    private static volatile GetString getDailingCountryCode;
    private static volatile GetString customLocale;

    public interface GetUid {
        String getUid();
    }

    public interface GetCityId {
        int getCityId();
    }

    public interface GetString {
        String get();
    }

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so a short-lived activity is not held;
        // CommonUtil receives the same context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        CommonUtil.init(context);
        // The observer hears the OAID here only if it was set before init and OMEGA_OAID is
        // non-empty at that moment.
        if (oaidObserver != null && !TextUtils.isEmpty(OmegaConfig.OMEGA_OAID)) {
            oaidObserver.oaidSuccess(OmegaConfig.OMEGA_OAID);
        }
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, "", null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, "", attrs);
    }

    /**
     * An empty or null id drops the call. An empty label adds no label attribute, and attrs can
     * replace the label because they are added after it.
     */
    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Event event = new Event(eventId);
        if (!TextUtils.isEmpty(label)) {
            event.putAttr("label", label);
        }
        event.putAllAttrs(attrs);
        trackEvent(event);
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        // Global attributes only fill keys the event lacks, so an event that carries its own
        // app_name keeps it.
        for (Map.Entry<String, Object> entry : GLOBAL_ATTRS.entrySet()) {
            if (!event.getAllAttrs().containsKey(entry.getKey())) {
                event.putAttr(entry.getKey(), entry.getValue());
            }
        }
        // Unlike globals, resolver values always overwrite. An event whose caller set uid gets
        // getUid's answer instead, and a null answer becomes an empty string through putAttr.
        if (getUid != null) {
            event.putAttr("uid", getUid.getUid());
        }
        if (getCityId != null) {
            event.putAttr("city_id", getCityId.getCityId());
        }
        if (getDailingCountryCode != null) {
            event.putAttr("dcc", getDailingCountryCode.get());
        }
        if (customLocale != null) {
            event.putAttr("locale", customLocale.get());
        }
        // This filter runs after the attributes are added, so every resolver has already been
        // called for a dropped OMGUI event.
        if (!fullUIAutoTracker && event.getEventId().startsWith("OMGUI")) {
            return;
        }
        Tracker.trackEvent(event);
    }

    /**
     * Keeps the event with the given chance (0..1); a rate of 1 or more keeps every event.
     */
    public static void trackEventSampled(Event event, float sample) {
        // nextFloat lies in [0,1), so a sample of 0.25 keeps about a quarter of events, and a
        // sample of 0 or below keeps none.
        if (sample >= 1f || RANDOM.nextFloat() < sample) {
            if (event != null) {
                // omg_sample is set before trackEvent, so a global attribute with that name never
                // replaces it.
                event.putAttr("omg_sample", sample);
            }
            trackEvent(event);
        }
    }

    public static void trackRealtimeEvent(String eventId, String label, Map<String, ?> attrs) {
        trackEvent(eventId, label, attrs);
    }

    /**
     * Builds an OMGError event. Null arguments become empty strings, and options are added last,
     * so an options key such as label replaces the argument.
     */
    public static void trackError(String eventId, String action, String label, String traceInfo, Map<String, ?> options) {
        Event event = new Event("OMGError");
        event.putAttr("error_id", eventId);
        event.putAttr("action", action);
        event.putAttr("label", label);
        event.putAttr("trace", traceInfo);
        event.putAllAttrs(options);
        trackEvent(event);
    }

    public static void putGlobalKV(String key, Object value) {
        putGlobalAttr(key, value);
    }

    /**
     * A null value is ignored instead of removing the key, so setAppName(null) leaves the earlier
     * app name in place; removeGlobalAttr clears it.
     */
    public static void putGlobalAttr(String key, Object value) {
        if (key != null && value != null) {
            GLOBAL_ATTRS.put(key, value);
        }
    }

    public static void removeGlobalAttr(String key) {
        if (key != null) {
            GLOBAL_ATTRS.remove(key);
        }
    }

    public static void setChannel(String channel) {
        OmegaConfig.CHANNEL = channel == null ? "" : channel;
    }

    public static void setAppName(String appName) {
        putGlobalAttr("app_name", appName);
    }

    public static void setDidiDeviceId(String deviceId) {
        putGlobalAttr("udid", deviceId);
    }

    public static void setUploadHost(String host) {
        OmegaConfig.UPLOAD_HOST = host == null ? "" : host;
    }

    public static void setOaidObserver(OmegaConfig.IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void setGetUid(GetUid uid) {
        getUid = uid;
    }

    public static void setGetCityId(GetCityId cityId) {
        getCityId = cityId;
    }

    public static void setGetDailingCountryCode(GetString code) {
        getDailingCountryCode = code;
    }

    public static void setCustomLocale(GetString locale) {
        customLocale = locale;
    }

    public static void switchFullUIAutoTracker(boolean enabled) {
        fullUIAutoTracker = enabled;
    }

    public static String getOAID() {
        return OmegaConfig.OMEGA_OAID;
    }

    /**
     * A random id made once a process.
     */
    public static synchronized String getOmegaId() {
        // Synchronized together with the volatile field, so only one id is made even when first
        // calls race. The id is a UUID with its dashes removed, 32 hex characters.
        if (omegaId == null) {
            omegaId = UUID.randomUUID().toString().replace("-", "");
        }
        return omegaId;
    }
}
