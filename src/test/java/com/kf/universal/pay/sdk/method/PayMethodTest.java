package com.kf.universal.pay.sdk.method;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.kf.universal.pay.sdk.method.alipay.AliPayMethod;
import com.kf.universal.pay.sdk.method.balance.BalanceMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.AliPayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.WeixinPayModel;
import com.kf.universal.pay.sdk.method.weixin.WeixinPayMethod;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayMethodTest {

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
        WeixinPayMethod<PrepayInfo> weixin = new WeixinPayMethod<>(activity, 127);
        weixin.mCallBack = recorder();
        weixin.pay(wx);
        assertEquals(ThirdPayResult.NOT_SUPPORT, weixin.mThirdPayResult);
        assertEquals("error 3", ends.get(0));

        PrepayInfo ali = new PrepayInfo();
        ali.zfbParams = new AliPayModel();
        ali.zfbParams.payString = "biz_content=order-1";
        AliPayMethod<PrepayInfo> alipay = new AliPayMethod<>(activity);
        alipay.mCallBack = recorder();
        alipay.pay(ali);
        for (int i = 0; i < 200 && ends.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("error 0", ends.get(1));
        assertEquals(ThirdPayResult.PAY_FAIL, alipay.mThirdPayResult);
    }

    @Test
    public void missingOrderIsRejectedAndBalanceCompletes() {
        WeixinPayMethod<PrepayInfo> weixin = new WeixinPayMethod<>(Robolectric.buildActivity(Activity.class).get(), 127);
        weixin.mCallBack = recorder();
        weixin.pay(new PrepayInfo());
        BalanceMethod balance = new BalanceMethod(Robolectric.buildActivity(Activity.class).get());
        balance.mCallBack = recorder();
        balance.pay(new PrepayInfo());
        assertEquals(List.of("error 2", "complete"), ends);
    }
}
