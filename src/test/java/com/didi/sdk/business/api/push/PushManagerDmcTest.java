/*
 * Checks that PushManager decodes DMC pushes and hands each one only to the receiver for its
 * message id. A local-broadcast receiver collects the floating-bar text of the recommend action;
 * then three pushes go out, and only one may reach it.
 */
package com.didi.sdk.business.api.push;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tools.utils.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class PushManagerDmcTest {

    @Test
    public void aDmcPushReachesTheReceiverOfItsTypeOnlyAndABrokenOneIsDropped() throws Exception {
        List<String> texts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records only the text extra, so the list shows both how many broadcasts came and
                // which push sent each one.
                texts.add(intent.getStringExtra("param_floating_bar_show_text"));
            }
        }, new IntentFilter("action_recommend_psg_floating_bar_show"));

        PushManager.getInstance().startPush();
        // The dispatcher loads the registered receivers (META-INF/services) on the background thread.
        Schedulers.submit(() -> { }).get();

        // Not JSON, so nothing is broadcast, and the pushes after it must still go through.
        DmcPushTestSetup.pushDmc(0, "not a dmc message");
        // Id 991005 belongs to another receiver, so its text must not arrive on this action.
        DmcPushTestSetup.pushDmc(1, "{\"id\":991005,\"data\":{\"show_floating_bar\":1,\"floating_bar_text\":\"other type\"}}");
        DmcPushTestSetup.pushDmc(2, "{\"id\":991010,\"data\":{\"show_floating_bar\":1,\"floating_bar_text\":\"A passenger nearby\"}}");
        // Stopping and then idling flushes any broadcast still queued on the main thread before
        // the count is checked.
        PushManager.getInstance().stop();
        ShadowLooper.idleMainLooper();

        assertEquals(1, texts.size());
        assertEquals("A passenger nearby", texts.get(0));
    }
}
