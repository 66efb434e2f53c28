package com.didi.payment.sign.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SignMarketingViewModelTest {

    @Test
    public void marketingContentAsksThePayServerAndAnswersNullWhenItCantBeReached() throws Exception {
        SignMarketingViewModel model = new SignMarketingViewModel(RuntimeEnvironment.getApplication());
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", "caller's");
        AtomicBoolean called = new AtomicBoolean();
        AtomicReference<Object> answer = new AtomicReference<>("none");
        model.requestMarketingContent(params, "payment", resp -> {
            called.set(true);
            answer.set(resp);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("show_content", params.get("event"));
        assertEquals("payment", params.get("location"));
        long end = System.currentTimeMillis() + 20000;
        while (!called.get() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(called.get());
        assertNull(answer.get());
    }
}
