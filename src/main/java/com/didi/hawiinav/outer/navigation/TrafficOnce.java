/*
 * Fetches traffic data for the current navigation session with a one-off background task and
 * passes the result to onTrafficDataCallback. startTrafficDataTask cancels any pending work,
 * records isNeedTraffic and posts trafficRunnable to uiHandler. The runnable cancels any running
 * TrafficTask and starts a new one on AsyncTask's serial executor. The task holds its owner
 * through a weak reference, so once that owner is collected the task makes no fetch and no
 * callback.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.navi.outer.json.TrafficData;

import j3.NaviEngine;

import naviapi.NaviGuidance.GuidanceInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TrafficOnce extends TrafficBase {
    public TrafficTask trafficTask = null;


    public enum TrafficSource {
        TrafficSource_NONE,
        TrafficSource_Switch_Route,
        TrafficSource_Select_Route,
        TrafficSource_2DFULLBROWSER
    }


    public final Runnable trafficRunnable = new Runnable() {
        @Override
        public void run() {
            // Only one fetch stays live at a time; a newer request cancels the older one.
            if (trafficTask != null) {
                trafficTask.cancel(true);
            }
            String routeId = String.valueOf(naviManager.getSessionId());

            // Session id 0 means there is no session, so no request is made.
            if (TextUtils.isEmpty(routeId) || routeId.equals("0")) {
                return;
            }

            trafficTask = new TrafficTask(routeId, TrafficOnce.this, naviManager.getTrafficInfoMap(), naviManager.isUseCache(), forceRefresh);
            trafficTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    };

    public TrafficOnce(NaviEngine naviManager, TrafficModel.Client naviModel) {
        this.naviManager = naviManager;
        this.naviModel = naviModel;
        trafficIntervalTime = 60 * 1000L;
    }

    @Override
    public void startTrafficDataTask(boolean isNeedTraffic) {
        debugLog("startTrafficDataTask:"+isNeedTraffic+" "+forceRefresh);
        // Cancels any previously posted runnable before posting again, so repeated calls do not
        // queue duplicate fetches.
        cancelTask();
        this.isNeedTraffic = isNeedTraffic;
        uiHandler.post(trafficRunnable);
    }

    @Override
    public void startTrafficTask(boolean needTrafficOnMap, boolean isTrafficJustOpen, long sessionId, long trafficInterval) {
        // Only needTrafficOnMap is used; the interval and session arguments are ignored by this
        // one-off fetch.
        startTrafficDataTask(needTrafficOnMap);
    }

    public static class TrafficTask extends MapTask<Void, Integer, TrafficData> {
        public WeakReference<TrafficOnce> trafficRef;

        public String routeId = "";
        public HashMap<Long, GuidanceInfo> requestMap;
        public boolean useCache;
        public boolean forceRefresh;

        /**
         * forceRefresh is copied when the task is built, so a later change on the owner does not
         * affect a task that is already running.
         */
        public TrafficTask(String routeId, TrafficOnce traffic, HashMap<Long, GuidanceInfo> requestMap, boolean useCache, boolean forceRefresh) {
            trafficRef = new WeakReference<>(traffic);
            this.routeId = routeId;
            this.requestMap = requestMap;
            this.useCache = useCache;
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public TrafficData doInBackground(Void... voids) {
            if (isCancelled()) return null;
            if (routeId == null || routeId.equals("0")) return null;
            TrafficOnce traffic = trafficRef.get();
            if (traffic == null) return null;
            // isNeedTraffic is read from the owner at run time, unlike forceRefresh, which was
            // captured earlier.
            return traffic.naviModel.fetchTraffic(TrafficFrom.TRAFFIC_FROM_ONCE, routeId, traffic.isNeedTraffic, requestMap, useCache, forceRefresh);
        }

        @Override
        public void onPostExecute(TrafficData trafficInfo) {
            super.onPostExecute(trafficInfo);
            TrafficOnce traffic = trafficRef.get();
            if (traffic == null) {
                return;
            }
            if (traffic.onTrafficDataCallback == null) {
                return;
            }
            // A cancelled task or an empty result still calls the callback, with null, so the
            // listener learns that no data came.
            if (isCancelled() || trafficInfo == null) {
                traffic.onTrafficDataCallback.onTrafficData(null);
                return;
            }
            if (routeId != null) {
                logMessage("onPostData:" + routeId);
                traffic.onTrafficDataCallback.onTrafficData(trafficInfo);
            }
        }
    }

    private static void debugLog(String message) {
        HWLog.i("GetTraffic", "TrafficOnce-" + message);
    }

    public static void logMessage(String message) {
        debugLog(message);
    }

    @Override
    public void cancelTask() {
        if (trafficTask != null) {
            trafficTask.cancel(true);
        }
        // Removing the posted runnable stops a request that was queued but not yet run from
        // starting a task.
        uiHandler.removeCallbacks(trafficRunnable);
    }
}
