/*
 * Shared client for the payment service. It keeps the user's current choices (coupon, times card,
 * brand coupon and selected channels) as public mutable state, and turns them into request bodies
 * through four abstract builders that subclasses supply. The constructor fills in a default host
 * when none is given, then creates a PayApiService rooted at host plus the subclass path.
 * getPayInfo and changePayInfo refresh that state from each response through updateChannels and
 * extractBrandCoupon. prepay and changePayInfo read the state back through the builders, and the
 * setters and channel-list methods let callers change it between requests.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.http.HttpManager;
import com.kf.universal.base.http.callback.HttpCallback;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.method.model.DeductionInfo;
import com.kf.universal.pay.sdk.method.model.DetailBill;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PayStatus;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.SubChannel;
import com.kf.universal.pay.sdk.method.model.UniversalPayChannelResponse;
import com.kf.universal.pay.sdk.net.api.nontrip.PayApiService;
import com.kf.universal.pay.sdk.net.api.trip.GetBillDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import td.EventTracker;

public abstract class AbsUniversalPayHttp implements IUniversalPayHttp {
    public static final String TAG = "AbsUniversalPayHttp";

    /**
     * The caller's own object, not a copy; host and outTradeId are written back into it.
     */
    public UniversalPayParams mPayParams;
    public Context context;

    public HttpManager httpManager;
    public PayApiService payApiService;

    public String timesCardId;//次卡id
    public String couponId;//优惠券ID
    public String goodsId;
    public int goodsCartAction;
    /**
     * The last selected channel, as "id" or "id+subId"; it is set by setPayMethod and overwritten
     * by updateChannels.
     */
    public String payChannel;
    public String brandCouponId;//品牌券ID
    public String outTradeId;
    /**
     * Ordered selected channel entries, each "id" or "id+subId"; joinChannelIds sends them
     * comma-separated and updateChannels rebuilds the list on every pay info response.
     */
    public List<String> channelIds= new ArrayList<>();//多渠道支付的支付方式id
    //the payMethod that use check
    public String userSelect;

    public boolean destroyed = false;

    public AbsUniversalPayHttp(Context context, UniversalPayParams payParams, String path) {
        // A null params object is rejected up front because the host, tokens and ids are all read
        // from it.
        if (payParams == null) {
            throw new RuntimeException("host cannot to be null");
        }

        this.context = context;
        this.mPayParams = payParams;

        // An empty host is replaced inside the shared params object, so later readers of
        // payParams.host see the default as well.
        if(TextUtils.isEmpty(mPayParams.host)){
            mPayParams.host = "https://pay.payservice.example";
        }

        // The base URL is the host followed by the subclass path, joined as plain strings with no
        // separator added.
        httpManager = new HttpManager(context, payParams, mPayParams.host + path);
        payApiService = httpManager.createService(PayApiService.class);
    }

    @Override
    public void setGoodsID(String goodsID) {
        this.goodsId = goodsID;
    }

    @Override
    public void setTimesCardID(String timesCardID) {
        this.timesCardId = timesCardID;
    }

    @Override
    public void setGoodsCartAction(int action) {
        this.goodsCartAction = action;
    }

    @Override
    public void setCouponID(String couponID) {
        this.couponId = couponID;
    }

    @Override
    public void changePayInfo(final int type,final PayServiceCallback<PayInfo> callback) {
        // The change payload comes from the subclass builder, which reads the coupon, times card
        // and channel fields set earlier.
        payApiService.changePayInfo(httpManager.buildParams(buildChangePayParams(brandCouponId, type)),
                new HttpCallback<>(context, PayInfo.class, new PayServiceCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        // Channel state is refreshed even with no callback; the brand coupon is
                        // extracted only when a callback exists.
                        updateChannels(payInfo);
                        if (callback != null) {
                            //处理品牌券
                            extractBrandCoupon(payInfo);
                            callback.onSuccess(payInfo);
                        }
                    }

                    @Override
                    public void onFail(com.kf.universal.base.http.model.Error error) {
                        if (callback != null) {
                            // A failed call with a callback clears brandCouponId before the error
                            // is passed on; without a callback the old value is kept.
                            brandCouponId = "";
                            callback.onFail(error);
                        }
                    }
                }));
    }

    @Override
    public void getPayStatus(PayServiceCallback<PayStatus> callback) {
        payApiService.getPayStatus(httpManager.buildParams(buildPayStatusParams()),
                new HttpCallback<>(context, PayStatus.class, callback));
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public void getPayInfo(final PayServiceCallback<PayInfo> callback) {
        // Handles the response the same way as changePayInfo: updateChannels runs, then
        // extractBrandCoupon and the callback, or a brandCouponId reset on failure.
        payApiService.getPayInfo(httpManager.buildParams(buildPayInfoParams()),
                new HttpCallback<>(context, PayInfo.class, new PayServiceCallback<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        updateChannels(payInfo);
                        if (callback != null) {
                            //处理品牌券
                            extractBrandCoupon(payInfo);
                            callback.onSuccess(payInfo);
                        }
                    }

                    @Override
                    public void onFail(com.kf.universal.base.http.model.Error error) {
                        if (callback != null) {
                            brandCouponId = "";
                            callback.onFail(error);
                        }
                    }
                }));
    }

    @Override
    public void prepay(String goodsID, PayParamObject object, PayServiceCallback<PrepayInfo> callback) {
        // After a completed sign step, the first channelIds entry equal to the channel is replaced
        // by the sign channel id, so the next payload carries that id instead. Example: ["3","7"]
        // with channel 7 and sign channel 8 becomes ["3","8"].
        if (object != null && object.signData != null) {
            int index = channelIds.indexOf(String.valueOf(object.channelId));
            //标记最后诚信验证渠道
            if (index >= 0) {
                channelIds.set(index, String.valueOf(object.signData.getSignChannelId()));
            }

            //诚信验证成功日志上传
            Map<String, Object> params = new HashMap<>();
            params.put("pay_channel", object.channelId);
            // The event is tracked whenever signData is present, whether or not the channel was
            // found in the list.
            EventTracker.trackEvent(context, "kf_pay_end_sign_success_sw",params);

        }

        // The goodsID argument is passed to the builder as its orderId parameter.
        payApiService.prepay(httpManager.buildParams(buildPrepayParams(brandCouponId, goodsID)),
                new HttpCallback<>(context, PrepayInfo.class, callback));
    }

    @Override
    public void setPayMethod(int payId, String subChannel) {
        // userSelect and payChannel both take "payId" alone, or "payId+subChannel" when a sub
        // channel is given; for example 5 and "a" give "5+a".
        if(TextUtils.isEmpty(subChannel)){
            this.userSelect = "" + payId ;
            this.payChannel = "" + payId;
        }else{
            this.userSelect = payId +"+"+subChannel;
            this.payChannel = payId +"+"+subChannel;
        }
    }

    @Override
    public void addChannelId(int channelId) {
        // Duplicates are allowed; the id is stored as a decimal string.
        channelIds.add("" + channelId);
    }

    @Override
    public void removeChannelID(int channelId) {
        // Removes every equal entry, not only the first, through the iterator so the list can
        // change during the walk. An entry with a sub channel suffix, such as "5+a", does not
        // match 5.
        Iterator<String> it = channelIds.iterator();
        while (it.hasNext()){
            String item = it.next();
            if (("" + channelId).equals(item)) {
                it.remove();
            }
        }
    }

    @Override
    public void setOutTradeId(String outTradeId) {
        this.outTradeId = outTradeId;
    }

    @Override
    public void getBillDetail(PayServiceCallback<PayBillDetail> callback) {
        GetBillDetail billDetailReq = new GetBillDetail();
        // Built here directly rather than through a subclass builder; is_new_version_kf is 1 when
        // isNewVersion is true and 0 otherwise.
        billDetailReq.oid = mPayParams.oid;
        billDetailReq.token = mPayParams.outToken;
        billDetailReq.is_new_version_kf = mPayParams.isNewVersion ? 1 : 0;
        payApiService.getBillDetail(httpManager.buildParams(billDetailReq),
                new HttpCallback<>(context, PayBillDetail.class, callback));
    }

    public abstract Object buildPayInfoParams();

    public String joinChannelIds() {
        // Joins the entries with commas and drops the trailing one: ["3","5+a"] gives "3,5+a", and
        // an empty list gives "".
        if(channelIds == null || channelIds.size() == 0){
            return "";
        }

        StringBuilder pay_channels = new StringBuilder();
        synchronized (channelIds.iterator()) {
            for (String s : channelIds) {
                pay_channels.append(s + ",");
            }
        }

        if(pay_channels.length()>0) {
            return pay_channels.substring(0, pay_channels.length() - 1);
        }else{
            return "";
        }
    }

    public abstract Object buildPayStatusParams();

    public abstract Object buildPrepayParams(String brandCouponID, String orderId);

    public abstract Object buildChangePayParams(String brandCouponID, int type);

    public void updateChannels(PayInfo result) {
        // Starts from an empty list, so only channels the server marks as selected remain
        // afterwards.
        channelIds.clear();
        boolean hasCoupon = false;
        boolean hasTimesCard = false;
        if (result.billDetail != null) {
            if (result.billDetail.deductions != null && result.billDetail.deductions.length > 0) {
                // When several deductions of one kind match, the id of the last match is kept.
                for (DeductionInfo deduction : result.billDetail.deductions) {
                    // 1: coupon, 5: times card (status 1 = usable)
                    if (deduction.type == 1) {
                        couponId = deduction.couponId;
                        hasCoupon = true;
                    } else if (deduction.type == 6) {
                        // type 6 is skipped
                    } else if (deduction.type == 5) {
                        if (deduction.status == 1) {
                            timesCardId = deduction.deduction_id;
                            hasTimesCard = true;
                        }
                    }
                }
            }

            // These resets run only when billDetail is present; with no billDetail, the previous
            // coupon and times card ids remain.
            if (!hasCoupon) couponId = "";
            if (!hasTimesCard) timesCardId = "";

            boolean hasExternalSelected = false;
            if (result.billDetail.externalChannels != null && result.billDetail.externalChannels.length > 0) {
                for (UniversalPayChannelResponse externalChannel : result.billDetail.externalChannels) {
                    // Each selected external channel adds "id+subId" when selected_sub_id equals
                    // one of its sub channel ids, and plain "id" otherwise. If selected_sub_id is
                    // set but matches none, no entry is added, though payChannel still becomes the
                    // plain id.
                    if (externalChannel.selected == 1) {
                        payChannel = "" + externalChannel.channel_id;

                        if (!TextUtils.isEmpty(externalChannel.selected_sub_id) && externalChannel.sub_channels != null && externalChannel.sub_channels.length > 0) {
                            for (SubChannel subChannel : externalChannel.sub_channels) {
                                if (subChannel.sub_id.equals(externalChannel.selected_sub_id)) {
                                    payChannel = externalChannel.channel_id + "+" + subChannel.sub_id;
                                    channelIds.add(externalChannel.channel_id + "+" + subChannel.sub_id);
                                }
                            }
                        } else {
                            channelIds.add("" + externalChannel.channel_id);
                        }

                        hasExternalSelected = true;
                    }
                }
            }

            // payChannel is cleared when no external channel is selected, but a selected internal
            // channel below sets it again, so the internal choice wins.
            if (!hasExternalSelected)
                payChannel = "";

            if (result.billDetail.internalChannels != null && result.billDetail.internalChannels.length > 0) {
                for (UniversalPayChannelResponse internalChannel : result.billDetail.internalChannels) {
                    // Internal selections are appended after external ones. Example: an external
                    // "7+b" and an internal 2 give channelIds ["7+b","2"] and payChannel "2".
                    if (internalChannel.selected == 1) {
                        payChannel = "" + internalChannel.channel_id;
                        channelIds.add("" + internalChannel.channel_id);
                    }
                }
            }
        }

        // A non-empty outTradeId from the server is written into the shared params, which the
        // builders read later.
        if(!TextUtils.isEmpty(result.outTradeId)){
            mPayParams.outTradeId = result.outTradeId;
        }
    }



    /**
     * Takes the first non-null deduction with channelId 106 and stops; if none is found, the
     * previous brandCouponId stays unchanged.
     */
    public final void extractBrandCoupon(PayInfo responseInfo) {
        if (responseInfo != null && responseInfo.billDetail != null
                && responseInfo.billDetail.deductions != null) {
            for (DeductionInfo deduction : responseInfo.billDetail.deductions) {
                // 106: brand coupon channel
                if (deduction != null && deduction.channelId == 106) {
                    this.brandCouponId = deduction.brandCouponId;
                    return;
                }
            }
        }
    }
}
