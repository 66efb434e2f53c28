/*
 * Checks that EvaluateUtil.setOptionState sets a global tracker attribute that later events carry.
 * clickCommentClose's event then has option_state 1 after an input of 1, and 0 after an input of
 * 3. tearDown removes the attribute so it cannot reach other tests' events.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

import static org.junit.Assert.assertEquals;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.Tracker;
import com.peltelin.driver.order_serving.ServingOmegaUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluateUtilTest {
    @After
    public void tearDown() {
        Omega.removeGlobalAttr("option_state");
    }

    /** The evaluation's option state goes with the later trip-end events: 1 stays 1, any other value is 0. */
    @Test
    public void theOptionStateIsOneOrZeroOnTheEventsThatFollow() {
        // Drains every pending event first, so get(0) below is the event this test raised.
        Tracker.drain(Integer.MAX_VALUE);
        EvaluateUtil.setOptionState(1);
        ServingOmegaUtil.clickCommentClose();
        assertEquals(1, Tracker.drain(10).get(0).getAllAttrs().get("option_state"));

        EvaluateUtil.setOptionState(3);
        ServingOmegaUtil.clickCommentClose();
        assertEquals(0, Tracker.drain(10).get(0).getAllAttrs().get("option_state"));
    }
}
