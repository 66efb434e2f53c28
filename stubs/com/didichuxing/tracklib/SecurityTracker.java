// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// debug toast (app/util/DebugUtils) calls. The tracker is never started here, so it has no context.
package com.didichuxing.tracklib;

import android.content.Context;

public class SecurityTracker {

    private static final SecurityTracker INSTANCE = new SecurityTracker();

    public static SecurityTracker getInstance() {
        return INSTANCE;
    }

    /** The context the tracker was started with: none, as it is never started here. */
    public Context h() {
        return null;
    }
}
