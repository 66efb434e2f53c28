/*
 * Checks the toast helper once the app has started: a confirm toast shows its text with an icon to
 * the left in its custom layout, and an empty text shows no toast at all. Each test idles the main
 * looper before looking, so a toast posted there is counted.
 */
package com.didi.sdk.business.view.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void theAppsStartReadiesToastsWithTheirIcon() {
        // ToastInitCallbacks ran when the app started, so the toasts have their context.
        ToastUtil.showConfirm("Order accepted");
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        // The toast's own view is a group whose first child holds both the text and the icon.
        TextView text = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        assertEquals("Order accepted", text.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, where the icon sits.
        assertTrue(text.getCompoundDrawables()[0] != null);
        assertTrue(ToastUtil.isDefaultToastAllowed());
    }

    @Test
    public void emptyTextShowsNoToast() {
        ToastUtil.showError("");
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestToast is null when no toast was shown during this test.
        assertNull(ShadowToast.getLatestToast());
    }
}
