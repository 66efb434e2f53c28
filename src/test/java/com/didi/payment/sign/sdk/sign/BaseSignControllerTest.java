/*
 * Checks BaseSignController.startInitial. With a listener set, it resets the listener, reports
 * SignRequester.ERR_NOT_SIGNED and then completes. After release(), it still resets the listener
 * but reports nothing more.
 */
package com.didi.payment.sign.sdk.sign;

import static org.junit.Assert.assertEquals;

import callback.SignListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseSignControllerTest {

    @Test
    public void startInitialResetsTheListenerAndGetsUnpaidUntilReleased() {
        final List<String> events = new ArrayList<>();
        // An empty anonymous subclass allows the base controller to be built directly with the
        // Robolectric application context.
        BaseSignController controller = new BaseSignController(RuntimeEnvironment.getApplication()) { };
        controller.listener = new SignListener() {
            @Override public void reset() { events.add("reset"); }
            @Override public void onResult(int errNo, String msg, String extraData) { events.add("result " + errNo); }
            @Override public void onComplete() { events.add("complete"); }
        };

        controller.startInitial();
        assertEquals("[reset, result " + SignRequester.ERR_NOT_SIGNED + ", complete]", events.toString());

        events.clear();
        controller.release();
        controller.startInitial();
        // After release() only the reset is recorded. The result and completion calls no longer
        // reach the listener.
        assertEquals("[reset]", events.toString());
    }
}
