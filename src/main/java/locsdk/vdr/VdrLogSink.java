/*
 * Three-level callback that VdrLogger forwards messages to once set.
 */
package locsdk.vdr;

/**
 * 日志输出接口，用来给VDR接入日志系统
 */
public interface VdrLogSink {
    void log(String msg);

    void warn(String msg);

    void info(String msg);
}
