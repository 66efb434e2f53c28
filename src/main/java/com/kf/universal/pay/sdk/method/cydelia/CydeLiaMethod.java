/*
 * Builds CydeLiaSDKPayParams from the ddpayModel in PrepayInfo plus the token from getPayParam(),
 * and hands them to the CydeLiaTask singleton together with getPayParam().selectedDetail. The
 * task's three callbacks map success to onComplete with PAY_SUCCESS, failure to error code 0 with
 * PAY_FAIL, and cancel to error code 1 with PAY_CANCEL, the same codes the Alipay method uses.
 * Validation is permissive: isValid and checkParams both return true, so a missing ddpayModel is
 * only noticed inside pay2.
 */
package com.kf.universal.pay.sdk.method.cydelia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fin.pay.pay.CydeLiaTask;
import com.fin.pay.pay.model.pay.CydeLiaSDKPayParams;
import com.kf.universal.base.utils.PayBaseParamUtil;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.DidipayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay method for CydeLia, driven by CydeLiaTask using the ddpayModel in PrepayInfo.
 */
public class CydeLiaMethod<T extends PrepayInfo> extends PayMethod {



    public CydeLiaMethod(Context ctx) {
        super(ctx);
    }

    @Override
    public <T> boolean isValid(T params) {
        return true;
    }

    @Override
    public int getPayType() {
        return 182;
    }

    @Override
    public <T> boolean checkParams(T params) {
        return true;
    }

    @Override
    public int getSubPayType() {
        return 0;
    }

    @Override
    public void pay2(PrepayInfo args) {
        DidipayModel ddpay = args.ddpayModel;
        // A null ddpayModel returns without any callback, so the caller is never told the payment
        // did not start.
        if (ddpay == null) {
            return;
        }
        CydeLiaSDKPayParams params = new CydeLiaSDKPayParams();
        params.token = getPayParam().token;
        params.merchant_id = ddpay.merchant_id;
        params.prepay_id = ddpay.prepayid;
        params.out_trade_no = ddpay.out_trade_no;
        params.sign = ddpay.sign;
        params.sign_type = ddpay.sign_type;
        params.timestamp = ddpay.timeStamp;
        params.noncestr = ddpay.nonceStr;
        // If PayBaseParamUtil.getParam fails, device_no falls back to an empty string and the
        // payment still goes ahead.
        try {
            params.device_no = PayBaseParamUtil.getParam(mContext, "suuid");
        } catch (Exception e) {
            params.device_no = "";
            e.printStackTrace();
        }
        // extInfo carries fixed attribution values, so every payment sends the same map.
        Map<String, String> externalInfo = new HashMap<>();
        externalInfo.put("utmSource", "pigApp");
        externalInfo.put("utmMedium", "pigPay");
        externalInfo.put("utmCampaign", "checkstand");
        externalInfo.put("utmContent", "addNewCard");
        externalInfo.put("channelId", "YOUR_CHANNEL_ID");
        params.extInfo = externalInfo;

        // The call runs on the caller's thread. onSuccess calls onComplete directly on whatever
        // thread CydeLiaTask uses, while failure and cancel are posted to the main thread.
        CydeLiaTask.getInstance().pay(mContext, params, getPayParam().selectedDetail, new CydeLiaTask.CallBack() {
            @Override
            public void onSuccess() {
                if (mCallBack != null) {
                    mCallBack.onComplete();
                }
                // PAY_SUCCESS is reported even when mCallBack is null, since only onComplete is
                // guarded.
                notifyThirdPayResult(ThirdPayResult.PAY_SUCCESS);
            }

            @Override
            public void onFailed() {
                notifyError(0, "");
                notifyThirdPayResult(ThirdPayResult.PAY_FAIL);
            }

            @Override
            public void onCancel() {
                notifyError(1, "");
                notifyThirdPayResult(ThirdPayResult.PAY_CANCEL);
            }
        });
    }

    /**
     * Posts onError to the main looper, checking mCallBack when the Runnable runs; unlike the
     * Alipay version it does not log.
     */
    public final void notifyError(final int code, final String info) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onError(code, info);
                }
            }
        });
    }
}
