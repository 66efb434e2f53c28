// Stand-in for the push SDK: a listener of received messages, told on the thread it asks for.
package com.didi.sdk.push;

import com.didi.sdk.push.thread.ThreadMode;

public interface ThreadModePushRcvListener<T extends PushResponse> {
    ThreadMode getThreadMode();

    void onReceive(T response);
}
