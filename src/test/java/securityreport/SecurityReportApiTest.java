/*
 * Checks two things. First, SecurityReportService.getInstance() resolves to the app's
 * SecurityReportApi, which hands out one session object and accepts init and reports without
 * throwing. Second, an OrderSelectorGrabButton passes clicks to its listener, while its touch
 * handler consumes a mouse touch, recording the tool type in its cheat model, and lets a finger
 * touch through.
 */
package securityreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityInitParam;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityReportApiTest {

    @Test
    public void theAppFindsItsSecurityReportsAndTheirOneSession() {
        SecurityReportService service = SecurityReportService.getInstance();
        assertTrue(service instanceof SecurityReportApi);
        // Both calls return the same object, so reportEvent and reset below act on one session.
        assertSame(service.getSession(), service.getSession());
        // The SDK's start and reports go through without a security SDK here.
        service.init(new SecurityInitParam(RuntimeEnvironment.getApplication(), true));
        service.reportGrabOrder("o-1");
        service.getSession().reportEvent("grab");
        service.getSession().reset();
    }

    @Test
    public void aGrabButtonGrabsOnClickAndConsumesMouseTouchesWithNoTouchReporterListed() {
        // No touch reporter is registered, so the button's touch handling below runs without one.
        assertNull(SecurityReportService.getInstance().getMTouchReporter());
        OrderSelectorGrabButton button = new OrderSelectorGrabButton(RuntimeEnvironment.getApplication());
        final int[] clicks = new int[1];
        button.setOnClickListener(v -> clicks[0]++);
        button.updateOrderId("o-2");
        button.onClick(button);
        assertEquals(1, clicks[0]);

        // The MotionEvent.obtain overload that takes pointer properties lets the test set the tool
        // type. The same arrays are reused for the finger event, with only toolType changed.
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        properties[0].toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent mouse = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // true means the button consumes the mouse touch, so it goes no further.
        assertTrue(button.onTouch(button, mouse));
        assertEquals(MotionEvent.TOOL_TYPE_MOUSE, button.getCheatModel().getToolType());
        properties[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent finger = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // A finger touch is not consumed, so the view's normal handling still gets it.
        assertFalse(button.onTouch(button, finger));
    }
}
