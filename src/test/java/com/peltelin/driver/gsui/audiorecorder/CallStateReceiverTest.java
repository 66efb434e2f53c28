/*
 * Checks that the call-state receiver keeps the shared audio recorder running through a phone call
 * and stops it when the call ends, and that a call starts no recording when none was running. Each
 * step drives the emulated telephony service through callState, which sets the call state,
 * broadcasts the change and runs the main looper so the receiver has reacted before the
 * assertions. The recorder is one instance per process, so tearDown stops it after every test.
 */
package com.peltelin.driver.gsui.audiorecorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallStateReceiverTest {

    @After
    public void tearDown() {
        // The recorder singleton outlives the test, so a recording left running here would make
        // the next test's isRecording checks start from true.
        AudioRecorder.getInstance().stop();
    }

    private static void callState(Application app, int state) {
        // The broadcast carries no state extra, so the shadow's call state must be set before
        // sending for the receiver to see the new value.
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // The broadcast is delivered on the main looper; idling it runs the receiver before the
        // caller asserts anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRecordingGoesOnThroughACallAndStopsWhenItEnds() {
        Application app = RuntimeEnvironment.getApplication();
        AudioRecorder.getInstance().start();

        // Ringing alone already counts as a call in progress.
        callState(app, TelephonyManager.CALL_STATE_RINGING);
        assertTrue(CallStateReceiver.isCalling());
        callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
        // Going off-hook keeps the recording started above running.
        assertTrue(AudioRecorder.getInstance().isRecording());

        // Back to idle ends the call: the calling flag and the recording both end together.
        callState(app, TelephonyManager.CALL_STATE_IDLE);
        assertFalse(CallStateReceiver.isCalling());
        assertFalse(AudioRecorder.getInstance().isRecording());
    }

    @Test
    public void withoutARecordingACallStartsNone() {
        Application app = RuntimeEnvironment.getApplication();
        // No start() call in this test, so off-hook must not turn recording on by itself.
        callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(AudioRecorder.getInstance().isRecording());
        callState(app, TelephonyManager.CALL_STATE_IDLE);
        assertFalse(AudioRecorder.getInstance().isRecording());
    }
}
