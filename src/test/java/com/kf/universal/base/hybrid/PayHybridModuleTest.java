package com.kf.universal.base.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PayHybridModuleTest {

    @Test
    public void aPickedCouponClosesThePageWithIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayHybridModule module = new PayHybridModule(() -> activity);

        module.selectedCoupon(new JSONObject().put("coupon_id", "c42").put("select_best_combination", 1), null);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("c42", result.getStringExtra("para_coupons_select"));
        assertEquals(1, result.getIntExtra("para_select_best_combination", 0));
    }

    @Test
    public void cancellingTheCouponClearsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayHybridModule module = new PayHybridModule(() -> activity);

        module.cancelSelectedCoupon(new JSONObject(), null);

        assertEquals("", Shadows.shadowOf(activity).getResultIntent().getStringExtra("para_coupons_select"));
    }
}
