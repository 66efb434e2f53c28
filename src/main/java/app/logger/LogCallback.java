/*
 * Receives status reports as a command string plus an integer value.
 */
package app.logger;

import androidx.annotation.RestrictTo;

/**
 * 日志状态回调接口
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LogCallback
{
    void onStatus(String cmd, int value);
}
