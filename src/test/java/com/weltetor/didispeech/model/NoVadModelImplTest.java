package com.weltetor.didispeech.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.weltetor.didispeech.asr.AsrListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoVadModelImplTest {

    @Test
    public void aWebSocketRecognitionReportsTheServersErrorToItsListener() {
        final List<String> events = new ArrayList<>();
        NoVadModelImpl model = new NoVadModelImpl(640, new AsrListener() {
            @Override
            public void onResult(String text, boolean isFinal) {
                events.add("result " + text);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onError(int code, String message) {
                events.add("error " + code + " " + message);
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });
        model.setUseWs(true);

        model.start("assistant");

        assertFalse(model.isClosed);
        assertEquals("error -1 WebSocket error: speech server not reachable", events.get(0));
        model.stop();
        assertEquals(null, model.wsClient);
    }
}
