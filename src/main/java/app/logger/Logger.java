/*
 * Process-wide LogWriter that forwards every call to the writer supplied by CLoggerProtocol, and
 * drops calls when none was obtained.
 */
package app.logger;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.logger2.CLoggerProtocol;

/**
 * 日志实现；底层日志库不可用时不做任何写入
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Logger implements LogWriter
{
    public static volatile Logger sInstance;

    public LogWriter mWriter;
    public boolean mRunning = false;
    public LogCallback mCallback;

    public static Logger getInstance()
    {
        // In this double-checked locking, the volatile field makes the instance built inside the
        // lock visible to threads that skip the lock.
        if (sInstance == null)
        {
            synchronized (Logger.class)
            {
                if (sInstance == null)
                {
                    sInstance = new Logger();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void start(final String appId, final String netEnv, final String uid, final String model, final String version)
    {
        // A second start after a successful one is ignored.
        if (mRunning)
        {
            return;
        }

        if (CLoggerProtocol.isAvailable())
        {
            mWriter = CLoggerProtocol.getWriter();
            // The callback reaches the writer only here, so setCallback must come before start for
            // status reports to be delivered.
            mWriter.setCallback(mCallback);
            mWriter.start(appId, netEnv, uid, model, version);
            mRunning = true;
        }
        else
        {
            // mRunning stays false here, so a later start can try again if the protocol becomes
            // available.
            mWriter = null;
        }
    }

    @Override
    public void write(String appId, String id, String seqNo, String netEnvId, String tag, long curTime, String curTimeStr, String log, int logLevel)
    {
        // Until a successful start, writes and the other forwarded calls are silently discarded.
        if (mWriter != null)
        {
            mWriter.write(appId, id, seqNo, netEnvId, tag, curTime, curTimeStr, log, logLevel);
        }
    }

    @Override
    public void reportStatus(String cmd, String strValue, int intValue)
    {
        if (mWriter != null)
        {
            mWriter.reportStatus(cmd, strValue, intValue);
        }
    }

    @Override
    public void setEnabled(boolean enable)
    {
        if (mWriter != null)
        {
            mWriter.setEnabled(enable);
        }
    }

    @Override
    public void setLogDirectory(String dir)
    {
        if (mWriter != null)
        {
            mWriter.setLogDirectory(dir);
        }
    }

    @Override
    public void setCallback(LogCallback callback)
    {
        // Only stores the callback, which is not pushed to a writer that is already running.
        mCallback = callback;
    }

    @Override
    public void flush()
    {
        if (mWriter != null)
        {
            mWriter.flush();
        }
    }
}
