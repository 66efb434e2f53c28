/*
 * Holds one process-wide Checker and one Callback in static fields so other code can register and
 * later read them. Each setter replaces the earlier value, getters return null until set, and
 * reset clears both.
 */
package registry;

import android.content.Context;

/**
 * 外部校验器 Registry
 */
public class CheckRegistry {

    public static Callback callback;
    public static Checker checker;

    public static void reset() {
        checker = null;
        callback = null;
    }

    public static Callback getCallback() {
        return callback;
    }

    public static void setChecker(Checker checker) {
        CheckRegistry.checker = checker;
    }

    public static void setCallback(Callback callback) {
        CheckRegistry.callback = callback;
    }

    public static Checker getChecker() {
        return checker;
    }

    public interface Checker {
        boolean check();
    }

    public interface Callback {
        void onResult(Context context, boolean ok);
    }
}
