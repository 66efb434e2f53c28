/*
 * Contract for a log sink: start once with session details, then write entries, report status,
 * toggle output, set the directory and flush buffered data.
 */
package app.logger;

import androidx.annotation.RestrictTo;

/**
 * 日志写入；包括写入和刷新磁盘
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LogWriter
{
    void start(String appId, String netEnv, String uid, String model, String version);
    void write(String appId, String id, String seqNo, String netEnvId, String tag, long curTime, String curTimeStr, String log, int logLevel);
    void reportStatus(String cmd, String strValue, int intValue);
    void setEnabled(boolean enable);
    void setLogDirectory(String dir);
    void setCallback(LogCallback callback);
    void flush();
}
