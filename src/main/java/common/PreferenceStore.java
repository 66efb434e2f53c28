/*
 * Gives one shared store built from the first context it receives; it adds nothing to the
 * inherited store except the singleton access.
 */
package common;

import android.content.Context;

/**
 * The startup-time upload's store under the name its files read:
 * performance.PreferenceStore (its switch, job and versions in the "performance_scheme" file).
 */
public final class PreferenceStore extends performance.PreferenceStore {
    private static volatile PreferenceStore instance;

    private PreferenceStore(Context context) {
        super(context);
    }

    /**
     * Uses double-checked locking on the volatile field: the first caller's context builds the
     * only instance, and contexts passed later are ignored.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }
}
