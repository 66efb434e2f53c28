/*
 * Checks that the handler for push type 991010 broadcasts the floating bar's text locally only
 * when the message's show flag is 1. A LocalBroadcastManager receiver on the application context
 * collects the text extra of each announcement. The handler is picked by its target types from
 * those ComponentFactory loads. The same message object is sent twice, first with the flag at 0
 * and then at 1. The main looper is idled before counting, so any delivery posted to it has run.
 */
package com.peltelin.driver.order_serving.push;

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

import java.util.ArrayList;
import java.util.List;

import message.DmcMessage;
import push.MessageHandler;
import serviceloader.ComponentFactory;

@RunWith(RobolectricTestRunner.class)
public class RecommendPsgDmcMsgReceiverTest {
    @Test
    @SuppressWarnings("unchecked")
    public void theFloatingBarIsAnnouncedOnlyWhenThePushAsksForIt() {
        List<String> texts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                texts.add(intent.getStringExtra("param_floating_bar_show_text"));
            }
        }, new IntentFilter("action_recommend_psg_floating_bar_show"));
        // The handler for type 991010 as the app registers it (META-INF/services/push.MessageHandler).
        MessageHandler<RecommendPsgDmcMsg> receiver = null;
        for (MessageHandler<?> handler : ComponentFactory.load(MessageHandler.class)) {
            for (int type : handler.getTargetMsgTypes()) {
                if (type == 991010) receiver = (MessageHandler<RecommendPsgDmcMsg>) handler;
            }
        }
        RecommendPsgDmcMsg msg = new RecommendPsgDmcMsg();
        msg.setFloatingBarText("A passenger nearby");

        msg.setShowFloatingBar(0);
        receiver.onReceived(new DmcMessage<>(991010, msg));
        msg.setShowFloatingBar(1);
        receiver.onReceived(new DmcMessage<>(991010, msg));
        ShadowLooper.idleMainLooper();

        // The send with flag 0 announced nothing, so the single text can only come from the send
        // with flag 1.
        assertEquals(1, texts.size());
        assertEquals("A passenger nearby", texts.get(0));
    }
}
