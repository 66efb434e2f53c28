/*
 * Routes push traffic both ways. Incoming bytes reach handleMessage, directly or via onMessage,
 * and are decoded with Wire as a NotifyMsg. By type, either the inner message is decoded again and
 * its route trace id goes to the single NavListener, or the raw inner bytes go to each registered
 * TrafficListener. Outgoing data goes through rawListener, which wraps a type and payload in a
 * BinaryMsg and hands it to sendBinary only while the push connection reports connected. The
 * instance is created lazily, though the public constructor allows others.
 */
package push3;

import com.didi.nav.sdk.driver.push.NotifyDriverMsgPullNavi;
import com.didi.nav.sdk.driver.push.NotifyMsg;
import com.didi.nav.sdk.driver.push.NotifyMsgType;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * 消息分发器
 */
public class PushDispatcher {

    public static PushDispatcher instance;

    /**
     * The second null check, made under the class lock, keeps two threads that both saw null from
     * each creating an instance.
     */
    public static PushDispatcher getInstance() {
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher();
                }
            }
        }

        return instance;
    }

    public RawListener rawListener = new RawListener() {
        @Override
        public void onRaw(int type, byte[] payload) {
            // While disconnected the payload is dropped, not queued, and any exception while
            // building or sending it is swallowed.
            if (TPushManager.getInstance().isConnected()) {
                try {
                    BinaryMsg.Builder builder = new BinaryMsg.Builder();
                    builder.payload(ByteString.of(payload, 0, payload.length));
                    builder.type(type);
                    byte[] data = builder.build().toByteArray();
                    if (data != null) {
                        sendBinary(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), data);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    public RawListener getRawListener() {
        return rawListener;
    }

    /**
     * 处理消息
     */
    public final void handleMessage(final byte[] body) {
        // A null body is ignored; a parse failure is logged and reaches no listener, and message
        // types other than the two below are ignored.
        if (body == null) return;
        try {
            // 解析消息
            Wire wire = new Wire();
            NotifyMsg msg = wire.parseFrom(body, NotifyMsg.class);
            if (msg != null) {
                if (msg.type == NotifyMsgType.PullNavi) {
                    NotifyDriverMsgPullNavi msgPullNavi = wire.parseFrom(msg.msg.toByteArray(), NotifyDriverMsgPullNavi.class);
                    if (msgPullNavi != null && navListener != null) {
                        navListener.onNavi(msgPullNavi.psgMultiRouteTraceId);
                    }
                } else if (msg.type == NotifyMsgType.PushTraffic) {
                    // The inner message is converted to bytes once for each listener, in the order
                    // they were added.
                    if (listeners != null) {
                        for (TrafficListener listener : listeners) {
                            listener.onTraffic(msg.msg.toByteArray());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PushDispatcher.NavListener navListener;

    public List<TrafficListener> listeners;

    /**
     * The list goes back to null rather than staying empty; addListener creates a new one on
     * demand.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * Null listeners are ignored, but duplicates are kept, so a listener added twice receives each
     * traffic message twice.
     */
    public void addListener(TrafficListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Parses the bytes back into a BinaryMsg and rebuilds one carrying only its type and payload,
     * which is sent under msgType along with an 8-byte buffer; failures are logged.
     */
    public void sendBinary(int msgType, byte[] bys) {
        try {
            Wire wire = new Wire();
            BinaryMsg binaryMsg = wire.parseFrom(bys, BinaryMsg.class);
            if (binaryMsg != null) {
                byte[] b = new byte[8];
                TPushManager.getInstance().sendRequest(msgType, new BinaryMsg.Builder().type(binaryMsg.type).payload(binaryMsg.payload).build().toByteArray(), b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry equal to the listener; the break ends iteration right after the
     * list is modified, so a duplicate added twice needs two calls.
     */
    public void removeListener(TrafficListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners != null) {
            for (TrafficListener l : listeners) {
                if (l != null && l.equals(listener)) {
                    listeners.remove(l);
                    break;
                }
            }
        }
    }

    public void onMessage(byte[] msg) {
        handleMessage(msg);
    }

    public PushDispatcher() {}

    public void setNavListener(NavListener listener) {
        this.navListener = listener;
    }

    public interface TrafficListener {
        void onTraffic(byte[] data);
    }

    public interface RawListener {
        void onRaw(int type, byte[] payload);
    }

    public interface NavListener {
        void onNavi(String multiRouteId);
    }

}
