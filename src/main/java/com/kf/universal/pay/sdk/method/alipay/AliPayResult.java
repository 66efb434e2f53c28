/*
 * Parses the semicolon-separated string returned by PayTask.pay into resultStatus, result and
 * memo, each written as key={value}. An empty input leaves all three null.
 */
package com.kf.universal.pay.sdk.method.alipay;

import android.text.TextUtils;

public class AliPayResult {

    public String resultStatus;
    public String result;
    public String memo;

    public AliPayResult(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }

        String[] resultList = resultStr.split(";");
        for (String every : resultList) {
            // resultStatus must be tested before result because it also starts with "result";
            // swapping the order would store the status in result.
            if (every.startsWith("resultStatus")) {
                resultStatus = parseResult(every, "resultStatus");
            } else if (every.startsWith("result")) {
                result = parseResult(every, "result");
            } else if (every.startsWith("memo")) {
                memo = parseResult(every, "memo");
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public final String parseResult(String every, String begin) {
        String result;
        try {
            String prefix = begin + "={";
            // Takes the text between "begin={" and the last "}"; for "memo={ok}" with begin "memo"
            // that is "ok". A segment without braces makes substring throw, which yields an empty
            // string.
            result = every.substring(every.indexOf(prefix) + prefix.length(), every.lastIndexOf("}"));
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("resultStatus={");
        b.append(resultStatus);
        b.append("};memo={");
        b.append(memo);
        b.append("};result={");
        b.append(result);
        b.append("}");
        return b.toString();
    }
}
