/*
 * A Handler bound to the main Looper, so messages and runnables posted to it run on the main
 * thread.
 */
package com.didi.sdk.talmedex.thread;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
