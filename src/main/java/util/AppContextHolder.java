/*
 * A public volatile static field, null until set; volatile makes a write visible to other threads.
 */
package util;

import android.content.Context;

/**
 * The application context that the detection SDK keeps for its helpers, set when a detector's
 * model configuration is given.
 */
public final class AppContextHolder {
    public static volatile Context sContext;

    private AppContextHolder() {
    }
}
