/*
 * Checks that KtUtilsKt.setTextColorFromString applies a parseable color string. A string that
 * doesn't parse leaves the current color as it was.
 */
package com.sdk.address.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KtUtilsKtTest {

    @Test
    public void opaqueWhiteIsAppliedAndAnInvalidStringIsSkipped() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTextColor(Color.BLACK);
        // Nine hex digits fit neither the six- nor the eight-digit form, so the text stays black.
        KtUtilsKt.setTextColorFromString(view, "#FF0000FF0");
        assertEquals(Color.BLACK, view.getCurrentTextColor());
        KtUtilsKt.setTextColorFromString(view, "#FFFFFF");
        assertEquals(Color.WHITE, view.getCurrentTextColor());
    }
}
