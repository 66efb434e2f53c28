/*
 * Implemented by the host; the module picks the method by each line's level.
 */
package transferapi;

/**
 * The host's log sink for the VelriVex transfer module: log takes its warnings, logInfo its
 * information lines.
 */
public interface LogInterface {
    void log(String msg);

    void logInfo(String msg);
}
