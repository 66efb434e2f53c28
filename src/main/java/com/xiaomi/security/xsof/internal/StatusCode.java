package com.xiaomi.security.xsof.internal;

/**
 * Immutable wrapper for an integer status code, with constants for 0, 1002 and 1003, and a
 * toString that adds a fixed message for known codes.
 */
public final class StatusCode {

    /**
     * Response.isSuccess checks for the code value 0, not for this instance.
     */
    public static final StatusCode SUCCESS = new StatusCode(0);

    public static final StatusCode CALLED_ON_MAIN_THREAD = new StatusCode(1002);

    public static final StatusCode PREVIOUS_CALL_PENDING = new StatusCode(1003);


    public final int code;

    /**
     * The constructor is public, so any int is accepted. Because equals is not overridden, compare
     * statuses by code rather than by instance.
     */
    public StatusCode(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[code=").append(this.code).append(", ");
        String msg = "";

        // Codes 1000 to 1007, 1010 to 1012 and 1016 each set a message. Any other code, including
        // 0, leaves msg empty, so new StatusCode(0) prints "[code=0, ]".
        switch (this.code) {
            case 1000:
                msg = "SDK内部错误";
                break;
            case 1001:
                msg = "SDK服务内部错误";
                break;
            case 1002:
                msg = "请勿在主线程进行调用！";
                break;
            case 1003:
                msg = "上一次调用的结果还未返回";
                break;
            case 1004:
                msg = "请求超时（30s）未返回";
                break;
            case 1005:
                msg = "鉴权时网络异常";
                break;
            case 1006:
                msg = "参数错误";
                break;
            case 1007:
                msg = "调用太频繁啦！";
                break;
            case 1010:
                msg = "鉴权成功";
                break;
            case 1011:
                msg = "鉴权失败";
                break;
            case 1012:
                msg = "正在鉴权";
                break;
            case 1016:
                msg = "SDK服务正忙！";
        }

        sb.append(msg).append("]");
        return sb.toString();
    }
}
