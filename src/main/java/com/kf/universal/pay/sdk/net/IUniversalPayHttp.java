/*
 * Declares the contract of a payment client. It has setters for goods, coupon, times card, cart
 * action, trade id and channel selection, plus asynchronous requests for pay info, pay changes,
 * status, prepay and bill detail, each reporting through a PayServiceCallback.
 */
package com.kf.universal.pay.sdk.net;

import androidx.annotation.Keep;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PayStatus;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

@Keep
public interface IUniversalPayHttp {
    void setGoodsID(String goodsID);

    void setTimesCardID(String timesCardID);

    void setGoodsCartAction(int action);

    void setCouponID(String couponID);

    void changePayInfo(int type,PayServiceCallback<PayInfo> callback);

    /**
     * 更新支付渠道的一些信息
     */
    void setPayMethod(int payChannel, String payMethodId);

    /**
     * 添加渠道ID
     * @param channelId 渠道id
     *
     */
    void addChannelId(int channelId);

    /**
     * 删除渠道id
     */
    void removeChannelID(int channelId);

    void setOutTradeId(String outTradeId);

    void getPayStatus(PayServiceCallback<PayStatus> callback);

    void onDestroy();

    void getPayInfo(PayServiceCallback<PayInfo> callback);

    void prepay(String outTradeId, PayParamObject prePayParamObject, PayServiceCallback<PrepayInfo> callback);

    void getBillDetail(PayServiceCallback<PayBillDetail> callback);

    interface Interceptor<T>{
        void onSuccess(T t);
    }

}
