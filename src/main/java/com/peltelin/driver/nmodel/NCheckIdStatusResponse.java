/*
 * Gson model of a server response whose data object carries an integer status, compared against
 * the two constants.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NCheckIdStatusResponse extends BaseNetResponse implements Serializable {
    public static final int STATUS_UNVERIFIED = 0;         // 未认证
    public static final int STATUS_VERIFIED = 1;         // 已认证

    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * If the key is missing, Gson leaves the field at 0, which reads as STATUS_UNVERIFIED.
         */
        @SerializedName("status")
        public int status;
    }
}
