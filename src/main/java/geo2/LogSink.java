/*
 * Output target that Logger forwards to, with one method for log messages and one for raw data
 * writes.
 */
package geo2;

public interface LogSink {
    void log(String message);

    void write(String data);
}
