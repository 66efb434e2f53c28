package speech.util;

public class LogUtil2 {

    /**
     * Never read by the code here; log does not truncate anything.
     */
    public static final int MAX_LOG_LENGTH = 2000;

    public static void logDebug(String content) {
        log(content);
    }

    // Output is switched off: messages are dropped.
    public static void log(final String content) {
    }

}
