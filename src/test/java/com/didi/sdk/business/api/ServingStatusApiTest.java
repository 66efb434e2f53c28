/*
 * Checks that the app's serving-status listener speaks the background prompt through the TTS
 * engine the first time an order is served, and never again in that process. The test re-arms the
 * static once-only flag by reflection, clears any serving state, and hooks an engine callback that
 * records the ids passed to onResume. It then serves an order and sends the status-change
 * broadcast. A second order, served after a finish broadcast, must add nothing.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.DriverApplicationDelegate;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.log.TtsEngineListener;

@RunWith(RobolectricTestRunner.class)
public class ServingStatusApiTest {

    @After
    public void tearDown() {
        // Leaves no served order and no engine callback behind for later tests that share these
        // singletons.
        ServingUtil.stopServing();
        TtsPlayer.INSTANCE.setCallback(null);
    }

    /**
     * The app's start registers its listener of the serving status (DriverApplicationDelegate);
     * once the order flow serves an order while the app is in the background, the TTS engine
     * speaks the background prompt, once.
     */
    @Test
    public void servingAnOrderInTheBackgroundSpeaksThePromptThroughTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the prompt plays once a process; an earlier test of this process may have played it
        Field pending = DriverApplicationDelegate.class.getDeclaredField("backgroundTtsPending");
        pending.setAccessible(true);
        // The field is static, so the instance argument is null; setting it to true re-arms the
        // prompt whether or not an earlier test used it up.
        pending.setBoolean(null, true);
        ShadowLooper.idleMainLooper();
        // Serving is stopped and the status refreshed first, so the start below is seen as a
        // change from not serving to serving.
        ServingUtil.stopServing();
        ServingStatusApi.getInstance().refresh();
        List<Integer> spoken = new ArrayList<>();
        // Only onResume records anything; the assertion expects the id it receives to be the
        // hashCode of the spoken prompt text.
        TtsPlayer.INSTANCE.setCallback(new TtsEngineListener() {
            @Override
            public void onStart(int streamId) {
            }

            @Override
            public void onPause(int streamId) {
            }

            @Override
            public void onResume(int streamId) {
                spoken.add(streamId);
            }

            @Override
            public void onStop(int streamId) {
            }

            @Override
            public void onAudioData(int streamId, byte[] bytes, int i) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });

        // An order with order_status 4 is put into service, and the local broadcast after it is
        // what the registered listener reacts to.
        ServingUtil.startServing(new Gson().fromJson("{\"order_id\":\"o1\",\"order_status\":4}", NOrderInfo.class));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_order_status_changed"));
        ShadowLooper.idleMainLooper();
        // The expected text is built from the same string resource and argument, so its hashCode
        // can be compared with the recorded id.
        String prompt = app.getString(R.string.background_tts_for_android_q, "\u661f\u8fb0\u51fa\u884c");
        assertEquals(List.of(prompt.hashCode()), spoken);

        ServingUtil.stopServing();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_order_finish_success"));
        ShadowLooper.idleMainLooper();
        ServingUtil.startServing(new Gson().fromJson("{\"order_id\":\"o2\",\"order_status\":4}", NOrderInfo.class));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_order_status_changed"));
        ShadowLooper.idleMainLooper();
        // The first prompt used up the flag, so serving o2 after the finish leaves the single
        // entry.
        assertEquals(1, spoken.size());
    }
}
