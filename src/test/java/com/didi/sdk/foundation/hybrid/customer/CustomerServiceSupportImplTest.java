/*
 * Checks that a message sent while audio is recording is held back and then sent when recording
 * stops. The callback records only log lines, which show whether the send has happened.
 */
package com.didi.sdk.foundation.hybrid.customer;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceSupportImplTest {

    @Test
    public void aMessageHeldBackWhileRecordingIsSentAsAMessageWhenRecordingStops() {
        List<String> logs = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomerServiceSupportImpl support = new CustomerServiceSupportImpl(new ServiceSupport.SupportCallback() {
            @Override
            public void onLocalFinish(JSONObject data) {
            }

            @Override
            public void onUploadFinish(JSONObject data) {
            }

            @Override
            public void onLog(String message) {
                logs.add(message);
            }
        }, activity);

        support.audioListener.onAudioRecordStart();
        support.sendMessage(new JSONObject());
        // No log yet, because the message is held while recording.
        assertEquals(0, logs.size());

        // Stopping releases the held message, which produces exactly one log line.
        support.audioListener.onAudioRecordStop();
        // The service stand-in logs where a message or an event would have gone.
        assertEquals(List.of("message not sent: no customer service here"), logs);
    }
}
