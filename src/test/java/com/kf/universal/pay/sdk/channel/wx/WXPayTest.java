/*
 * Tests the WeChat and AliPay channel wrappers under Robolectric, where neither app is installed.
 * WXPayImpl stores its app id and callback in WXPayCallbackSingleton. WXPayEntryActivity reads
 * them from there and answers the callback each time it is created, receives a new intent, or gets
 * onResp. Results are collected in a list, so the tests check both how many answers arrive and
 * their codes.
 */
package com.kf.universal.pay.sdk.channel.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.AliPayResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayTest {

    private final List<WXPayResult> results = new ArrayList<>();

    @After
    public void tearDown() {
        // The singleton outlives each test, so it is released to keep one test's callback from
        // receiving another test's answers.
        WXPayCallbackSingleton.release();
    }

    @Test
    public void entryActivityHandsTheUnpaidAnswerToTheCallbackAndFinishes() {
        WXPayImpl pay = new WXPayImpl(RuntimeEnvironment.getApplication());
        pay.registerApp("wx-app");
        pay.setCallback(results::add);

        // Creating the entry page with an empty intent gives the registered callback an answer and
        // finishes the page.
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class).create();

        assertEquals(1, results.size());
        assertEquals(WXPayResult.CODE_UNSUPPORT, results.get(0).errCode);
        assertTrue(controller.get().isFinishing());
        // The app id passed to registerApp is kept in the singleton for the entry page.
        assertEquals("wx-app", WXPayCallbackSingleton.getInstance().getAppId());

        // A later answer reaches the open page as a new intent; an answer WeChat lost is unknown.
        controller.newIntent(new android.content.Intent());
        controller.get().onResp(null);
        // Three answers: one from create, one from the new intent, and one from onResp(null).
        assertEquals(3, results.size());
        assertEquals(WXPayResult.CODE_UNSUPPORT, results.get(1).errCode);
        assertEquals(WXPayResult.CODE_UNKNOWN, results.get(2).errCode);
    }

    @Test
    public void payWithoutWeChatIsRefusedAndTheUserIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        WXPayImpl pay = new WXPayImpl(app);
        pay.registerApp("wx-app");
        pay.setCallback(results::add);
        HashMap<String, Object> data = new HashMap<>();
        data.put("appid", "wx-app");

        // No WeChat package is installed, so the request is refused at once with CODE_UNSUPPORT
        // and a toast.
        pay.sendPayRequest(data);

        assertFalse(pay.isWXAppInstalled());
        assertEquals(1, results.size());
        assertEquals(WXPayResult.CODE_UNSUPPORT, results.get(0).errCode);
        assertEquals(app.getString(com.peltelin.driver.R.string.kf_pay_wx_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliPayOrderAnswersFailureAndEmptyOrderIsUnknown() throws Exception {
        List<AliPayResult> ali = new ArrayList<>();
        AliPayImpl pay = new AliPayImpl(RuntimeEnvironment.getApplication());
        pay.setCallback(ali::add);
        // payOrder answers asynchronously; the loop waits up to 50 × 20 ms = 1 s, idling the main
        // looper so an answer posted there arrives.
        pay.payOrder(Robolectric.buildActivity(android.app.Activity.class).create().get(), "order=1");
        for (int i = 0; i < 50 && ali.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Fails on a null with a clear assert instead of get(0) throwing when no answer came.
        assertNotNull(ali.isEmpty() ? null : ali.get(0));
        assertEquals(AliPayResult.CODE_FAILURE, ali.get(0).errCode);

        // With no activity and an empty order, the answer is CODE_UNKNOWN, delivered once the main
        // looper is idled.
        pay.payOrder(null, "");
        ShadowLooper.idleMainLooper();
        assertEquals(AliPayResult.CODE_UNKNOWN, ali.get(1).errCode);
    }
}
