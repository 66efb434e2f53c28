/*
 * Holds feature toggles by name, filled from a cached server answer when a context is attached and
 * replaced by each refresh's answer. refresh and getToggleAsync share one single-thread executor,
 * so they run in the order given and off the caller's thread. Lookups read the in-memory map at
 * once and give a throwaway toggle with the caller's default for unknown names. The raw answer is
 * saved per namespace with its save time.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.log.ApolloLog;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.net.HttpRequest;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the toggles that the server last sent, in memory and (with the cache on) in
 * SharedPreferences, and tells the listeners when they were loaded or changed.
 * The server's answer: {"data":[{"name":"...","allow":1,"params":{...}}]}.
 */
public class ApolloImpl implements IApollo {

    /**
     * The namespace is appended to this file name, so each namespace keeps its own cache; the
     * empty default uses this name alone.
     */
    static final String PREFS = "apollo_toggles";
    static final String KEY_DATA = "data";
    static final String KEY_TIME = "time";

    /**
     * A concurrent map, because the executor replaces entries while callers read on other threads.
     */
    private final Map<String, Toggle> toggles = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let update and loadCache iterate while listeners are added or removed.
     */
    private final List<OnToggleStateChangeListener> toggleListeners = new CopyOnWriteArrayList<>();
    private final List<OnCacheLoadedListener> cacheListeners = new CopyOnWriteArrayList<>();
    /**
     * One worker thread, so refreshes and async lookups never overlap and run in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Null until attachContext; until then prefs() gives null and the cache is neither read nor
     * written.
     */
    private volatile Context context;
    private volatile String namespace = "";
    private volatile boolean logEnabled;
    private volatile boolean cacheEnabled = true;
    private volatile long cacheTtl;
    private volatile boolean initialized;
    private volatile IDataProvider dataProvider;
    private volatile RequestHandler requestHandler;
    private volatile IAppInfoDelegate appInfoDelegate;
    private volatile IUserInfoDelegate userInfoDelegate;

    public void attachContext(Context context) {
        // The application context is kept when there is one, so an Activity is not held; a null
        // context throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The cache is read now, so setNamespace and setCacheConfig must come before this call to
        // take effect on it.
        loadCache();
    }

    @Override
    public void clearCache() {
        toggles.clear();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    @Override
    public void setNamespace(String namespace) {
        // A null namespace becomes empty. A change does not reload; it only redirects later cache
        // reads and writes.
        this.namespace = namespace == null ? "" : namespace;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public IToggle getToggle(String name) {
        return getToggle(name, false);
    }

    @Override
    public IToggle getToggle(String name, boolean defaultValue) {
        // ConcurrentHashMap.get rejects null, hence the check: a null name goes straight to the
        // default toggle.
        Toggle toggle = name == null ? null : toggles.get(name);
        if (toggle == null) {
            // The fallback is not stored, so a later refresh can still supply the real toggle; its
            // params are empty.
            toggle = new Toggle(name, defaultValue, new JSONObject());
        }
        if (logEnabled && LogUtils.delegate != null) {
            LogUtils.delegate.onLog(new ApolloLog().put("toggle", String.valueOf(name))
                    .put("allow", String.valueOf(toggle.allow())));
        }
        return toggle;
    }

    @Override
    public IToggle getToggle(String name, HashMap<String, String> params) {
        return getToggle(name);
    }

    @Override
    public void getToggleAsync(String name, HashMap<String, String> params, int timeout, int retry, IAsyncToggleCallback callback) {
        // Queued behind any pending refresh, so the answer reflects that refresh when it
        // succeeded; the callback runs on the executor thread.
        executor.execute(() -> {
            IToggle toggle = getToggleWithTimeout(name, params, timeout, retry);
            if (callback != null) {
                callback.onToggle(toggle);
            }
        });
    }

    @Override
    public IToggle getToggleWithTimeout(String name, HashMap<String, String> params, int timeout, int retry) {
        return getToggle(name, params);
    }

    @Override
    public void addToggleListener(OnToggleStateChangeListener listener) {
        if (listener != null && !toggleListeners.contains(listener)) {
            toggleListeners.add(listener);
        }
    }

    @Override
    public void removeToggleListener(OnToggleStateChangeListener listener) {
        toggleListeners.remove(listener);
    }

    @Override
    public void setCacheConfig(boolean enabled, long ttl) {
        // Takes effect only on the next loadCache or update; ttl is in milliseconds, and 0 or less
        // never expires.
        cacheEnabled = enabled;
        cacheTtl = ttl;
    }

    @Override
    public void addCacheListener(OnCacheLoadedListener listener) {
        if (listener != null && !cacheListeners.contains(listener)) {
            cacheListeners.add(listener);
        }
    }

    @Override
    public void removeCacheListener(OnCacheLoadedListener listener) {
        cacheListeners.remove(listener);
    }

    @Override
    public String getConfig(String name) {
        Toggle toggle = name == null ? null : toggles.get(name);
        // Unknown names give ""; a known toggle without params gives "{}".
        return toggle == null ? "" : toggle.params.toString();
    }

    @Override
    public void init(boolean refresh, IStartupCallback callback) {
        // The flag is set before the refresh is even queued, and the callback reports true at once
        // without waiting for the server.
        initialized = true;
        if (refresh) {
            refresh();
        }
        if (callback != null) {
            callback.onStartup(true);
        }
    }

    @Override
    public void setLogDelegate(ILogDelegate delegate) {
        LogUtils.setDelegate(delegate);
    }

    @Override
    public void setDataProvider(IDataProvider provider) {
        dataProvider = provider;
    }

    @Override
    public void setRequestHandler(RequestHandler handler) {
        requestHandler = handler;
    }

    @Override
    public void setAppInfoDelegate(IAppInfoDelegate delegate) {
        appInfoDelegate = delegate;
    }

    @Override
    public void setUserInfoDelegate(IUserInfoDelegate delegate) {
        userInfoDelegate = delegate;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Asks the server on Apollo's own thread; a failed or empty answer keeps the toggles as they are.
     */
    @Override
    public void refresh() {
        executor.execute(() -> {
            try {
                // Request parameters are built on the worker thread, so the delegates are asked
                // when the request is sent, not when refresh is called.
                String body = HttpRequest.fetch(requestHandler, namespace, requestParams());
                if (!TextUtils.isEmpty(body)) {
                    update(body);
                }
            } catch (Exception e) {
                LogUtils.error("refresh failed: " + e.getMessage());
            }
        });
    }

    @Override
    public void reset() {
        clearCache();
        initialized = false;
    }

    @Override
    public void setup() {
        init(true, null);
    }

    @Override
    public void shutdown() {
        // Clears only the flag: the executor, toggles and listeners remain, and later refreshes
        // still run.
        initialized = false;
    }

    /**
     * Takes the server's answer: stores it, keeps it in the cache and tells the toggle listeners.
     */
    public void update(String body) throws JSONException {
        // Parsing first means a malformed body throws before the current toggles are touched.
        Map<String, Toggle> parsed = parse(body);
        // Replaces rather than merges: toggles missing from the new answer disappear, and an
        // answer without "data" clears them all.
        toggles.clear();
        toggles.putAll(parsed);
        SharedPreferences prefs = prefs();
        if (prefs != null && cacheEnabled) {
            // The raw body is stored, not the parsed map, and it is parsed again on the next load.
            prefs.edit().putString(KEY_DATA, body).putLong(KEY_TIME, System.currentTimeMillis()).apply();
        }
        // Listeners run on the calling thread, which is the executor thread when update comes from
        // refresh.
        for (OnToggleStateChangeListener listener : toggleListeners) {
            listener.onStateChanged();
        }
    }

    private void loadCache() {
        SharedPreferences prefs = prefs();
        if (prefs == null || !cacheEnabled) {
            return;
        }
        String body = prefs.getString(KEY_DATA, null);
        long time = prefs.getLong(KEY_TIME, 0);
        // With ttl 60000, a cache saved at 1,000,000 and read at 1,070,000 gives 70,000 > 60,000,
        // so it is skipped.
        if (body == null || (cacheTtl > 0 && System.currentTimeMillis() - time > cacheTtl)) {
            return;
        }
        try {
            // Merges into the map without clearing, so entries already present but absent from the
            // cache stay.
            toggles.putAll(parse(body));
        } catch (JSONException e) {
            LogUtils.error("bad cache: " + e.getMessage());
            // A bad cache leaves the toggles as they were and tells no listener.
            return;
        }
        for (OnCacheLoadedListener listener : cacheListeners) {
            listener.onCacheLoaded();
        }
    }

    private Map<String, String> requestParams() {
        Map<String, String> params = new HashMap<>();
        IDataProvider provider = dataProvider;
        // Provider values go in first, so app_version and uid from the delegates override provider
        // keys of the same name.
        if (provider != null && provider.getParams() != null) {
            params.putAll(provider.getParams());
        }
        if (appInfoDelegate != null) {
            params.put("app_version", String.valueOf(appInfoDelegate.getAppVersion()));
        }
        if (userInfoDelegate != null) {
            params.put("uid", String.valueOf(userInfoDelegate.getUid()));
        }
        return params;
    }

    private SharedPreferences prefs() {
        Context c = context;
        return c == null ? null : c.getSharedPreferences(PREFS + namespace, Context.MODE_PRIVATE);
    }

    static Map<String, Toggle> parse(String body) throws JSONException {
        Map<String, Toggle> result = new HashMap<>();
        // A body that is not a JSON object throws; one without a data array yields an empty map.
        JSONArray data = new JSONObject(body).optJSONArray(KEY_DATA);
        if (data == null) {
            return result;
        }
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            // Items that are not objects or that have an empty name are skipped.
            if (item == null || TextUtils.isEmpty(item.optString("name"))) {
                continue;
            }
            Object allow = item.opt("allow");
            // A JSON boolean is taken as it is. Anything else is on only when it reads as the
            // integer 1, so 1 and "1" are on, while 2, "yes" or a missing field are off.
            boolean on = allow instanceof Boolean ? (Boolean) allow : item.optInt("allow", 0) == 1;
            JSONObject params = item.optJSONObject("params");
            result.put(item.optString("name"), new Toggle(item.optString("name"), on, params == null ? new JSONObject() : params));
        }
        return result;
    }

    /**
     * A toggle and its parameters.
     */
    static class Toggle implements IToggle, IExperiment {
        final String name;
        final boolean on;
        final JSONObject params;

        Toggle(String name, boolean on, JSONObject params) {
            this.name = name;
            this.on = on;
            this.params = params;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean allow() {
            return on;
        }

        @Override
        public boolean isAllowed() {
            return on;
        }

        @Override
        public boolean fiftynineiwnxg() {
            return on;
        }

        @Override
        public IExperiment getExperiment() {
            return this;
        }

        @Override
        public IExperiment fiftyninebiqhij() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getParam(String key, T defaultValue) {
            // The default's runtime type picks the conversion, so a null default skips every
            // branch and returns the raw value.
            Object value = params.opt(key);
            if (value == null || value == JSONObject.NULL) {
                return defaultValue;
            }
            try {
                if (defaultValue instanceof Integer) {
                    // Numbers are narrowed and strings parsed: with an Integer default, 3.7 gives
                    // 3 and "12" gives 12.
                    return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString()));
                } else if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
                } else if (defaultValue instanceof Double) {
                    return (T) Double.valueOf(value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString()));
                } else if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString()));
                } else if (defaultValue instanceof Boolean) {
                    // Any string other than "true", in any case, gives false rather than the
                    // default.
                    return (T) Boolean.valueOf(value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString()));
                } else if (defaultValue instanceof String) {
                    return (T) value.toString();
                }
                // Any other default type gets the stored JSON value as it is.
                return (T) value;
            } catch (RuntimeException e) {
                // Unparseable text such as "abc" for a number lands here and yields the default.
                return defaultValue;
            }
        }

        @Override
        public <T> T fiftynineeokcbje(String key, T defaultValue) {
            // Delegates to getParam, so the default's type chooses the conversion.
            return getParam(key, defaultValue);
        }

        @Override
        public <T> T fiftyninedehiwnahj(String key, T defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public <T> T fiftyninenvcdvzxzu(String key, T defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public String getValue(String key, String defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public int getValue(String key, int defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public long getValue(String key, long defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public String fiftynineliqdg(String key, String defaultValue) {
            return getParam(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return getParam(key, defaultValue);
        }

        /**
         * Every parameter of the toggle, which the location engine reads by reflection.
         */
        public Map<String, Object> getAllParam() {
            // A top-level copy only: nested objects and arrays are the toggle's own, and JSON
            // nulls stay as JSONObject.NULL.
            Map<String, Object> all = new HashMap<>();
            java.util.Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                all.put(key, params.opt(key));
            }
            return all;
        }

        @Override
        public JSONObject toJsonObject() {
            JSONObject json = new JSONObject();
            try {
                // allow is written as 1 or 0, which parse reads back as the same state.
                json.put("name", name).put("allow", on ? 1 : 0).put("params", params);
            } catch (JSONException e) {
                LogUtils.error(e.getMessage());
            }
            return json;
        }
    }
}
