package com.didi.security.wireless;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageTouchMonitorTest {

    @Test
    public void aTapIsKeptAsAClickStrokeOfItsPageAndAnInjectedOneIsFlagged() throws Exception {
        PageTouchMonitor monitor = PageTouchMonitor.getInstance();
        monitor.clearStrokes();
        MotionEvent down = MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 100, 200, 0);
        MotionEvent up = MotionEvent.obtain(1000, 1080, MotionEvent.ACTION_UP, 104, 203, 0);
        monitor.onTouchEvent(down, "OrderPage");
        monitor.onTouchEvent(up, "OrderPage");

        JSONObject batch = new JSONObject(monitor.flushToJson());
        JSONObject stroke = batch.getJSONArray("strokes").getJSONObject(0);
        assertEquals("OrderPage", stroke.getString("page"));
        assertEquals("click", stroke.getString("type"));
        assertEquals(2, stroke.getInt("pts"));
        // an event that no input device sent (device id 0) is flagged
        assertEquals(true, batch.getJSONArray("risk").toString().contains("bad_device_id"));
    }
}
