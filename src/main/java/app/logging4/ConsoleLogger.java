/*
 * Writes log lines to standard output as "[TAG] content" and filters each call by comparing the
 * stored level with the constants in Logger. A larger level lets more kinds of message through.
 */
package app.logging4;

public class ConsoleLogger implements Logger {

    public static void print(String tag, String content) {
        System.out.println("[" + tag + "] " + content);
    }

    /**
     * Defaults to INFO (3), so error, warning and info print while verbose (4) and debug (5) stay
     * silent until the level is raised.
     */
    public int level = Logger.INFO;

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void error(String content) {
        if (level >= Logger.ERROR) {
            print("ERROR", content);
        }
    }

    @Override
    public void warning(String content) {
        if (level >= Logger.WARNING) {
            print("WARN", content);
        }
    }

    @Override
    public void info(String content) {
        // Gated on INFO, so info output appears at level INFO and above.
        if (level >= Logger.INFO) {
            print("INFO", content);
        }
    }

    @Override
    public void debug(String content) {
        // Unlike the other methods this checks equality, so debug lines print only at exactly
        // DEBUG (5) and at no other level.
        if (level == Logger.DEBUG) {
            print("DEBUG", content);
        }
    }

    @Override
    public void logError(String msg, Throwable throwable) {
        if (level >= Logger.ERROR) {
            // The throwable's message is appended after a single space, so a message "load failed"
            // with cause message "timeout" prints "[ERROR] load failed timeout".
            print("ERROR", msg + " " + throwable.getMessage());
        }
    }

    @Override
    public void verbose(String content) {
        if (level >= Logger.VERBOSE) {
            print("VERBOSE", content);
        }
    }
}
