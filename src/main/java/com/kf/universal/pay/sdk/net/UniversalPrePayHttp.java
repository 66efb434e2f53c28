/*
 * Supplies the request builders of AbsUniversalPayHttp for a pre-pay flow posted under PATH, keyed
 * by outToken and outTradeId from the shared params. Prepay and change requests also carry the
 * coupon, times card and joined channel list kept by the base class.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.net.api.nontrip.NonTripGetPayInfo;
import com.kf.universal.pay.sdk.net.api.trip.ChangePayInfo;
import com.kf.universal.pay.sdk.net.api.trip.GetPayStatus;
import com.kf.universal.pay.sdk.net.api.trip.Prepay;

public class UniversalPrePayHttp extends AbsUniversalPayHttp {
    private static final String TAG = "UniversalPayNoTripHttp";

    public  static  final  String  PATH = "/gulfstream/pay/v1/didipay/";

    public UniversalPrePayHttp(Context context, UniversalPayParams payParams) {
        super(context, payParams, PATH);
        LogUtil.fi(TAG, "params-> " + payParams.toString());
    }

    @Override
    public Object buildPayInfoParams() {
        NonTripGetPayInfo params = new NonTripGetPayInfo();
        params.token = mPayParams.outToken;
        params.out_trade_id = mPayParams.outTradeId;
        // Pay info and prepay send the WeChat app id; the status and change requests do not.
        params.appid = mPayParams.wxAppId;
        params.tc_terminal = mPayParams.tcTerminal;
        return params;
    }

    @Override
    public Object buildPayStatusParams() {
        GetPayStatus payStatus = new GetPayStatus();
        payStatus.out_trade_id = mPayParams.outTradeId;
        payStatus.token = mPayParams.outToken;
        return payStatus;
    }

    @Override
    public Object buildPrepayParams(String brandCouponID, String orderId) {
        Prepay prepay = new Prepay();
        prepay.coupon_id = couponId;
        prepay.times_card_id = timesCardId;
        prepay.token = mPayParams.outToken;
        prepay.out_trade_id = mPayParams.outTradeId;
        prepay.appid = mPayParams.wxAppId;
        prepay.tc_terminal = mPayParams.tcTerminal;

        // pay_channels stays unset when no channel is selected.
        if (channelIds != null && channelIds.size() > 0) {
            prepay.pay_channels = joinChannelIds();
        }

        // The scheme is added when the joined text contains "209" anywhere; for example "3,209"
        // qualifies.
        if (prepay.pay_channels != null && prepay.pay_channels.contains(String.valueOf(209))) {
            //包含渠道209时才传递scheme
            prepay.app_scheme = "kfhxztravel://pay/";
        }

        return prepay;
    }

    @Override
    public Object buildChangePayParams(String brandCouponID, int type) {
        ChangePayInfo changePayInfo = new ChangePayInfo();
        changePayInfo.times_card_id = timesCardId;
        changePayInfo.coupon_id = couponId;
        // Holds the last setPayMethod value, "id" or "id+subChannel", and is null if setPayMethod
        // was never called.
        changePayInfo.user_select = this.userSelect;
        changePayInfo.change_type = type;
        changePayInfo.token = mPayParams.outToken;
        changePayInfo.out_trade_id = mPayParams.outTradeId;
        changePayInfo.tc_terminal = mPayParams.tcTerminal;
        if (channelIds != null && channelIds.size() > 0) {
            changePayInfo.pay_channels = joinChannelIds();
        }
        return changePayInfo;
    }
}
