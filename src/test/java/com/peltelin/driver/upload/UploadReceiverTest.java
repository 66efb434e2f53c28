/*
 * Starts an upload through its static starter and checks that the broadcast reaches the upload
 * receiver, which must log exactly one line under its tag naming the upload action.
 */
package com.peltelin.driver.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadReceiverTest {

    @Test
    public void uploadStarterReachesTheManifestReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the log first keeps lines written during start-up out of the count.
        ShadowLog.clear();
        UploadStarter.start(app);
        // Broadcasts are delivered on the main looper, so it is idled before the log is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UploadReceiver.TAG);
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains(UploadStarter.ACTION_UPLOAD));
    }
}
