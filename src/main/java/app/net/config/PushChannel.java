/*
 * Contract for a push message channel. A caller registers a MessageListener, checks whether the
 * channel is connected and ready, and may call decode on raw protobuf bytes. NONE reports neither
 * connected nor ready, returns 0 from decode and getVersion, and keeps no listener.
 */
package app.net.config;

import com.didiglobal.rabbit.trans.pb.PushMsg;

/**
 * <p> 广播推送通道
 */
public interface PushChannel {

    PushChannel NONE = new PushChannel() {
        @Override
        public void registerListener(MessageListener listener) {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public int decode(int cmd, byte[] protobuf, int length, byte[] aes, boolean before) {
            return 0;
        }

        @Override
        public int getVersion() {
            return 0;
        }
    };

    void registerListener(MessageListener listener);

    boolean isConnected();

    boolean isReady();

    int decode(int cmd, byte[] pb, int length, byte[] aes, boolean before);

    int getVersion();

    public interface MessageListener {
        void onMessage(int type, int typeVersion, byte[] buf, PushMsg pushMsg);
    }
}
