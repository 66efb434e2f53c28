/*
 * Holds one process-wide log listener in a singleton created through a nested holder class, so it
 * is built when getInstance first runs. Registering replaces any earlier listener, and registering
 * null turns forwarding off.
 */
package com.didi.speechsynthesizer.publicutility;

public class TtsLogProxy {

    public LogListener logListener = null;

    public static TtsLogProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final TtsLogProxy INSTANCE = new TtsLogProxy();
    }

    public LogListener getLogProxy() {
        return logListener;
    }

    public void registerLogProxy(LogListener logListener) {
        this.logListener = logListener;
    }

    public interface LogListener {
        void onLog(String tag, String content);
    }
}
