// Stand-in for the push SDK: a listener of received messages, told on the main thread.
package com.didi.sdk.push;

import com.didi.sdk.push.thread.ThreadMode;

public interface PushReceiveListener<T extends PushResponse> extends ThreadModePushRcvListener<T> {

    @Override
    default ThreadMode getThreadMode() {
        return ThreadMode.MAIN;
    }
}
