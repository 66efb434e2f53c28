/*
 * Drives the speech injection provider through ContentResolver.call: an inject call names a WAV
 * file, and its PCM bytes must reach callbacks registered on the recording pipeline. A debug
 * system property gates every call, and only one injection runs at a time; stop or a failed file
 * frees the slot. heard collects bytes under its own lock because they arrive while the test
 * thread polls it against a deadline.
 */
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
import java.nio.file.Files;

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
                // Only the first len bytes of data are valid, so the rest of the buffer is not
                // copied.
                heard.write(data, 0, len);
            }
        }
    };

    @After
    public void stopRecording() {
        // Removes the listener after each test so that a later test does not receive this test's
        // bytes.
        AudioRecordMode.getInstance().removeCallback(listener, true);
    }

    @Test
    public void anInjectedWavFileReachesTheRecordingPipelinesCallbacks() throws Exception {
        // 1600 bytes are 800 samples, which is 50 ms at the 32000 bytes per second the header
        // declares.
        byte[] pcm = new byte[1600];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) i;
        }
        File wav = wav("speech.wav", pcm, new byte[0]);
        AudioRecordMode.getInstance().addPcmFeedCallback(listener);
        AudioRecordMode.getInstance().startRecord(false);
        // The property is set before the call, since the provider refuses calls without it.
        ShadowSystemProperties.override("debug.speech.inject", "true");

        Bundle extras = new Bundle();
        extras.putString(PcmInjectorProvider.KEY_PATH, wav.getPath());
        Bundle answer = RuntimeEnvironment.getApplication().getContentResolver()
                .call(PROVIDER, PcmInjectorProvider.METHOD_INJECT, null, extras);

        assertEquals("ok", answer.getString(PcmInjectorProvider.KEY_STATUS));
        long deadline = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for all bytes; the assertion then requires exactly the injected bytes,
        // with nothing missing or extra.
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
        // Even stop is refused without the property, and the answer still carries a status.
        assertEquals("error", answer.getString(PcmInjectorProvider.KEY_STATUS));
    }

    private Bundle call(String method, String path) {
        Bundle extras = new Bundle();
        extras.putString(PcmInjectorProvider.KEY_PATH, path);
        return RuntimeEnvironment.getApplication().getContentResolver().call(PROVIDER, method, null, extras);
    }

    @Test
    public void aChunkOfOddSizeBeforeTheDataIsSkippedWithItsPadByte() throws Exception {
        byte[] pcm = {1, 2, 3, 4, 5, 6};
        // "LIST" of 3 bytes and its pad byte, which is not part of the next chunk's header.
        byte[] list = {'L', 'I', 'S', 'T', 3, 0, 0, 0, 'a', 'b', 'c', 'd'};
        AudioRecordMode.getInstance().addPcmFeedCallback(listener);
        AudioRecordMode.getInstance().startRecord(false);
        ShadowSystemProperties.override("debug.speech.inject", "true");

        // The file is 44 + 12 + 6 = 62 bytes. Reading the LIST size of 3 without its pad would
        // start the next chunk header one byte early, at 'd'.
        assertEquals("ok", call(PcmInjectorProvider.METHOD_INJECT, wav("list.wav", pcm, list).getPath())
                .getString(PcmInjectorProvider.KEY_STATUS));

        long deadline = System.currentTimeMillis() + 5000;
        while (size() < pcm.length && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        synchronized (heard) {
            assertArrayEquals(pcm, heard.toByteArray());
        }
    }

    @Test
    public void oneInjectionAtATimeAndStopOrABadFileFreesTheSlot() throws Exception {
        ShadowSystemProperties.override("debug.speech.inject", "true");
        String status = PcmInjectorProvider.KEY_STATUS;
        // 640 * 100 = 64000 bytes, which is 2 s of audio at 32000 bytes per second, so it is still
        // playing during the next calls.
        String longWav = wav("long.wav", new byte[640 * 100], new byte[0]).getPath();
        File notWav = folder.newFile("notes.txt");
        Files.write(notWav.toPath(), "not a wave file at all".getBytes());

        assertEquals("error", call(PcmInjectorProvider.METHOD_INJECT, "").getString(status));
        assertEquals("ok", call(PcmInjectorProvider.METHOD_INJECT, longWav).getString(status));
        // A second inject while the long file plays is refused.
        assertEquals("error", call(PcmInjectorProvider.METHOD_INJECT, longWav).getString(status));
        assertEquals("ok", call(PcmInjectorProvider.METHOD_STOP, null).getString(status));
        // The text file is accepted at first and fails afterwards, which is why the loop below
        // retries.
        assertEquals("ok", call(PcmInjectorProvider.METHOD_INJECT, notWav.getPath()).getString(status));

        String again = "error";
        // Retries up to 100 times 20 ms, about 2 s, until the failed file has freed the slot.
        for (int i = 0; i < 100 && "error".equals(again); i++) {
            Thread.sleep(20);
            again = call(PcmInjectorProvider.METHOD_INJECT, notWav.getPath()).getString(status);
        }
        assertEquals("ok", again);
        assertEquals("error", call("rewind", null).getString(status));
    }

    private int size() {
        synchronized (heard) {
            return heard.size();
        }
    }

    private File wav(String name, byte[] pcm, byte[] chunksBeforeData) throws Exception {
        // The 44 bytes are the RIFF, fmt and data headers; any extra chunks go between fmt and
        // data.
        ByteBuffer header = ByteBuffer.allocate(44 + chunksBeforeData.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 4 for WAVE, 24 for fmt, 8 for the
        // data header, plus the extra chunks and the samples.
        header.put("RIFF".getBytes()).putInt(36 + chunksBeforeData.length + pcm.length).put("WAVE".getBytes());
        // The fmt body is format 1 (PCM), 1 channel, 16000 Hz, a byte rate of 16000 × 2 = 32000,
        // block align 2, and 16 bits per sample.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
        header.put(chunksBeforeData);
        header.put("data".getBytes()).putInt(pcm.length);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
        return file;
    }
}
