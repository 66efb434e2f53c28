/*
 * A one-method sink; each call hands over a single finished log line.
 */
package flp.core;

/**
 * The host's log that the fused-location providers write their lines to (FlpDebugLogger).
 */
public interface LogInterface {
    void log(String msg);
}
