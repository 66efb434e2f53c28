/*
 * Forwards every Logger call to a replaceable delegate while holding this object's monitor, so
 * calls from different threads run one at a time. A delegate swapped through setDelegate takes
 * effect for the next call after any call already in progress finishes.
 */
package app.logging4;

public class SynchronizedLogger implements Logger {

    /**
     * The starting delegate; Logs.setLogger replaces it through setDelegate.
     */
    public Logger delegate = new DefaultLogger();

    public void setDelegate(Logger logger) {
        // Locking on this makes the swap wait until any log call running on the old delegate has
        // returned.
        synchronized (this) {
            this.delegate = logger;
        }
    }

    @Override
    public void setLevel(int level) {
        synchronized (this) {
            delegate.setLevel(level);
        }
    }

    @Override
    public int getLevel() {
        synchronized (this) {
            // Reading the level under the same lock keeps it consistent with a concurrent setLevel
            // or delegate swap.
            return delegate.getLevel();
        }
    }

    @Override
    public void error(String content) {
        synchronized (this) {
            delegate.error(content);
        }
    }

    @Override
    public void warning(String content) {
        synchronized (this) {
            delegate.warning(content);
        }
    }

    @Override
    public void info(String content) {
        synchronized (this) {
            delegate.info(content);
        }
    }

    @Override
    public void debug(String content) {
        synchronized (this) {
            delegate.debug(content);
        }
    }

    @Override
    public void logError(String msg, Throwable throwable) {
        synchronized (this) {
            delegate.logError(msg, throwable);
        }
    }

    @Override
    public void verbose(String content) {
        synchronized (this) {
            delegate.verbose(content);
        }
    }
}
