/*
 * Routes LogService calls to the shared Logger2 instance, mapping each level to its d, v, i, w or
 * e method, with or without a throwable. Debug state comes from the BusinessContext given at
 * construction, while the release, info and console flags are fixed at true.
 */
package apollo.report;

import com.didi.sdk.business.api.Logger2;

public final class LogAdapter implements service.LogService {
    public final com.didi.sdk.business.api.BusinessContext api;

    public LogAdapter(com.didi.sdk.business.api.BusinessContext api) {
        this.api = api;
    }

    @Override
    public void debug(String tag, String text) {
        Logger2.getInstance().d(tag, text);
    }

    @Override
    public void logVerbose(String tag, String text) {
        Logger2.getInstance().v(tag,text);
    }
    @Override
    public void logInfo(String tag, String text) {
        Logger2.getInstance().i(tag,text);
    }
    @Override
    public void logWarning(String tag, String text) {
        Logger2.getInstance().w(tag,text);
    }
    @Override
    public void logError(String tag, String text) {
        Logger2.getInstance().e(tag,text);
    }
    @Override
    public void logDebugWithCause(String tag, String text, Throwable t) {
        Logger2.getInstance().d(tag,text, t);
    }
    @Override
    public void logInfoWithCause(String tag, String text, Throwable t) {
        Logger2.getInstance().i(tag,text, t);
    }
    /**
     * Unlike logInfoWithCause, this drops the throwable and logs only the tag and text.
     */
    @Override
    public void logInfoQuiet(String tag, String text, Throwable t) {
        Logger2.getInstance().i(tag, text);
    }
    @Override
    public void logWarningWithCause(String tag, String text, Throwable t) {
        Logger2.getInstance().w(tag,text, t);
    }
    @Override
    public void logError(String tag, String text, Throwable t) {
        Logger2.getInstance().e(tag,text, t);
    }

    @Override
    public boolean isReleaseLogEnabled() {
        // Always true, whatever the build. Only isDebugMode and isDebuggable depend on the
        // context.
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return api.isDebuggable();
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isConsoleEnabled() {
        return true;
    }

    @Override
    public boolean isDebuggable() {
        return api.isDebuggable();

    }
}
