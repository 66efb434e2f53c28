package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.download2.DownloadDao;
import app.download2.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The upgrade's ranged download (top-a's DefaultDownloaderProvider builds it), against a local server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final byte[] apk = new byte[1001];
    private HttpServer server;
    private final List<DownloadInfo> stored = new ArrayList<>();
    private File completed;
    private int errorCode;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            int start = 0;
            int end = apk.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                String[] ends = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(ends[0]);
                end = Integer.parseInt(ends[1]);
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (head) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, head ? -1 : end - start + 1);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(apk, start, end - start + 1);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void download(String path) throws Exception {
        DownloadManager manager = new DownloadManager.Builder()
                .context(RuntimeEnvironment.getApplication())
                .storage(new DownloadDao() {
                    @Override
                    public void insert(DownloadInfo info) {
                        stored.add(info);
                    }

                    @Override
                    public void delete(DownloadInfo info) {
                        stored.remove(info);
                    }

                    @Override
                    public List<DownloadInfo> get(String url) {
                        return null;
                    }
                })
                .setThreadSize(2)
                .build();
        DownloadRequest request = new DownloadRequest.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + path)
                .md5("f0e1d2c3b4a5968778695a4b3c2d1e0f")
                .listener(new DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        errorCode = code;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(File file) {
                        completed = file;
                    }
                })
                .build();
        manager.enqueue(request);
        for (int i = 0; i < 200 && completed == null && errorCode == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manager.release();
    }

    @Test
    public void anUpdateIsFetchedInTwoRangesIntoOneFile() throws Exception {
        download("/app.apk");
        assertEquals(0, errorCode);
        assertArrayEquals(apk, Files.readAllBytes(completed.toPath()));
    }

    @Test
    public void aFileTheServerDoesNotHaveIsAConnectionFailure() throws Exception {
        download("/missing.apk");
        assertEquals(DownloadCallback.CONNECTION_FAIL, errorCode);
    }
}
