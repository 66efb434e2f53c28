// Stand-in for the push SDK: the key listeners are registered under, a message type or, for an
// app push message, the type of the app's message inside it.
package com.didi.sdk.push;

import java.util.Objects;

public final class PushKey {
    private final boolean appPush;
    private final int type;

    private PushKey(boolean appPush, int type) {
        this.appPush = appPush;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushKey && ((PushKey) o).appPush == appPush && ((PushKey) o).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appPush, type);
    }

    public static final class Creator {
        private Creator() {
        }

        public static PushKey createPushMsgKey(int msgType) {
            return new PushKey(false, msgType);
        }

        public static PushKey createAppPushMsgKey(int payloadType) {
            return new PushKey(true, payloadType);
        }
    }
}
