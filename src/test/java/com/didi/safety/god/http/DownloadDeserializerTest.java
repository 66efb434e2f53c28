/*
 * Checks that DownloadDeserializer copies a download stream into the file held by GodStorage and
 * returns the number of bytes written.
 */
package com.didi.safety.god.http;

import static org.junit.Assert.assertEquals;

import com.didi.safety.god.storage.GodStorage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadDeserializerTest {

    @Test
    public void aDownloadIsWrittenToTheSafetyStorageAndItsSizeReturned() throws Exception {
        byte[] body = "model-bytes".getBytes(StandardCharsets.UTF_8);

        Object size = new DownloadDeserializer().deserialize(new ByteArrayInputStream(body));

        // The cast boxes the expected value as a Long, so assertEquals matches the returned object
        // by equals. An Integer 11 would not equal a Long 11.
        assertEquals((long) body.length, size);
        assertEquals("model-bytes", new String(Files.readAllBytes(GodStorage.getInstance().getFile().toPath()), StandardCharsets.UTF_8));
    }
}
