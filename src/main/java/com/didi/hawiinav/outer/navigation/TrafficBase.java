/*
 * Holds shared fetch state in public fields that callers and subclasses set directly; the
 * subclasses decide when fetches start and stop through the three abstract methods.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.navi.outer.json.TrafficData;

import j3.NaviEngine;

/**
 * The base of a navigation's traffic fetching (TrafficOnce fetches once per request): the engine
 * whose session it fetches for, the model that fetches, what to fetch, and whom to tell.
 */
public abstract class TrafficBase {
    public NaviEngine naviManager;
    public TrafficModel.Client naviModel;
    public long trafficIntervalTime;
    public boolean isNeedTraffic;
    public boolean forceRefresh;
    /**
     * Bound to the main looper, so whatever it runs executes on the main thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public OnTrafficDataCallback onTrafficDataCallback;

    public abstract void startTrafficDataTask(boolean isNeedTraffic);

    public abstract void startTrafficTask(boolean needTrafficOnMap, boolean isTrafficJustOpen, long sessionId, long trafficInterval);

    public abstract void cancelTask();

    /** Told of each fetch's traffic, null when it failed or was cancelled. */
    public interface OnTrafficDataCallback {
        void onTrafficData(TrafficData trafficData);
    }
}
