/*
 * Fetches a network location response when the business state enters ORDER_WAIT and keeps it so
 * callers can read it within a configured freshness window. A switch read once at construction
 * gates every public method: when it is off, nothing registers or requests, and getValidResponse
 * returns an empty string. Requests run on the ThreadDispatcher, which is started first if it is
 * not running. The worker thread writes cachedResponse and lastResponseTime, so both are volatile.
 * setContext must run before any request goes out, since requestWifiLoc returns early while the
 * context is null.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;

public class DIDIStartPointRequestWifiLocHelper implements BizStateListener {
    /**
     * Last state seen, so that only a transition into ORDER_WAIT triggers a request, not repeated
     * ORDER_WAIT notifications.
     */
    public BizState currentState = null;
    /**
     * Updated only by maybeRequestWifiLoc; requests triggered by a state change do not reset this
     * throttle.
     */
    public long lastRequestTime = 0;

    public Context context = null;
    public volatile String cachedResponse = null;
    public volatile long lastResponseTime = 0;

    public boolean enabled = false;

    private DIDIStartPointRequestWifiLocHelper() {
        enabled = ApolloProxy.getStartPointRequestWifiLocApollo().isOpen;
    }

    public static class SingletonHolder {
        /**
         * Created on the first getInstance call through holder class initialization.
         */
        public static DIDIStartPointRequestWifiLocHelper instance = new DIDIStartPointRequestWifiLocHelper();

        private SingletonHolder() {}
    }

    public static DIDIStartPointRequestWifiLocHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void register() {
        if (!enabled) {
            return;
        }

        BizManager.getInstance().registerListener(this);
    }

    @Override
    public void onBizStateChanged(BizState changedState, String orderID, String extra) {
        if (!enabled) {
            return;
        }

        if (changedState == BizState.ORDER_WAIT && changedState != currentState) {
            requestWifiLoc();

            if (context != null) {
                // The jammer interceptor is notified only when a context has been set, though the
                // request above is attempted either way.
                FilterJammerLocationStrategyInterceptor.getInstance(context).onOrderWait();
            }
        }

        currentState = changedState;
    }

    /**
     * Returns the last successful response while it is still within the configured validity window,
     * otherwise an empty string.
     */
    public String getValidResponse() {
        if (!enabled) {
            return "";
        }

        long ts = SystemClock.uptimeMillis();
        // Zero means no successful response yet. With a threshold of 30000 and a response at
        // uptime 10000, a read at 39999 returns the cache and one at 40000 returns "".
        if (lastResponseTime == 0 || (ts - lastResponseTime) >= ApolloProxy.getStartPointRequestWifiLocApollo().lastValidWifiTimeThreshold) {
            return "";
        }

        return this.cachedResponse;
    }

    public void unregister() {
        if (!enabled) {
            return;
        }

        BizManager.getInstance().unregisterListener(this);
    }

    public void maybeRequestWifiLoc() {
        if (!enabled) {
            return;
        }

        long ts = SystemClock.uptimeMillis();

        // Strictly greater than the threshold: with reqMinThreshold 5000 and a last request at
        // 1000, a poll at 6000 is skipped and one at 6001 fires.
        if (currentState == BizState.ORDER_WAIT && (ts - lastRequestTime) > ApolloProxy.getStartPointRequestWifiLocApollo().reqMinThreshold) {
            requestWifiLoc();
            lastRequestTime = ts;
        }
    }

    public final void requestWifiLoc() {
        if (!enabled) {
            return;
        }

        if (context == null) {
            return;
        }

        if (!ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().start();
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DIDINLPRequester requester = new DIDINLPRequester(context);
                try {
                    NetUtils.HttpResponse response = requester.sendRequest(requester.createRequestData().serialize());
                    // A null or non-200 response leaves the previous cache and timestamp
                    // untouched, so an earlier success stays readable until its window expires.
                    if (response != null && response.httpRespCode == 200) {
                        cachedResponse = response.body;
                        lastResponseTime = SystemClock.uptimeMillis();

                        LogHelper.log("startRequestWifiLoc success response:" + response.toString());
                    } else {
                        if (response != null) LogHelper.log("startRequestWifiLoc fail response:" + response.toString());
                    }
                } catch (IOException e) {
                    LogHelper.log("startRequestWifiLoc fail :" + Log.getStackTraceString(e));
                }
            }
        });
    }

    public void setContext(Context context) {
        if (!enabled) {
            return;
        }

        this.context = context;
    }
}
