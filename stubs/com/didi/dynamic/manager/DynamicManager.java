/*
 * Stand-in for the hot-patch SDK's dynamic module manager (the patch service can't be had here).
 * It keeps what it is set up with; start() finds no patch to download, so no listener is called.
 */
package com.didi.dynamic.manager;

import android.content.Context;

import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;

import java.util.HashMap;
import java.util.Map;

public final class DynamicManager {
    private static String host;
    private static DynamicManager instance;

    private final Map<Integer, HotPatchDownloadListener> listeners = new HashMap<>();
    private String appKey;
    private boolean started;

    private DynamicManager() {
    }

    public static void setHost(String patchHost) {
        host = patchHost;
    }

    public static synchronized DynamicManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicManager();
        }
        return instance;
    }

    public void init(String appKey, String channel, int versionCode, String uid, String token, String extra) {
        this.appKey = appKey;
    }

    public void registerDownloadListener(int type, HotPatchDownloadListener listener) {
        listeners.put(type, listener);
    }

    public void start() {
        started = true;
    }
}
