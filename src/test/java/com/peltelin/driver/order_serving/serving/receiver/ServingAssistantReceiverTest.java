/*
 * Checks ServingAssistantReceiver's polling for the order state by counting the
 * ACTION_QUERY_ORDER_STATE local broadcasts it sends. queries is raised once for each broadcast
 * received.
 */
package com.peltelin.driver.order_serving.serving.receiver;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServingAssistantReceiverTest {
    private int queries;

    @Test
    public void theOrderStateIsAskedForAtOnceAndThenEveryIntervalInOneChainUntilStopped() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queries++;
            }
        }, new IntentFilter(ServingAssistantReceiver.ACTION_QUERY_ORDER_STATE));
        ServingAssistantReceiver receiver = new ServingAssistantReceiver();

        receiver.startOrderStateQuery();
        receiver.startOrderStateQuery();
        ShadowLooper.idleMainLooper();
        assertEquals(3, queries); // the two starts and one first task: a start drops the task waiting before it
        // Advancing 60 seconds adds exactly one query, so in this chain the interval is over 30
        // seconds and at most 60.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(4, queries);

        receiver.stopOrderStateQuery();
        // After stopOrderStateQuery, two minutes of looper time bring no further query, so the
        // stop cancels the waiting task.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(4, queries);
    }
}
