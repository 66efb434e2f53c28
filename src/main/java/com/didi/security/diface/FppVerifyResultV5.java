/*
 * Verify response model: data.code is compared with the landing page's success code, data.message
 * becomes the failure text, and result supplies sub-code and sub-message for tracking.
 */
package com.didi.security.diface;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * 检测结果model
 */

public class FppVerifyResultV5 extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        /**
         * 最终结果
         */
        public int code;
        public String message;
        /**
         * 详细结果
         */
        public Result result;

        @Override
        public String toString() {
            return "Data{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

    /**
     * Either field may be null; the landing page copies them only when result itself is present.
     */
    public static class Result implements Serializable {
        public String subCode;
        public String subMessage;
    }
}
