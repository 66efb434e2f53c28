/*
 * Drives the static JalnoVelManager under Robolectric through a fetched toggle, local broadcasts,
 * shared preferences, a result callback and an interceptor. The manager's state is static and
 * shared between tests, so tearDown resets every piece a test touches. Results are posted to the
 * main looper, so each test idles the looper before asserting what reached the callback or the
 * broadcast receiver.
 */
package fenlavio;

import static com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager.ACTION_ORDER_SERVING_ACTIVITY_FINISHED;
import static com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.business.BizConfig;
import com.didi.sdk.foundation.apollo.ApolloTestSetup;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ye.ResultCode;

/** The face check's session (JalnoVelManager): the trip recording waits for its audio; its result goes out once. */
@RunWith(RobolectricTestRunner.class)
public class JalnoVelManagerTest {

    @After
    public void tearDown() {
        // The manager's fields and listener list are static and the recording cache is a
        // singleton, so without this reset one test's flag, listener, callback or interceptor
        // would leak into the next.
        JalnoVelManager.mOneAudioProcessing.set(false);
        JalnoVelManager.mOneAudioListeners.clear();
        JalnoVelManager.setInterceptor(null);
        JalnoVelManager.setCallback(null);
        JalnoVelManager.setSdkParam(null);
        JalnoVelManager.setBizConfig(null);
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
    }

    @Test
    public void theTripRecordingWaitsForTheFaceChecksAudioAndStartsWhenTheCheckEnds() throws Exception {
        // Loads one toggle entry with allow set to 1 and waits up to ten seconds for the refresh
        // to report a change, so the toggle is in effect before the recording starts.
        try (ApolloTestSetup apollo = new ApolloTestSetup(
                "{\"data\":[{\"name\":\"hhdriver_voice_collect_check_logic_control\",\"allow\":1}]}")) {
            apollo.toggles.refresh();
            assertTrue(apollo.changed.await(10, TimeUnit.SECONDS));
            Application app = RuntimeEnvironment.getApplication();
            List<String> actions = new ArrayList<>();
            IntentFilter filter = new IntentFilter(ACTION_ORDER_SERVING_ACTIVITY_FINISHED);
            filter.addAction(ACTION_RECORD_START_BY_CACHE_CHANGE);
            // Records every local broadcast of the two actions, so the test can show that nothing
            // is sent while the audio is busy and exactly one action is sent afterwards.
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    actions.add(intent.getAction());
                }
            }, filter);
            JalnoVelManager.init(app);
            JalnoVelManager.setBizConfig(new BizConfig());
            // Marks the face check's audio as in use; with this flag set, starting the trip
            // recording registers a listener instead of broadcasting.
            JalnoVelManager.mOneAudioProcessing.set(true);

            AudioRecordServingCacheManager.INSTANCE.startRecord("order_start");
            assertTrue(actions.isEmpty());
            assertEquals(1, JalnoVelManager.mOneAudioListeners.size());

            // Ending the check with success clears the busy flag and the waiting listener; idling
            // the main looper runs the work that finish posted.
            JalnoVelManager.finish(ResultCode.SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();

            // Only the serving-finished action arrives, never the cache-change start action, and
            // an Uploaded toast is shown.
            assertEquals(Collections.singletonList(ACTION_ORDER_SERVING_ACTIVITY_FINISHED), actions);
            assertFalse(JalnoVelManager.isAudioProcessing());
            assertTrue(JalnoVelManager.mOneAudioListeners.isEmpty());
            assertEquals("Uploaded", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anInterceptorHoldsTheResultUntilItProceedsAndTheCallerHearsItOnce() {
        JalnoVelManager.init(RuntimeEnvironment.getApplication());
        JalnoVelParam param = new JalnoVelParam();
        param.bizType = BIZ_TYPE.TYPE_FACE;
        param.oneId = "one-1";
        JalnoVelManager.setSdkParam(param);
        List<CollectResult> results = new ArrayList<>();
        JalnoVelManager.setCallback(results::add);
        List<Runnable> held = new ArrayList<>();
        // The interceptor stores the continuation instead of running it, which holds the result
        // back from the callback.
        JalnoVelManager.installInterceptor((code, extra, proceed) -> held.add(proceed));

        JalnoVelManager.dispatchResult(ResultCode.STATE_EXCEPTION, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());

        // Running the held continuation and then calling finish again leaves the caller with
        // exactly one result.
        held.get(0).run();
        JalnoVelManager.finish(ResultCode.STATE_EXCEPTION, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // The delivered result carries the session's oneId and source "0", and the interceptor is
        // cleared once the result is out.
        assertEquals(ResultCode.STATE_EXCEPTION.code, results.get(0).code);
        assertEquals("one-1", results.get(0).oneId);
        assertEquals("0", results.get(0).source);
        assertEquals(null, JalnoVelManager.interceptor);
    }

    @Test
    public void aGlobalBiometricCheckWhoseBiometricsChangedForgetsTheStoredOnesAndSaysSo() {
        JalnoVelManager.init(RuntimeEnvironment.getApplication());
        // Stores biometric_info first, so its removal can be observed.
        JalnoVelManager.getPrefs().put("biometric_info", "stored").apply();
        JalnoVelParam param = new JalnoVelParam();
        param.bizType = BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC;
        JalnoVelManager.setSdkParam(param);
        List<CollectResult> results = new ArrayList<>();
        JalnoVelManager.setCallback(results::add);

        // A raw code 100009 on a global biometric check reaches the caller as
        // GLOBAL_BIOMETRIC_CHANGED with processType "0", and the stored biometric_info is removed.
        JalnoVelManager.finish(new ResultCode(100009, "biometric changed on the device"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ResultCode.GLOBAL_BIOMETRIC_CHANGED.code, results.get(0).code);
        assertEquals("0", results.get(0).processType);
        assertFalse(JalnoVelManager.getPrefs().contains("biometric_info"));
    }

    @Test
    public void aCheckWithoutSdkParamsStillHandsItsResultToTheCaller() {
        JalnoVelManager.init(RuntimeEnvironment.getApplication());
        List<CollectResult> results = new ArrayList<>();
        JalnoVelManager.setCallback(results::add);

        // No setSdkParam call here: finish must still reach the callback without session params.
        JalnoVelManager.finish(ResultCode.STATE_EXCEPTION, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(ResultCode.STATE_EXCEPTION.code, results.get(0).code);
    }
}
