/*
 * Holds an Alipay outcome. AliPayImpl fills in an instance made by the no-arg constructor for
 * local failures. The string constructor parses the reply from PayTask.pay and maps its
 * resultStatus onto the CODE_ constants.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.text.TextUtils;

/**
 * <支付或签约结果>
 */
public class AliPayResult {
    /**
     * 支付结果码-未知失败
     */
    public static final int CODE_UNKNOWN = -9999999;
    /**
     * 操作结果码-成功
     */
    public static final int CODE_OK = 0;
    /**
     * 支付结果码-用户取消
     */
    public static final int CODE_CANCEL = -1;
    /**
     * 支付结果码-失败
     */
    public static final int CODE_FAILURE = -2;
    /**
     * 结果状态-成功
     */
    public static final String STATUS_SUCCESS = "9000";
    /**
     * 结果状态-用户取消
     */
    public static final String STATUS_USER_CANCELED = "6001";
    /**
     * 结果状态-失败
     */
    public static final String STATUS_FAILURE = "4000";
    /**
     * 结果状态-网络异常
     */
    public static final String STATUS_NETWORK_ERROR = "6002";
    /**
     * 结果状态-未确定
     */
    public static final String STATUS_PROCESSING = "8000";
    /**
     * 结果状态-支付结果未知
     */
    public static final String STATUS_PAY_UNKNOWN = "6004";
    /**
     * 错误码
     */
    public int errCode = CODE_UNKNOWN;

    /**
     * 错误信息
     */
    public String errStr = "";
    /**
     * 返回结果码
     */
    public String resultStatus;

    /**
     * 返回内容
     */
    public String result;

    /**
     * 备注
     */
    public String memo;

    public AliPayResult() {
    }

    /**
     * 支付宝支付结果解析
     *
     * @param content 内容
     */
    public AliPayResult(String content) {
        // Empty or null input leaves errCode at CODE_UNKNOWN and errStr empty.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Expects items of the form name={value} separated by semicolons, and takes each known
        // key's value through getParamValue.
        String[] needs = content.split(";");
        for (String item : needs) {
            if (item.startsWith("resultStatus")) {
                resultStatus = getParamValue(item, "resultStatus");
            }
            if (item.startsWith("result")) {
                result = getParamValue(item, "result");
            }
            if (item.startsWith("memo")) {
                memo = getParamValue(item, "memo");
            }
        }

        String status = resultStatus;
        // Only 9000, 6001, 4000 and 6002 change errCode; 8000, 6004, any other status or a missing
        // status keep CODE_UNKNOWN. For example, resultStatus={6002} gives CODE_FAILURE.
        if (TextUtils.equals(status, STATUS_SUCCESS)) {
            errCode = CODE_OK;
        } else if (TextUtils.equals(status, STATUS_USER_CANCELED)) {
            errCode = CODE_CANCEL;
        } else if (TextUtils.equals(status, STATUS_FAILURE) || TextUtils.equals(status, STATUS_NETWORK_ERROR)) {
            errCode = CODE_FAILURE;
        }

        // errStr becomes the memo text, or null when no memo item is present.
        errStr = memo;
    }

    /**
     * 从返回值中获取指定参数的值
     *
     * @param content 内容
     * @param name    name
     * @return 指定值
     */
    public final String getParamValue(String content, String name) {
        // Returns the text between name={ and the last closing brace in the item; for memo={done}
        // the value is done.
        String key = name + "={";
        return content.substring(content.indexOf(key) + key.length(), content.lastIndexOf("}"));
    }
}
