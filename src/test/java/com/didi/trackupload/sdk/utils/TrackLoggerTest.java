package com.didi.trackupload.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileLoggerKeepsInfoAndAboveInTheDaysFile() throws Exception {
        File dir = folder.newFolder("track");
        TrackLogger.initFileLogger(dir);

        TrackLogger.debug("Upload", "dropped");
        TrackLogger.info("Upload", "start");
        TrackLogger.error("Upload", "no fix");
        CountDownLatch written = new CountDownLatch(1);
        FileLogger.handler.post(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));

        List<String> lines = Files.readAllLines(FileLogger.getLogFile().toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith(" I/Upload start"));
        assertTrue(lines.get(1).endsWith(" E/Upload no fix"));
    }
}
