/*
 * Extends the order message model with the outcome of a grab attempt: a result code, a strive
 * type, text to speak, and three timing values for waiting on a pushed result and then polling
 * over HTTP. Gson fills the annotated fields, and subclasses set the result code through the
 * protected setter. The two static helpers let subclasses fill a missing title from the server's
 * errmsg or from a string resource.
 */
package com.didi.sdk.business.broadorder.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.didi.sdk.business.api.AppResources;
import com.google.gson.annotations.SerializedName;

public class BaseBroadOrderStriveResult extends BroadOrderMsgInfo {
    protected static final String TAG = "BroadOrderStriveResult -> ";

    /**
     * Gives Gson a no-argument constructor, so field initializers run and the defaults 8, 3 and 3
     * stay in place when the JSON omits those keys.
     */
    public BaseBroadOrderStriveResult(){

    }
    public BaseBroadOrderStriveResult(@NonNull String orderId) {
        super(orderId);
    }

    @SerializedName(value = "message_info")
    public String msgInfo;

    /**
     * Has no SerializedName, so Gson reads it only under the key resultCode; subclasses set it
     * through setStriveOrderResultCode.
     */
    public StriveOrderResultCode resultCode;

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }

    protected void setStriveOrderResultCode(StriveOrderResultCode resultCode) {
        this.resultCode = resultCode;
    }

    @SerializedName(value = "strive_type")
    public int striveType;

    /**
     * 表示等待推送抢单结果的时间
     */
    @SerializedName("yuying_timeout")
    public long waitPushStriveResult = 8;

    /**
     * 表示轮询http接口最大次数
     */
    @SerializedName("yuying_query_cnt")
    public int maxRetryCount = 3;

    /**
     * 表示轮询http等待时间间隔
     */
    @SerializedName("yuying_query_freq")
    public long waitHttpStriveResult = 3;

    /**
     * 需要播报的文本内容
     */
    @SerializedName("tts")
    public String tts;

    /**
     * Includes the inherited message fields but not tts.
     */
    @NonNull
    @Override
    public String toString() {
        return "BroadOrderStriveResult{" +
                "errmsg='" + errmsg + '\'' +
                ", errno=" + errno +
                ", mOrderID='" + mOrderID + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mText='" + mText + '\'' +
                ", mMyTendererInfo=" + mMyTendererInfo +
                ", mCompareTendererInfo=" + mCompareTendererInfo +
                ", mReason='" + mReason + '\'' +
                ", mSecondText='" + mSecondText + '\'' +
                ", msgInfo='" + msgInfo + '\'' +
                ", resultCode=" + resultCode +
                ", striveType=" + striveType +
                ", waitPushStriveResult=" + waitPushStriveResult +
                ", maxRetryCount=" + maxRetryCount +
                ", waitHttpStriveResult=" + waitHttpStriveResult +
                '}';
    }

    /**
     * Leaves a non-empty title as it is. Otherwise it takes errmsg, or the resource text when
     * errmsg is empty too; for example, an empty title with errmsg "busy" becomes "busy". Its
     * parameter type is BroadOrderStriveResult, not this class.
     */
    protected static void ensureTitleNoEmpty(BroadOrderStriveResult result, @StringRes int titleId) {
        if (TextUtils.isEmpty(result.mTitle)) {
            result.mTitle = TextUtils.isEmpty(result.errmsg) ? getString(titleId) : result.errmsg;
        }
    }

    /**
     * Resolves the id through the Resources held by the shared AppResources instance.
     */
    protected static String getString(@StringRes int id) {
        return AppResources.getInstance().getResources().getString(id);
    }
}
