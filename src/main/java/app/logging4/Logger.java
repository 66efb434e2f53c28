/*
 * Declares the logging contract shared by the console, no-op and synchronized loggers. Levels are
 * numbers where a larger value admits more detail, from ERROR 1 up to DEBUG 5.
 */
package app.logging4;

public interface Logger {

    final int DEBUG = 5;
    /**
     * Derived as 4, which places VERBOSE between INFO and DEBUG.
     */
    final int VERBOSE = DEBUG - 1;
    final int INFO = 3;
    final int WARNING = 2;
    final int ERROR = 1;

    /**
     * 设置日志的级别
     *
     * @param level 日志级别
     */
    void setLevel(int level);

    /**
     * 获取当前日志级别
     */
    int getLevel();

    void error(String content);

    void warning(String content);

    void info(String content);

    void debug(String content);

    void logError(String msg, Throwable throwable);

    void verbose(String content);

}
