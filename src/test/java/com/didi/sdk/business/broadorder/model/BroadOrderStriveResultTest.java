/*
 * Checks that parsing an empty grab response gives the OTHER result code and the generic
 * grab-failure title from the broadorder resources instead of throwing.
 */
package com.didi.sdk.business.broadorder.model;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.broadorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderStriveResultTest {

    /** An empty answer to a grab is a failed grab, not a crash. */
    @Test
    public void anEmptyGrabAnswerIsAFailedGrab() {
        // The empty string leaves no JSON object to read a code or title from, so both come from
        // the fallback.
        BroadOrderStriveResult result = BroadOrderStriveResult.parseFromResponse("");
        assertEquals(StriveOrderResultCode.OTHER, result.getStriveOrderResultCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_grab_order_failure),
                result.getTitle());
    }
}
