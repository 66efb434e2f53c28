package com.didi.hawiinav.outer.navigation.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.didi.map.base.bubble.Bubble;
import com.didi.map.hawiinavsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReasonBubbleBitmapLoaderTest {

    @Test
    public void aBubbleImageIsMadeOncePerBackgroundAndText() {
        ReasonBubbleBitmapLoader loader = new ReasonBubbleBitmapLoader(RuntimeEnvironment.getApplication());
        ReasonBubbleData jam = new ReasonBubbleData("Jam ahead", android.R.color.black, Color.WHITE, 4, false);
        Bubble bubble = new Bubble(new Bubble.OverlayRect(jam));

        View view = loader.createBubbleView(jam);
        assertEquals("Jam ahead", ((TextView) view.findViewById(R.id.reasonTextView)).getText().toString());
        Bitmap first = loader.loadBitmap(bubble, 0);
        assertNotNull(first);
        assertSame(first, loader.getBubbleBitmap(new ReasonBubbleData("Jam ahead", android.R.color.black, Color.RED, 9, true)));
        assertNotSame(first, loader.getBubbleBitmap(new ReasonBubbleData("Closed road", android.R.color.black, Color.WHITE, 4, true)));
        assertNull(loader.loadBitmap(bubble, 1));
    }
}
