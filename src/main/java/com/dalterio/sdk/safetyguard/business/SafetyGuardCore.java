/*
 * Process-wide holder of SDK configuration: client type, version, app id and application context
 * set by init, a session token, and an LRU cache of dashboard responses keyed by token. init must
 * run before setHost, which points the shared Retrofit wrapper at a base URL.
 */
package com.dalterio.sdk.safetyguard.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.RetrofitWrapperNode;

public final class SafetyGuardCore {

    private static final String TAG = "SafetyGuardCore";
    private int mClientType;
    private String mVersion;
    private String mAppId;
    private String mToken = "";
    private String mHost;

    private boolean mInit;
    /**
     * Holds at most 10 responses; the least recently used entry is evicted when an eleventh token
     * is stored.
     */
    private LruCache<String, BaseDashBoardResponse> mDashboardResponseCache = new LruCache<>(10);
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SafetyGuardCore sInstance = new SafetyGuardCore();

    @SuppressLint("StaticFieldLeak")
    private Context mContext;

    private SafetyGuardCore() {
    }

    public static SafetyGuardCore getInstance() {
        return sInstance;
    }

    public void init(@NonNull Context context, int clientType, String version, String appId) {
        this.mClientType = clientType;
        this.mVersion = version;
        this.mAppId = appId;
        // Stores the application context rather than the one passed in, so a caller's activity is
        // not kept by the singleton.
        mContext = context.getApplicationContext();
        initNetwork();
        mInit = true;
    }

    private void initNetwork() {
    }

    public boolean isInit() {
        return mInit;
    }

    public int getClientType() {
        return mClientType;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getAppId() {
        return mAppId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        // Null is stored as an empty string, so getToken never returns null.
        this.mToken = token == null ? "" : token;
    }

    public BaseDashBoardResponse getDashboardResponseFromCache(String token) {
        // Null and empty tokens both return null without looking in the cache.
        if (TextUtils.isEmpty(token)) return null;
        return mDashboardResponseCache.get(token);
    }

    public void setDashboardResponseToCache(String token, BaseDashBoardResponse dashboardResponse) {
        // Null keys or values are skipped, since LruCache.put throws on either.
        if (token == null || dashboardResponse == null) return;
        mDashboardResponseCache.put(token, dashboardResponse);
    }

    public void setHost(String host) {
        // Throws before touching the network layer if init has not completed.
        if (!mInit) {
            throw new RuntimeException("init sdk first");
        }
        RetrofitWrapperNode.getInstance().setEnv(host);

    }
}
