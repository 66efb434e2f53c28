/*
 * Checks that both findActivity functions, in their two packages, unwrap a view's context back to
 * the very same activity instance.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtFunUtilTest {

    @Test
    public void findActivityUnwrapsAWrapperAroundAThemeWrapper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two wrapper layers, so a single getBaseContext step would not reach the activity; theme
        // 0 applies no theme.
        View view = new View(new ContextWrapper(new ContextThemeWrapper(activity, 0)));

        assertSame(activity, ExtFunUtilKt.findActivity(view));
    }

    @Test
    public void theKtxFindActivityAlsoUnwrapsAWrapperAroundAThemeWrapper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(new ContextWrapper(new ContextThemeWrapper(activity, 0)));

        assertSame(activity, com.didi.sdk.tools.utils.ktx.ExtFunUtilKt.findActivity(view));
    }
}
