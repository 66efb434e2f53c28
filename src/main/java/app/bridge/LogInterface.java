/*
 * Host-supplied sink for log messages and reported event names.
 */
package app.bridge;

/**
 * 日志运营宿主实现的时候需要实现该类
 */
public interface LogInterface {

    void log(String logMsg);

    void report(String event);
}
