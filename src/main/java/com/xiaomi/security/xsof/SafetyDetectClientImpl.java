/*
 * Client for a bound security-center detection service. Each public API call is rate-checked,
 * wrapped in a DetectRequest and handed to a SafetyHandler on a shared background thread. Requests
 * made before the service connects wait in pendingRequests while message 1 binds.
 * onServiceConnected replays them as messages whose what is the API type (10, 11 or 12), and the
 * handler moves each into activeRequests and calls the remote interface. Each handled message
 * other than 2 pushes back a 30 second timer; its message 2 unbinds, fails every waiting request
 * and drops the handler.
 */
package com.xiaomi.security.xsof;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.xiaomi.security.xsof.common.SecurityCenterVersions;
import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;
import com.xiaomi.security.xsof.internal.ConnectionRegistry;
import com.xiaomi.security.xsof.internal.HandlerThreadHolder;
import com.xiaomi.security.xsof.internal.StatusCode;
import com.xiaomi.security.xsof.internal.safetydetect.RiskAppListResult;
import com.xiaomi.security.xsof.internal.safetydetect.SimulatedTouchResultImpl;
import com.xiaomi.security.xsof.internal.safetydetect.TrustDeviceStatusResultImpl;
import com.xiaomi.security.xsof.safetydetect.MiSafetyDetectClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SafetyDetectClientImpl extends MiSafetyDetectClient {
    /**
     * Shared by all client instances. An API type (10, 11 or 12) maps to Boolean.TRUE while a call
     * of that type is outstanding. Result callbacks clear their own type, and unbind or binder
     * death clear the whole map.
     */
    public static final HashMap inFlightApis = new HashMap();
    /**
     * Requests queued while no service is connected. sendPendingRequests replays them; teardown
     * completes them with 1004 or 1001.
     */
    public final ArrayList pendingRequests;
    /**
     * Requests already sent to the service and waiting for its callback. Each callback removes its
     * own entry.
     */
    public final ArrayList activeRequests;
    public final AppIdentity credentials;
    public final Context context;
    public final DetectServiceConnection connection;
    /**
     * Null until onServiceConnected, and set back to null on disconnect, binder death or idle
     * unbind. While it is null, dispatchRequest queues requests and asks for a bind.
     */
    public IMiSafetyDetectServer service;
    /**
     * Created lazily by dispatchRequest and discarded by the idle unbind, so a later call builds a
     * new handler on the same thread.
     */
    public SafetyHandler handler;
    /**
     * Set from the bindService result and on connect, cleared on disconnect; it keeps repeated
     * message 1s from binding twice.
     */
    public boolean bound;

    public SafetyDetectClientImpl(Context ctx) {
        this.pendingRequests = new ArrayList();
        this.activeRequests = new ArrayList();
        this.connection = new DetectServiceConnection();
        this.context = ctx;
        this.credentials = new AppIdentity();
    }

    /**
     * Rejects calls made on the main thread, then allows one outstanding call per API type. For
     * example, a second getRiskApps before the first reply gets PREVIOUS_CALL_PENDING. When the
     * check passes the type is marked in flight, and only a result callback or teardown removes
     * that mark.
     */
    public static StatusCode checkRequestRate(int apiType) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return StatusCode.CALLED_ON_MAIN_THREAD;
        }
        Boolean active = true;
        if (active.equals(inFlightApis.get(apiType))) {
            return StatusCode.PREVIOUS_CALL_PENDING;
        }
        inFlightApis.put(apiType, active);
        return StatusCode.SUCCESS;
    }

    @Override
    public final void init(String packageName, String key) {
        // Stores packageName and key, which buildAppInfoJson later sends as APP_ID and APP_KEY.
        // Every exception from the version and metadata reads is swallowed, so init never throws.
        try {
            credentials.packageName = packageName;
            credentials.signatureMd5 = key;
            Pair versions = SecurityCenterVersions.getServiceAndClientVersions(context);
            ((Integer) versions.first).intValue();
            ((Integer) versions.second).intValue();
            Context ctx = context;
            // 128 is PackageManager.GET_META_DATA, the flag that fills applicationInfo.metaData.
            PackageInfo pkg = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 128);
            if (pkg.applicationInfo.metaData.containsKey("com.xiaomi.security.xsof.client.version")) {
                pkg.applicationInfo.metaData.getInt("com.xiaomi.security.xsof.client.version");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void getTrustDeviceStatus(String input,
            OnCompleteListener<MiSafetyDetectApi.TrustDeviceStatusResponse> callback) {
        // Uses data type 2 for the overload that takes only a challenge.
        getTrustDeviceStatus(2, input, callback);
    }

    @Override
    public final void getRiskApps(OnCompleteListener<MiSafetyDetectApi.RiskAppResponse> callback) {
        // A null callback returns before the rate check, so no in-flight mark is left behind.
        if (callback == null) return;
        StatusCode status = checkRequestRate(11);
        MiSafetyDetectApi.RiskAppResponse response = new MiSafetyDetectApi.RiskAppResponse();
        // Only a zero code dispatches. Any other status completes the listener at once, on the
        // caller's thread, with a null result list.
        if (status.code == 0) {
            dispatchRequest(new DetectRequest(11, null, callback, response));
        } else {
            response.setResult(new RiskAppListResult(null, status));
            callback.onComplete(response);
        }
    }

    @Override
    public final void getTrustDeviceStatus(int dataType, String input,
            OnCompleteListener<MiSafetyDetectApi.TrustDeviceStatusResponse> callback) {
        if (callback == null) return;
        StatusCode status = checkRequestRate(10);
        MiSafetyDetectApi.TrustDeviceStatusResponse response = new MiSafetyDetectApi.TrustDeviceStatusResponse();
        if (status.code == 0) {
            // Parameters travel as JSON; handler case 10 reads them back with getInt and
            // getString.
            JSONObject params = new JSONObject();
            try {
                params.put("dataType", dataType);
                params.put("challenge", input);
            } catch (JSONException e) {
            }
            dispatchRequest(new DetectRequest(10, params, callback, response));
        } else {
            response.setResult(new TrustDeviceStatusResultImpl(null, status));
            callback.onComplete(response);
        }
    }

    @Override
    public final void getSimulatedTouchDetectResult(long timeInterval,
            OnCompleteListener<MiSafetyDetectApi.SimulatedTouchResponse> callback) {
        if (callback == null) return;
        StatusCode status = checkRequestRate(12);
        MiSafetyDetectApi.SimulatedTouchResponse response = new MiSafetyDetectApi.SimulatedTouchResponse();
        if (status.code == 0) {
            JSONObject params = new JSONObject();
            try {
                // Stored as a long and read back with getLong in handler case 12.
                params.put("timeInterval", timeInterval);
            } catch (JSONException e) {
            }
            dispatchRequest(new DetectRequest(12, params, callback, response));
        } else {
            response.setResult(new SimulatedTouchResultImpl(null, status));
            callback.onComplete(response);
        }
    }

    /**
     * Posts a request to the background handler, creating the handler and its looper thread on
     * first use. With no connected service it queues the request and sends a bind message instead;
     * onServiceConnected later calls back here to post it.
     */
    public final void dispatchRequest(DetectRequest req) {
        try {
            synchronized (SafetyDetectClientImpl.class) {
                if (handler == null) {
                    synchronized (HandlerThreadHolder.class) {
                    }
                    // HandlerThreadHolder.instance holds one HandlerThread named MI_SAFETY_DETECT.
                    // It must be started, because HandlerThread.getLooper returns null for a
                    // thread that was never started.
                    HandlerThreadHolder holder = HandlerThreadHolder.instance;
                    try {
                        synchronized (holder) {
                            if (holder.thread == null) {
                                holder.thread = new HandlerThread("MI_SAFETY_DETECT");
                            }
                            if (!holder.thread.isAlive()) {
                                holder.thread.start();
                            }
                        }
                    } catch (Exception e) {
                    }
                    handler = new SafetyHandler(holder.thread.getLooper());
                }
                // Message 1 binds only when not already bound, so sending it for each queued
                // request binds at most once.
                if (service == null) {
                    handler.sendEmptyMessage(1);
                    synchronized (SafetyDetectClientImpl.class) {
                        pendingRequests.add(req);
                    }
                    return;
                }
                // what carries the API type, which selects case 10, 11 or 12 in handleMessage.
                Message msg = Message.obtain();
                msg.what = req.type;
                msg.obj = req;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Serialises binding, unbinding and remote calls on the background looper. Message 1 binds,
     * message 2 unbinds and fails everything waiting, and 10, 11 or 12 sends one request of that
     * API type.
     */
    public final class SafetyHandler extends Handler {
        final SafetyDetectClientImpl client = SafetyDetectClientImpl.this;

        public SafetyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            /* main handler dispatcher */
            if (msg.what != 2) {
                // any other message postpones the 30 second idle unbind
                SafetyHandler sHandler = handler;
                if (sHandler != null) {
                    sHandler.removeMessages(2);
                    sHandler.sendEmptyMessageDelayed(2, 30000L);
                }
            }

            switch (msg.what) {
                case 1: { /* connect service */
                    if (!bound) {
                        SafetyDetectClientImpl client = SafetyDetectClientImpl.this;
                        try {
                            Intent intent = new Intent("com.xiaomi.security.xsof.SAFETY_DETECT_SERVICE");
                            intent.setPackage("com.miui.securitycenter");
                            // The registry is created lazily with double-checked locking. It
                            // records the connection before binding so that case 2 can look it up
                            // to unbind.
                            if (ConnectionRegistry.instance == null) {
                                synchronized (ConnectionRegistry.lock) {
                                    if (ConnectionRegistry.instance == null) {
                                        ConnectionRegistry.instance = new ConnectionRegistry();
                                    }
                                }
                            }
                            ConnectionRegistry reg = ConnectionRegistry.instance;
                            Context ctx = client.context;
                            DetectServiceConnection conn = client.connection;
                            ServiceConnection previous =
                                    reg.connections.putIfAbsent(conn, conn);
                            if (previous != null && conn != previous) {
                                String.format("Duplicate binding with the same ServiceConnection: %s, %s.", conn,
                                        intent.getAction());
                            }
                            boolean ok = false;
                            try {
                                // Flag 1 is Context.BIND_AUTO_CREATE. An exception from
                                // bindService is treated the same as a false return.
                                ok = ctx.bindService(intent, conn, 1);
                            } catch (Exception e) {
                            }
                            // A failed bind removes the registry entry so it does not outlive the
                            // attempt.
                            if (!ok) {
                                reg.connections.remove(conn, conn);
                            }
                            client.bound = ok;
                        } catch (Exception e) {
                            new StringBuilder().append("bind service error: ").append(e);
                            client.bound = false;
                            client.service = null;
                        }
                    }
                    break;
                }
                case 2: { /* disconnect service */
                    // Runs after 30 seconds with no other message. It unbinds only if a service
                    // was connected; the state reset below runs either way.
                    bound = false;
                    try {
                        if (service != null) {
                            SafetyDetectClientImpl client = SafetyDetectClientImpl.this;
                            if (ConnectionRegistry.instance == null) {
                                synchronized (ConnectionRegistry.lock) {
                                    if (ConnectionRegistry.instance == null) {
                                        ConnectionRegistry.instance = new ConnectionRegistry();
                                    }
                                }
                            }
                            ConnectionRegistry reg = ConnectionRegistry.instance;
                            Context ctx = client.context;
                            DetectServiceConnection conn = client.connection;
                            // If the registry holds the connection, the stored instance is unbound
                            // and the entry is removed in finally, even if unbinding throws.
                            // Otherwise the client's own connection is unbound directly.
                            if (!reg.connections.containsKey(conn)) {
                                ctx.unbindService(conn);
                            } else {
                                try {
                                    ServiceConnection bound_conn =
                                            reg.connections.get(conn);
                                    try {
                                        ctx.unbindService(bound_conn);
                                    } catch (Exception e) {
                                    }
                                } finally {
                                    reg.connections.remove(conn);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    service = null;
                    if (handler != null) {
                        // Drops every queued message, the idle timer included; the next
                        // dispatchRequest builds a fresh handler.
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    synchronized (SafetyDetectClientImpl.class) {
                        // Queued requests never reached the service and are completed with 1004.
                        // Clearing inFlightApis re-enables every API type, also for other clients
                        // sharing the static map.
                        Iterator iter = pendingRequests.iterator();
                        while (iter.hasNext()) {
                            ((DetectRequest) iter.next()).complete(1004);
                        }
                        pendingRequests.clear();
                        inFlightApis.clear();
                    }
                    // Requests already sent to the service are failed too.
                    failPendingRequests(SafetyDetectClientImpl.this);
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    DetectRequest req = (DetectRequest) msg.obj;
                    // With no service, the request falls through to complete(1000).
                    if (service != null) {
                        synchronized (SafetyDetectClientImpl.class) {
                            // Added before the remote call, so teardown can still find and fail
                            // the request while it waits for a reply.
                            activeRequests.add(req);
                        }
                        try {
                            switch (req.type) {
                                case 10: {
                                    int dataType = req.params.getInt("dataType");
                                    String challenge = req.params.getString("challenge");
                                    // The callback object delivers the reply and removes the
                                    // request from activeRequests.
                                    service.detectApp(buildAppInfoJson(SafetyDetectClientImpl.this), challenge, dataType,
                                            new TrustDeviceStatusCallback(this, req));
                                    break;
                                }
                                case 11: {
                                    // Risk-app requests go through the service's cancelDetect
                                    // entry, with a RiskAppCallback for the reply.
                                    service.cancelDetect(buildAppInfoJson(SafetyDetectClientImpl.this),
                                            new RiskAppCallback(this, req));
                                    break;
                                }
                                case 12: {
                                    long interval = req.params.getLong("timeInterval");
                                    service.detectWithTimeout(buildAppInfoJson(SafetyDetectClientImpl.this), interval,
                                            new SimulatedTouchCallback(this, req));
                                    break;
                                }
                            }
                            // Leaves the case on success and skips complete(1000). A JSON read
                            // error or remote exception falls through to it instead.
                            break;
                        } catch (Exception e) {
                        }
                    }
                    req.complete(1000);
                    break;
                }
            }
        }
    }

    /**
     * The package name comes from the context; APP_ID and APP_KEY come from the values given to
     * init. If a put throws, the fields added so far are still returned.
     */
    public static String buildAppInfoJson(SafetyDetectClientImpl client) {
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("PACKAGE_NAME", client.context.getPackageName());
            obj.put("APP_KEY", client.credentials.signatureMd5);
            obj.put("APP_ID", client.credentials.packageName);
        } catch (Exception ignored) {
        }
        return obj.toString();
    }

    /**
     * Expects a JSON array of objects. An entry with packageName or signaturesMd5 absent or empty
     * is skipped, and a missing type becomes -1. For example,
     * [{"packageName":"a","signaturesMd5":"b"},{"packageName":"c"}] gives one AppData(a, b, -1).
     * Null or malformed data yields the entries parsed so far, and the status is always the given
     * code.
     */
    public static RiskAppListResult parseRiskApps(SafetyDetectClientImpl client, String resultData, int status) {
        ArrayList<AppData> appList = new ArrayList<>();
        if (resultData != null) {
            try {
                JSONArray arr = new JSONArray(resultData);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    int appType = obj.optInt("type", -1);
                    String pkg = obj.optString("packageName", "");
                    String sig = obj.optString("signaturesMd5", "");
                    if (!(TextUtils.isEmpty(pkg) || TextUtils.isEmpty(sig))) {
                        appList.add(new AppData(pkg, sig, appType));
                    }
                }
            } catch (Exception e) {
            }
        }
        return new RiskAppListResult(appList, new StatusCode(status));
    }

    /**
     * Completes each request already sent to the service with 1004 and nulls its listener. A reply
     * the service sends later then finds no listener in its callback and is dropped.
     */
    public static void failPendingRequests(SafetyDetectClientImpl client) {
        synchronized (SafetyDetectClientImpl.class) {
            if (!client.activeRequests.isEmpty()) {
                Iterator iter = client.activeRequests.iterator();
                while (iter.hasNext()) {
                    DetectRequest r = (DetectRequest) iter.next();
                    r.complete(1004);
                    r.listener = null;
                }
                client.activeRequests.clear();
            }
        }
    }

    /**
     * Receives bind results and links the binder's death to onBinderDied.
     */
    public final class DetectServiceConnection implements ServiceConnection
    {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder)
        {
            bound = true;
            IMiSafetyDetectServer remote;
            if (binder == null)
            {
                remote = null;
            }
            else
            {
                // A service in the same process returns its own interface; otherwise calls go
                // through the binder proxy.
                IInterface local = binder.queryLocalInterface("com.xiaomi.security.xsof.IMiSafetyDetectServer");
                remote = local instanceof IMiSafetyDetectServer
                        ? (IMiSafetyDetectServer) local
                        : new IMiSafetyDetectServer.Stub.Proxy(binder);
            }
            // service must be set before the queue is replayed, so dispatchRequest posts each
            // request instead of adding it back to pendingRequests while that list is being
            // iterated.
            service = remote;
            try
            {
                sendPendingRequests();
                SafetyHandler sh = SafetyDetectClientImpl.this.handler;
                if (sh != null)
                {
                    // Restarts the idle timer so the new connection gets a full 30 seconds.
                    sh.removeMessages(2);
                    sh.sendEmptyMessageDelayed(2, 30000);
                }
                binder.linkToDeath(this::onBinderDied, 0);
            }
            catch (Exception e)
            {
                new StringBuilder().append("onServiceConnected: ").append(e);
            }
        }

        /**
         * Fails queued requests with 1001 and sent ones with 1004, and clears every in-flight mark
         * so calls can be retried. Because service is now null, the next dispatch binds again.
         */
        public final void onBinderDied()
        {
            bound = false;
            service = null;
            synchronized (SafetyDetectClientImpl.class)
            {
                Iterator iter = pendingRequests.iterator();
                while (iter.hasNext())
                {
                    ((DetectRequest) iter.next()).complete(1001);
                }
                inFlightApis.clear();
                pendingRequests.clear();
            }
            failPendingRequests(SafetyDetectClientImpl.this);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name)
        {
            // Only resets connection state. Queued and sent requests stay in their lists until a
            // reconnect replays them or message 2 fails them.
            bound = false;
            service = null;
        }

        /**
         * Runs with service already set, so each dispatchRequest posts a message instead of
         * queuing. The class lock is reentrant, so dispatchRequest can take it again here.
         */
        public final void sendPendingRequests()
        {
            synchronized (SafetyDetectClientImpl.class)
            {
                Iterator iter = pendingRequests.iterator();
                while (iter.hasNext())
                {
                    dispatchRequest((DetectRequest) iter.next());
                }
                pendingRequests.clear();
            }
        }
    }
}
