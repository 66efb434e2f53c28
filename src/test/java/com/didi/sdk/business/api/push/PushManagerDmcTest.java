package com.didi.sdk.business.api.push;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tpush.contrl.TPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class PushManagerDmcTest {

    private static void pushDmc(int seq, String json) {
        PushMsg inner = new PushMsg.Builder().type(PushMessageType.kPushMessageTypeUnifyReq.getValue())
                .payload(ByteString.encodeUtf8(json)).build();
        byte[] data = new PushMsg.Builder().type(MsgType.kMsgTypeAppPushMessageReq.getValue())
                .payload(ByteString.of(inner.toByteArray())).build().toByteArray();
        TPushManager.getInstance().mockPublishMessage(seq, data, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDmcPushReachesTheReceiverOfItsTypeOnlyAndABrokenOneIsDropped() throws Exception {
        List<String> texts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                texts.add(intent.getStringExtra("param_floating_bar_show_text"));
            }
        }, new IntentFilter("action_recommend_psg_floating_bar_show"));

        PushManager.getInstance().startPush();
        // The dispatcher loads the registered receivers (META-INF/services) on the background thread.
        Schedulers.submit(() -> { }).get();

        pushDmc(0, "not a dmc message");
        pushDmc(1, "{\"id\":991005,\"data\":{\"show_floating_bar\":1,\"floating_bar_text\":\"other type\"}}");
        pushDmc(2, "{\"id\":991010,\"data\":{\"show_floating_bar\":1,\"floating_bar_text\":\"A passenger nearby\"}}");
        PushManager.getInstance().stop();
        ShadowLooper.idleMainLooper();

        assertEquals(1, texts.size());
        assertEquals("A passenger nearby", texts.get(0));
    }
}
