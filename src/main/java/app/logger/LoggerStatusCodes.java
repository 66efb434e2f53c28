/*
 * Status command keys and result codes for the native logging library, each key paired with the
 * int codes reported under it, the shape of LogCallback.onStatus(cmd, value).
 */
package app.logger;

import androidx.annotation.RestrictTo;

/**
 * 日志状态码
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoggerStatusCodes
{
    // 加载so
    public static final String CLOGGER_LOAD_SO = "logger_loadso";                                      // 加载so日志
    /**
     * Loading the shared library has only a failure code, and no success value is defined for this
     * key.
     */
    public static final int CLOGGER_LOAD_SO_FAIL = -5020;                                              // 加载so失败

    // clogger库初始化接口
    public static final String CLOGGER_INIT_STATUS = "clogger_init";                                   // clogger库初始化接口日志
    /**
     * Success codes are negative like the failures, so results must be compared by exact value,
     * not by sign.
     */
    public static final int CLOGGER_INIT_SUCCESS_MMAP = -1010;                                         // clogger库初始化接口mmap方式成功
    public static final int CLOGGER_INIT_SUCCESS_MEMORY = -1020;                                       // clogger库初始化接口内存方式成功
    /**
     * Within each group the codes step by 10, and the thousands digit marks the stage: 1 init, 2
     * open, 4 write, 5 library load.
     */
    public static final int CLOGGER_INIT_FAIL_NOCACHE = -1030;                                         // clogger库初始化接口失败，未申请缓存堆栈
    public static final int CLOGGER_INIT_FAIL_NOMALLOC = -1040;                                        // clogger库初始化接口失败，无内存
    public static final int CLOGGER_INIT_FAIL_HEADER = -1050;                                          // clogger库初始化接口失败，无法写入头信息
    public static final int CLOGGER_INIT_FAIL_JNI = -1060;                                             // clogger库初始化接口失败，jni层接口错误

    // clogger库打开接口
    public static final String CLOGGER_OPEN_STATUS = "clogger_open";                                   // clogger库打开接口日志
    /**
     * Opening has a single success code, unlike init, which tells its mmap and memory modes apart.
     */
    public static final int CLOGGER_OPEN_SUCCESS = -2010;                                              // clogger库打开接口成功
    public static final int CLOGGER_OPEN_FAIL_IO = -2020;                                              // clogger库打开接口失败，文件操作失败
    public static final int CLOGGER_OPEN_FAIL_ZLIB = -2030;                                            // clogger库打开接口失败，zlib初始化失败
    public static final int CLOGGER_OPEN_FAIL_MALLOC = -2040;                                          // clogger库打开接口失败，无内存
    public static final int CLOGGER_OPEN_FAIL_NOINIT = -2050;                                          // clogger库打开接口失败，未初始化
    /**
     * Init, open and write each have a header failure and a JNI failure, at -1050/-1060,
     * -2060/-2070 and -4050/-4060.
     */
    public static final int CLOGGER_OPEN_FAIL_HEADER = -2060;                                          // clogger库打开接口失败，无法写入头信息
    public static final int CLOGGER_OPEN_FAIL_JNI = -2070;                                             // clogger库打开接口失败，jni层接口错误

    // clogger库写入接口
    public static final String CLOGGER_WRITE_STATUS = "clogger_write";                                 // clogger库写入接口日志
    public static final int CLOGGER_WRITE_SUCCESS = -4010;                                             // clogger库写入接口成功
    public static final int CLOGGER_WRITE_FAIL_PARAM = -4020;                                          // clogger库写入接口失败，参数错误
    /**
     * Only the constant names tell -4030 to -4060 apart.
     */
    public static final int CLOGGER_WRITE_FAIL_MAXFILE = -4030;                                        // clogger库写入接口
    public static final int CLOGGER_WRITE_FAIL_MALLOC = -4040;                                         // clogger库写入接口
    public static final int CLOGGER_WRITE_FAIL_HEADER = -4050;                                         // clogger库写入接口
    public static final int CLOGGER_WRITE_FAIL_JNI = -4060;                                            // clogger库写入接口
}
