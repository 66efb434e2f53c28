// Stand-in for the push SDK's client (the push server can't be had): it keeps the app's message
// and connection listeners and hands each received message to the listeners of its key, on the
// thread each asks for. There is no server: startPush/stopPush only change the connection state,
// requests go nowhere, and mockPublishMessage is how a message arrives.
package com.didi.sdk.push;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.thread.ThreadMode;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushClient {

    private static final PushClient CLIENT = new PushClient();

    private final Map<PushKey, List<ThreadModePushRcvListener<?>>> listeners = new ConcurrentHashMap<>();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();
    private volatile PushOption option;
    private volatile boolean connected;

    private PushClient() {
    }

    public static PushClient getClient() {
        return CLIENT;
    }

    public PushOption getOption() {
        return option;
    }

    public void setOption(PushOption option) {
        this.option = option;
    }

    public boolean isConnected() {
        return connected;
    }

    public void startPush() {
        setConnected(true);
    }

    public void stopPush() {
        setConnected(false);
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
        PushConnResult result = new PushConnResult(connected ? 0 : -1);
        for (PushConnectionListener listener : connectionListeners) {
            listener.onConnection(result);
        }
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerMessageListener(PushKey key, ThreadModePushRcvListener<?> listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterMessageListener(PushKey key, ThreadModePushRcvListener<?> listener) {
        List<ThreadModePushRcvListener<?>> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The device's IP stack from its up, non-loopback interfaces' routable addresses: 0 none,
     * 1 IPv4, 2 IPv6, 3 both.
     */
    public int localIPStackDetect() throws java.net.SocketException {
        boolean v4 = false;
        boolean v6 = false;
        java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
        while (interfaces != null && interfaces.hasMoreElements()) {
            java.net.NetworkInterface ni = interfaces.nextElement();
            if (!ni.isUp() || ni.isLoopback()) {
                continue;
            }
            for (java.net.InetAddress address : java.util.Collections.list(ni.getInetAddresses())) {
                if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                    continue;
                }
                v4 |= address instanceof java.net.Inet4Address;
                v6 |= address instanceof java.net.Inet6Address;
            }
        }
        return (v4 ? 1 : 0) | (v6 ? 2 : 0);
    }

    /** Sends a message up the connection; the stand-in has no server, so it goes nowhere. */
    public void sendRequest(PushRequest request) {
    }

    /**
     * A message arrives as the server would send it: data is a PushMsg; the listeners of its type
     * get it, and for an app push message the listeners of the type of the PushMsg in its payload
     * get that one. While the connection is closed nothing arrives.
     */
    public void mockPublishMessage(int seqId, byte[] data, byte[] retCode) {
        if (!connected) {
            return;
        }
        byte[] seq = ByteBuffer.allocate(4).putInt(seqId).array();
        try {
            PushMsg msg = new Wire().parseFrom(data, PushMsg.class);
            int type = Wire.get(msg.type, PushMsg.DEFAULT_TYPE);
            deliver(PushKey.Creator.createPushMsgKey(type), new PushMsgResponse(seq, msg));
            if (type == MsgType.kMsgTypeAppPushMessageReq.getValue() && msg.payload != null) {
                PushMsg inner = new Wire().parseFrom(msg.payload.toByteArray(), PushMsg.class);
                deliver(PushKey.Creator.createAppPushMsgKey(Wire.get(inner.type, PushMsg.DEFAULT_TYPE)),
                        new PushMsgResponse(seq, inner));
            }
        } catch (IOException e) {
            // Not a push message: nobody's.
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(PushKey key, final PushResponse response) {
        List<ThreadModePushRcvListener<?>> list = listeners.get(key);
        if (list == null) {
            return;
        }
        for (ThreadModePushRcvListener<?> l : list) {
            final ThreadModePushRcvListener<PushResponse> listener = (ThreadModePushRcvListener<PushResponse>) l;
            Runnable call = () -> listener.onReceive(response);
            ThreadMode mode = listener.getThreadMode();
            if (mode == ThreadMode.BACKGROUND) {
                background.execute(call);
            } else if (mode == ThreadMode.ASYNC) {
                async.execute(call);
            } else {
                main.post(call);
            }
        }
    }
}
