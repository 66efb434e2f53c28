package com.weltetor.didispeech.framework.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import audio.AudioRecordMode;
import pcm.PcmFeed;

@RunWith(RobolectricTestRunner.class)
public class PcmInjectorProviderTest {

    private static final Uri PROVIDER = Uri.parse("content://com.peltelin.driver.test.injector");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final PcmFeed.PcmFeedCallback listener = new PcmFeed.PcmFeedCallback() {
        @Override
        public void onPcmFeed(byte[] data, int len) {
            synchronized (heard) {
                heard.write(data, 0, len);
            }
        }
    };

    @After
    public void stopRecording() {
        AudioRecordMode.getInstance().removeCallback(listener, true);
    }

    @Test
    public void anInjectedWavFileReachesTheRecordingPipelinesCallbacks() throws Exception {
        byte[] pcm = new byte[1600];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        File wav = wav(pcm);
        AudioRecordMode.getInstance().addPcmFeedCallback(listener);
        AudioRecordMode.getInstance().startRecord(false);
        ShadowSystemProperties.override("debug.speech.inject", "true");

        Bundle extras = new Bundle();
        extras.putString(PcmInjectorProvider.KEY_PATH, wav.getPath());
        Bundle answer = RuntimeEnvironment.getApplication().getContentResolver()
                .call(PROVIDER, PcmInjectorProvider.METHOD_INJECT, null, extras);

        assertEquals("ok", answer.getString(PcmInjectorProvider.KEY_STATUS));
        long deadline = System.currentTimeMillis() + 5000;
        while (size() < pcm.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        synchronized (heard) {
            assertArrayEquals(pcm, heard.toByteArray());
        }
    }

    @Test
    public void withoutTheDebugPropertyEveryCallIsRefused() {
        ShadowSystemProperties.override("debug.speech.inject", "false");
        Bundle answer = RuntimeEnvironment.getApplication().getContentResolver()
                .call(PROVIDER, PcmInjectorProvider.METHOD_STOP, null, null);
        assertEquals("error", answer.getString(PcmInjectorProvider.KEY_STATUS));
    }

    private int size() {
        synchronized (heard) {
            return heard.size();
        }
    }

    private File wav(byte[] pcm) throws Exception {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(pcm.length);
        File file = folder.newFile("speech.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
        return file;
    }
}
