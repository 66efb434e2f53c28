// Stand-in for the maker's network library (netlog), which can't be had: its log level
// (android.util.Log priorities; lines below it are dropped).
package netlog;

public final class LogConfig {
    private static volatile int logLevel = 3;

    private LogConfig() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
