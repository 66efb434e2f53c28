// Stand-in for an internal class of the face SDK's liveness module (outside code, a face recogniser
// that is not rebuilt here): only the members that com.mitefen.lib.safex names.
package com.megvii.lv5;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/** The USB monitor: while started (e), its check (c9_2) says whether no USB device is attached (f). */
public class d9_2 {

    private static d9_2 instance;

    public final Context b;
    public HandlerThread c;
    public Handler d;
    public boolean e;
    public volatile boolean f;

    private d9_2(Context context) {
        b = context;
    }

    public static synchronized d9_2 a(Context context) {
        if (instance == null) {
            instance = new d9_2(context.getApplicationContext());
        }
        return instance;
    }

    /** Stops the checks and their thread. */
    public synchronized void a() {
        e = false;
        if (d != null) {
            d.removeCallbacksAndMessages(null);
            d = null;
        }
        if (c != null) {
            c.quitSafely();
            c = null;
        }
    }
}
