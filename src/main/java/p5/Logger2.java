/*
 * Logging hooks for messages, exceptions with a code, and elapsed times.
 */
package p5;

public interface Logger2 {

    void log(String msg, String tag);

    void logError(Exception e, int errorCode);

    void logElapsed(long errorCode, long startTime);
}
