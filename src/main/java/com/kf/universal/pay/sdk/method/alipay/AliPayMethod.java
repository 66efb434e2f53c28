/*
 * Runs an Alipay payment for the prepay data in PrepayInfo.zfbParams and reports the outcome
 * through the inherited callback. pay2 starts a background thread that does one of two things with
 * payString: if it begins with the alipays scheme, it is launched as an intent; otherwise it goes
 * to the Alipay SDK's blocking PayTask. In the scheme path, completion is signalled only when a
 * local broadcast with ALISIGNBR_ACTION arrives. In the SDK path, AliPayResult parses the returned
 * status, which is then mapped to a callback plus a ThirdPayResult. notifyError and notifyComplete
 * post to the main looper, so mCallBack hears on the main thread whichever thread raised the
 * event.
 */
package com.kf.universal.pay.sdk.method.alipay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.AliPayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

public class AliPayMethod<T extends PrepayInfo> extends PayMethod {

    /**
     * EXTERNAL_INTENT
     */
    private final String ALISIGNBR_ACTION = "com.example.action.EXTERNAL_INTENT";
    /**
     * Alipay scheme prefix
     */
    private final String PAY_STRING_ALIPAYS = "alipays://platformapi/startapp";
    /**
     * success code
     */
    private final String CODE_SUCCESS = "9000";
    /**
     * 用户取消
     */
    private final String CODE_CANCEL = "6001";
    /**
     * CODE_PROCESSING and CODE_UNKNOW share one branch in payWithSdk: both report onComplete with
     * PAY_UNKNOW rather than an error.
     */
    private final String CODE_PROCESSING = "8000";
    private final String CODE_UNKNOW = "6004";

    
    public AliPayMethod(Context context) {
        super(context);
    }

    @Override
    public int getSubPayType() {
        return 0;
    }

    @Override
    public int getPayType() {
        return 128;
    }

    @Override
    public <T> boolean isValid(T params) {
        return true;
    }

    @Override
    public <T> boolean checkParams(T params) {
        // The cast comes before the null test, so an argument that is not a PrepayInfo throws
        // ClassCastException instead of returning false.
        PrepayInfo parg = (PrepayInfo) params;
        return parg != null && parg.zfbParams != null;
    }

    @Override
    public void pay2(final PrepayInfo pargs) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                AliPayModel zfPayModel = pargs.zfbParams;
                // A missing model or an empty payString starts nothing and raises no callback.
                if (zfPayModel != null && !TextUtils.isEmpty(zfPayModel.payString)) {
                    if (zfPayModel.payString.startsWith(PAY_STRING_ALIPAYS)) {
                        startAlipayScheme(zfPayModel.payString);
                    } else {
                        payWithSdk(zfPayModel.payString);
                    }
                }
            }
        };

        // PayTask.pay blocks until the Alipay flow ends, so both paths run off the caller's
        // thread; the notify methods carry the outcome back to the main thread.
        new Thread(task).start();
    }

    private BroadcastReceiver aliSignBR = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering before notifying means a repeated broadcast cannot complete the
            // payment twice.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(aliSignBR);
            notifyComplete();
        }
    };

    public final void startAlipayScheme(String scheme) {
        try {
            IntentFilter intentFilter = new IntentFilter(ALISIGNBR_ACTION);
            // The receiver is registered before startActivity so the broadcast cannot arrive
            // before anything is listening.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(aliSignBR, intentFilter);
            Intent alipayIntent = new Intent();
            alipayIntent.setData(Uri.parse(scheme));
            mContext.startActivity(alipayIntent);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(0, "");
        }
    }

    public final void payWithSdk(String body) {
        // mContext must be an Activity here, or the cast throws ClassCastException on the worker
        // thread.
        PayTask alipay = new PayTask((Activity) mContext);
        String result = alipay.pay(body, true);
        final AliPayResult payResult = new AliPayResult(result);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        LogUtil.fi("AliPayMethod", "pay result: resultInfo:" + resultInfo
                + " resultStatus:" + resultStatus);

        // Example: "resultStatus={6001};memo={};result={}" gives status 6001, so onError(1, "")
        // and PAY_CANCEL. A null or empty SDK result leaves the status null, which falls to the
        // failure branch.
        if (TextUtils.equals(resultStatus, CODE_SUCCESS)) {
            notifyComplete();
            notifyThirdPayResult(ThirdPayResult.PAY_SUCCESS);
        } else if (TextUtils.equals(resultStatus, CODE_CANCEL)) {
            notifyError(1, "");
            notifyThirdPayResult(ThirdPayResult.PAY_CANCEL);
        } else if (TextUtils.equals(resultStatus, CODE_PROCESSING) || TextUtils.equals(resultStatus, CODE_UNKNOW)) {
            notifyComplete();
            notifyThirdPayResult(ThirdPayResult.PAY_UNKNOW);
        } else {
            notifyError(0, "");
            notifyThirdPayResult(ThirdPayResult.PAY_FAIL);
        }
    }

    public final void notifyError(final int code, final String info) {
        // Each call posts to the main looper through a new Handler. mCallBack is read when the
        // Runnable runs, so a callback cleared in the meantime is skipped.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onError(code, info);
                    LogUtil.fi("AliPayMethod", "errCode: " + code + ", msg: " + info);
                }
            }
        });
    }

    public final void notifyComplete() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onComplete();
                    LogUtil.fi("AliPayMethod", "AliPayMethod notifyComplete");
                }
            }
        });
    }
}
