/*
 * Tests the pay methods that PayMethodFactory hands out for each pay id, driving each with a
 * PrepayInfo and reading how the payment ended. Every method reports through PayMethod.CallBack
 * into the shared ends list, and through its own mThirdPayResult field. Answers from other apps
 * come in through pages such as WXPayEntryActivity and UnionPayTransparentActivity, which the
 * tests create themselves. Asynchronous channels are waited for by idling the main looper in a
 * bounded loop. The WeChat callback lives in a singleton, so it is released after use.
 */
package com.kf.universal.pay.sdk.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import android.app.Activity;

import com.kf.universal.pay.sdk.channel.wx.WXPayCallbackSingleton;
import com.kf.universal.pay.sdk.channel.wx.WXPayEntryActivity;
import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.AliPayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.WeixinPayModel;
import com.kf.universal.pay.sdk.method.cydelia.CydeLiaMethod;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.internal.InnerPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethodFactory;
import com.kf.universal.pay.sdk.method.model.DidipayModel;
import com.kf.universal.pay.sdk.method.model.MonthPayModel;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.UnionPayModel;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayTransparentActivity;
import com.kf.universal.pay.sdk.method.weixin.WeixinPayMethod;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayMethodTest {

    /**
     * Each outcome is appended as "complete" or "error <code>", so a test can compare the whole
     * order of callbacks.
     */
    private final List<String> ends = new ArrayList<>();

    private PayMethod.CallBack recorder() {
        return new PayMethod.CallBack() {
            @Override
            public void onComplete() {
                ends.add("complete");
            }

            @Override
            public void onError(int code, String message) {
                ends.add("error " + code);
            }
        };
    }

    @Test
    public void weixinWithoutTheAppIsRefusedAndAliPayAnswersUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrepayInfo wx = new PrepayInfo();
        wx.weixinParams = new WeixinPayModel();
        wx.weixinParams.appId = "wx1";
        // The factory test shows pay id 127 maps to WeixinPayMethod.
        WeixinPayMethod<PrepayInfo> weixin = new WeixinPayMethod<>(activity, 127);
        weixin.mCallBack = recorder();
        weixin.pay(wx);
        // With no WeChat installed, the method answers NOT_SUPPORT and reports error 3 right away.
        assertEquals(ThirdPayResult.NOT_SUPPORT, weixin.mThirdPayResult);
        assertEquals("error 3", ends.get(0));

        PrepayInfo ali = new PrepayInfo();
        ali.zfbParams = new AliPayModel();
        ali.zfbParams.payString = "biz_content=order-1";
        AliPayMethod<PrepayInfo> alipay = new AliPayMethod<>(activity);
        alipay.mCallBack = recorder();
        alipay.pay(ali);
        // AliPay answers asynchronously; this waits up to 200 × 10 ms = 2 s for a second entry.
        for (int i = 0; i < 200 && ends.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The AliPay answer here is unpaid: error 0 and PAY_FAIL.
        assertEquals("error 0", ends.get(1));
        assertEquals(ThirdPayResult.PAY_FAIL, alipay.mThirdPayResult);
    }

    @Test
    public void weChatsVersionDecidesSupportAndItsAnswerCodeEndsThePayment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // New enough for WeChat pay, too old for its Hong Kong channel (173).
        weChat.versionCode = 600000000;
        // Installing through the package manager shadow lets the method find WeChat and read its
        // versionCode.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        PrepayInfo wx = new PrepayInfo();
        wx.weixinParams = new WeixinPayModel();
        wx.weixinParams.appId = "wx1";

        WeixinPayMethod<PrepayInfo> hk = new WeixinPayMethod<>(activity, 173);
        hk.mCallBack = recorder();
        hk.pay(wx);
        assertEquals(ThirdPayResult.NOT_SUPPORT, hk.mThirdPayResult);
        WeixinPayMethod<PrepayInfo> weixin = new WeixinPayMethod<>(activity, 127);
        weixin.mCallBack = recorder();
        // With pay id 127 the same version is enough, so the request goes out and no callback
        // comes yet; ends holds only the refusal for 173.
        weixin.pay(wx);
        assertEquals(List.of("error 3"), ends);

        // Opening the entry page with no answer ends the pending WeixinPayMethod's payment as
        // PAY_FAIL, reported as error 5.
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        assertEquals(ThirdPayResult.PAY_FAIL, weixin.mThirdPayResult);
        BaseResp answer = new BaseResp();
        answer.errCode = BaseResp.ERR_USER_CANCEL;
        // ERR_USER_CANCEL gives PAY_CANCEL, reported as error 1.
        page.onResp(answer);
        assertEquals(ThirdPayResult.PAY_CANCEL, weixin.mThirdPayResult);
        answer.errCode = BaseResp.ERR_OK;
        // ERR_OK gives PAY_SUCCESS and "complete".
        page.onResp(answer);
        assertEquals(ThirdPayResult.PAY_SUCCESS, weixin.mThirdPayResult);
        assertEquals(List.of("error 3", "error 5", "error 1", "complete"), ends);
        // The singleton still holds weixin's callback, so it is released here for later tests.
        WXPayCallbackSingleton.release();
    }

    @Test
    public void missingOrderIsRejectedAndBalanceCompletes() {
        WeixinPayMethod<PrepayInfo> weixin = new WeixinPayMethod<>(Robolectric.buildActivity(Activity.class).get(), 127);
        weixin.mCallBack = recorder();
        // A PrepayInfo without weixinParams is refused at once with error 2.
        weixin.pay(new PrepayInfo());
        BalanceMethod balance = new BalanceMethod(Robolectric.buildActivity(Activity.class).get());
        balance.mCallBack = recorder();
        // BalanceMethod completes even with an empty PrepayInfo.
        balance.pay(new PrepayInfo());
        assertEquals(List.of("error 2", "complete"), ends);
    }

    @Test
    public void monthPayWithoutItsParamsEndsWithoutACrash() {
        // Pay id 308 gives MonthPayMethod; without monthPayParams it ends quietly, with no
        // callback and no exception.
        PayMethod month = PayMethodFactory.getMethod(Robolectric.buildActivity(Activity.class).setup().get(), 308);
        month.mCallBack = recorder();
        month.pay(new PrepayInfo());
        assertTrue(ends.isEmpty());
    }

    @Test
    public void factoryGivesEachPayIdItsMethodAndUnionMonthAndWalletPayAnswerUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PayMethodFactory.getMethod(activity, 127) instanceof WeixinPayMethod);
        // An unknown pay id such as 999 falls back to InnerPayMethod.
        assertTrue(PayMethodFactory.getMethod(activity, 999) instanceof InnerPayMethod);
        PrepayInfo prepay = new PrepayInfo();
        prepay.unionPayParams = new UnionPayModel();
        prepay.unionPayParams.orderInfo = "tn-1";
        prepay.monthPayParams = new MonthPayModel();
        prepay.monthPayParams.orderId = "order-1";
        // One PrepayInfo carries params for union, month and wallet pay; each method reads only
        // its own.
        prepay.ddpayModel = new DidipayModel();

        PayMethod union = PayMethodFactory.getMethod(activity, 209);
        assertTrue(union instanceof UnionPayMethod);
        union.mCallBack = recorder();
        union.pay(prepay);
        // UnionPayMethod starts UnionPayTransparentActivity and passes orderInfo along as an
        // extra.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnionPayTransparentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("tn-1", page.getStringExtra("orderInfo"));
        // Creating that page from the started intent ends the union payment with error 5.
        Robolectric.buildActivity(UnionPayTransparentActivity.class, page).create();
        assertEquals("error 5", ends.get(0));

        PayMethod month = PayMethodFactory.getMethod(activity, 308);
        assertTrue(month instanceof MonthPayMethod);
        // No callback is set on month, so only its result and its toast are checked, and ends does
        // not change.
        month.pay(prepay);
        assertEquals(ThirdPayResult.PAY_FAIL, month.mThirdPayResult);
        assertEquals("month pay is not available", ShadowToast.getTextOfLatestToast());

        PayMethod wallet = PayMethodFactory.getMethod(activity, 182);
        assertTrue(wallet instanceof CydeLiaMethod);
        // The wallet needs a PayParamObject set before pay; its answer arrives once the main
        // looper is idled, as error 0 with PAY_FAIL.
        wallet.setPayParam(new PayParamObject());
        wallet.mCallBack = recorder();
        wallet.pay(prepay);
        ShadowLooper.idleMainLooper();
        assertEquals("error 0", ends.get(1));
        assertEquals(ThirdPayResult.PAY_FAIL, wallet.mThirdPayResult);
    }
}
