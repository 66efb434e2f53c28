/*
 * Apart from success at 0, the codes run consecutively from 1000 to 1016. They are compile-time
 * constants, so callers can compare results against these names instead of raw numbers.
 */
package com.xiaomi.security.xsof;

/**
 * 检测结果的code, 用来区分成功失败或失败原因
 *
 */
public class MiSafetyDetectCodes {
    public static final int SDK_SUCCESS = 0; // sdk成功

    public static final int SDK_INTERNAL_ERROR = 1000; //sdk内部错误

    public static final int SERVICE_INTERNAL_ERROR = 1001; //调用服务内部错误

    public static final int ERROR_MAIN_THREAD_CALL = 1002; //主线程调用

    public static final int ERROR_CALL_REPEATEDLY = 1003; //重复调用

    public static final int ERROR_REQUEST_TIMEOUT = 1004; //请求超时

    public static final int NETWORK_ERROR = 1005; //网络错误

    public static final int SDK_INVALID_ARGUMENT = 1006; //sdk参数异常

    public static final int ERROR_TOO_MANY_REQUESTS = 1007; //过多请求

    public final static int CLIENT_APP_NOT_INSTALLED = 1008; //sdk宿主app未安装

    public final static int CLIENT_APP_UID_MISMATCH = 1009; //sdk宿主app uid不匹配

    /**
     * 1010 reports a successful authority check even though it lies in the error range, so a test
     * of code != SDK_SUCCESS alone would treat it as a failure.
     */
    public final static int CLIENT_APP_AUTHORITY_SUCCESS = 1010; // 权限校验成功

    public final static int CLIENT_APP_AUTHORITY_FAILED = 1011; //权限校验失败

    public final static int AUTHORITY_STATE_VERIFYING = 1012; //权限校验中

    public final static int ERROR_TRUST_SERVICE_NOT_AVAILABLE = 1013; //trust service不可用

    public final static int ERROR_BIND_TRUST_SERVICE_FAILED = 1014; //绑定trust service失败

    public static final int CHALLENGE_FORMAT_ILLEGAL = 1015; // challenge 不合法

    public final static int ERROR_STATE_BUSY = 1016; //当前状态被占用

    /**
     * The private constructor keeps this a pure constant holder with no instances.
     */
    private MiSafetyDetectCodes() {
    }
}
