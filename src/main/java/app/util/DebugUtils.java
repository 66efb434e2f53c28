/*
 * Keeps a process-wide debuggable flag, taken from the application's FLAG_DEBUGGABLE bit, and uses
 * it to gate short debug toasts. checkDebuggable has to run before showDebugToast can show
 * anything, because the flag starts false.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.didichuxing.tracklib.SecurityTracker;

/**
 * debug工具类
 */
public class DebugUtils {
    /**
     * Written only by checkDebuggable; it stays false if that method is never called or if it
     * throws.
     */
    public static boolean debuggable = false;

    /**
     * 日志记录（空实现）
     */
    public static void logDebug(boolean condition, String message) {
    }

    /**
     * 可调试且条件不成立时显示toast消息
     */
    public static void showDebugToast(boolean condition, String message) {
        if (debuggable) {
            // Acts like an assertion: the toast appears only when condition is false.
            if (condition) {
                return;
            }
            // instanceof is false for null, so this returns early when getInstance() yields null.
            if (!(SecurityTracker.getInstance() instanceof SecurityTracker) ) {
                return;
            }
            // h() is checked for null because its result is passed straight to Toast.makeText
            // below.
            if (SecurityTracker.getInstance().h() == null) {
                return;
            }

            Toast.makeText(SecurityTracker.getInstance().h(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查配置应用是否可调试
     */
    public static void checkDebuggable(Context context) {
        try {
            // A null context throws inside the try and is swallowed, so debuggable keeps its
            // previous value.
            debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable ignored) {
        }
    }
}
