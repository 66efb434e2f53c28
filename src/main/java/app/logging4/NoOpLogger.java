/*
 * Discards every message and ignores level changes, for use as a delegate when logging should be
 * silenced.
 */
package app.logging4;

public class NoOpLogger implements Logger {
    @Override
    public void setLevel(int level) {
    }

    @Override
    public int getLevel() {
        // Reports DEBUG (5), the most permissive level, even though nothing is ever printed;
        // setLevel does not change this.
        return Logger.DEBUG;
    }

    @Override
    public void error(String content) {
    }

    @Override
    public void warning(String content) {
    }

    @Override
    public void info(String content) {
    }

    @Override
    public void debug(String content) {
    }

    @Override
    public void logError(String msg, Throwable throwable) {
    }

    @Override
    public void verbose(String content) {
    }
}
