package app.logging2;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerProvider;

import logger.Logger;

/**
 * Log output factory class.
 */
public class LoggerFactory {

    /**
     * Every call returns the same shared instance, created when InstanceHolder is first loaded.
     */
    public static LoggerFactory getDefault() {
        return InstanceHolder.getInstance();
    }

    /**
     * Generate log notice recording
     *
     * @param tag label
     * @return Generate log notice recording
     */
    public Logger getLogger(String tag) {
        return LoggerProvider.getLogger(tag);
    }

    /**
     * Generate log notice recording
     *
     * @param tag  label
     * @param name log name
     * @return Generate log notice recording
     */
    @SuppressWarnings("WeakerAccess") public Logger getLoggerWithTag(String tag, String name) {
        return LoggerProvider.getNamedLogger(tag, name);
    }

    /**
     * Get log level
     *
     * @return Get log level
     */
    public Level getLevel() {
        return Level.INFO;
    }

    /**
     * Holder class, so INSTANCE is built only when getDefault is first called, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static final class InstanceHolder {

        public static final LoggerFactory INSTANCE = new LoggerFactory();

        public static LoggerFactory getInstance() {
            return INSTANCE;
        }
    }
}
