package com.didi.flp.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EphemerisFileManagerTest {

    @Test
    public void theEphemerisIsDownloadedUnzippedAndAFailedAnswerArmsTheFailInterval() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("2.10 N: GPS NAV DATA".getBytes(StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("brdc0010.27n.gz");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? gz.size() : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    body.write(gz.toByteArray());
                }
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "brdc0010.27n");

            assertTrue(EphemerisFileManager.downloadEphemerisFile(base + "brdc0010.27n.gz", target));
            assertEquals("2.10 N: GPS NAV DATA", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

            EphemerisFileManager.lastDownloadFailTime = 0;
            assertFalse(EphemerisFileManager.downloadEphemerisFile(base + "brdc0020.27n.gz", target));
            assertTrue(EphemerisFileManager.lastDownloadFailTime > 0);
        } finally {
            server.stop(0);
        }
    }
}
