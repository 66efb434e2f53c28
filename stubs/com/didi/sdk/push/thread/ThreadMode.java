// Stand-in for the push SDK's listener threads: the main thread, the client's one background
// thread in order, or any pool thread.
package com.didi.sdk.push.thread;

public enum ThreadMode {
    MAIN,
    BACKGROUND,
    ASYNC
}
