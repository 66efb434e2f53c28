/*
 * Checks the pay service that the service loader finds for SdkConfig. With a screen on top,
 * startPay answers later on the main looper, and an unpaid trade fails without telling the
 * pay-state listeners. With no screen on top, or with an access key property that is not a number,
 * it fails before returning. Each test removes its activity from ActivityStack and clears the
 * property so they do not leak into later tests.
 */
package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.SdkConfig;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.gsui.base.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayServiceProviderImplTest {

    @Test
    public void thePayServiceFoundByItsTypeOpensTheCashierOnTheTopScreenAndAnUnpaidTradeFails() {
        SdkConfig pay = ServiceLoader.load(SdkConfig.class).iterator().next();
        assertTrue(pay instanceof PayServiceProviderImpl);
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The cashier opens on the activity that ActivityStack reports as current.
        ActivityStack.getInstance().setCurrent(top);
        List<String> results = new ArrayList<>();
        List<String> paid = new ArrayList<>();
        SdkConfig.PayStateListener listener = paid::add;
        pay.addListener(listener);

        pay.startPay("trade-1", 3, "order-1", new SdkConfig.PayResultCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        });
        // Nothing is answered during startPay itself; the result comes only once the main looper
        // runs.
        assertTrue(results.isEmpty());
        // Runs the posted work, which here ends the trade as failed.
        ShadowLooper.idleMainLooper();

        // Cleanup happens before the assertions, so a failing assert does not leave the listener
        // and the activity behind.
        pay.removeListener(listener);
        ActivityStack.getInstance().remove(top);
        assertEquals(List.of("fail"), results);
        // A failed trade tells no pay-state listener.
        assertTrue(paid.isEmpty());
    }

    @Test
    public void withNoScreenOnTopOrABadAccessKeyTheTradeFailsAtOnce() {
        SdkConfig pay = ServiceLoader.load(SdkConfig.class).iterator().next();
        List<String> results = new ArrayList<>();
        SdkConfig.PayResultCallback callback = new SdkConfig.PayResultCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        };
        // With no current activity there is nothing to open the cashier on.
        ActivityStack.getInstance().setCurrent(null);
        pay.startPay("trade-2", 3, null, callback);
        // The failure is reported before startPay returns.
        assertEquals(List.of("fail"), results);

        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.getInstance().setCurrent(top);
        // The access key is read from this system property; a value that does not parse as a
        // number fails the trade.
        System.setProperty("driver.access_key_id", "not-a-number");
        try {
            pay.startPay("trade-3", 3, null, callback);
        } finally {
            System.clearProperty("driver.access_key_id");
            ActivityStack.getInstance().remove(top);
        }
        // The bad key also fails at once, adding a second fail.
        assertEquals(List.of("fail", "fail"), results);
    }
}
