/*
 * Runs the upgrade's ranged DownloadManager against a JDK HttpServer on a free local port that
 * serves byte arrays by hand. The server answers HEAD with a length and answers Range requests
 * with the asked slice. Flags on each path can delay the later ranges or fail every transfer. Each
 * test enqueues DownloadRequests whose Outcome listeners record progress, the finished file or an
 * error code. await then polls while idling the main looper, so callbacks posted to the main
 * thread are delivered. A fake DownloadDao records saved progress in stored, and its get returns
 * null, so no earlier progress is ever offered back.
 */
package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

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
    /**
     * A 1001-byte body with a position-based pattern, so a byte written at the wrong offset breaks
     * the array comparison.
     */
    private final byte[] apk = new byte[1001];
    private HttpServer server;
    /**
     * A different length and pattern, so two downloads that swapped or mixed files cannot pass the
     * comparison.
     */
    private final byte[] otherApk = new byte[777];
    /**
     * Synchronized because the DAO is called from the manager's threads while the test thread
     * reads the list in await.
     */
    private final List<DownloadInfo> stored = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written on a server handler thread and read in a download callback, hence volatile.
     */
    private volatile boolean slowRangeSent;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // The cast wraps, for example index 40 gives 280, stored as 24.
            apk[i] = (byte) (i * 7);
        }
        for (int i = 0; i < otherApk.length; i++) {
            otherApk[i] = (byte) (i * 3 + 1);
        }
        // The shadow StatFs reports 100000 total, free and available blocks for the data
        // directory, so any free-space query the manager makes sees that figure.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // Port 0 lets the system choose a free port, and newRequest reads the real port back from
        // the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/app.apk", apk, false, false);
        // The same bytes, but the range past the middle is held back for half a second.
        serve("/slow.apk", apk, true, false);
        serve("/other.apk", otherApk, false, false);
        // Tells its length, but every transfer of bytes fails.
        serve("/broken.apk", apk, false, true);
        // A cached pool lets range requests be answered at once. Otherwise the slow range's sleep
        // would hold back the other range.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Each handler parses only the form "bytes=start-end". Without a Range header it sends the
     * whole body.
     */
    private void serve(String path, byte[] body, boolean slowTail, boolean brokenTransfer) {
        server.createContext(path, exchange -> {
            int start = 0;
            int end = body.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                // For example, "bytes=500-1000" gives start 500 and end 1000, a 501-byte slice.
                String[] ends = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(ends[0]);
                end = Integer.parseInt(ends[1]);
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // HEAD gets only a Content-Length, and the -1 length below means no body is sent. A
            // broken path therefore still reports its size.
            if (head) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            } else if (brokenTransfer) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            } else if (slowTail && start > 0) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                slowRangeSent = true;
            }
            // 206 for a ranged reply and 200 for a whole one, with the length end - start + 1.
            exchange.sendResponseHeaders(range != null ? 206 : 200, head ? -1 : end - start + 1);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body, start, end - start + 1);
                }
            }
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Inserts are kept in stored and deletes remove the same object. get returns null, so no saved
     * state is fed back.
     */
    private DownloadManager newManager(int threads) {
        return new DownloadManager.Builder()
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
                .setThreadSize(threads)
                .build();
    }

    private DownloadRequest newRequest(String path, String md5, DownloadCallback listener) {
        return new DownloadRequest.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + path)
                .md5(md5)
                .listener(listener)
                .build();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about ten seconds, idling the main looper each
     * time. On timeout it returns quietly, and the assertions that follow then fail.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records what one request's listener hears. */
    private static class Outcome implements DownloadCallback {
        final List<Integer> progress = new ArrayList<>();
        File completed;
        int errorCode;

        @Override
        public void onProgress(int p) {
            progress.add(p);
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

        boolean ended() {
            return completed != null || errorCode != 0;
        }
    }

    private Outcome download(String path) throws Exception {
        DownloadManager manager = newManager(2);
        Outcome outcome = new Outcome();
        // Two worker threads, one request. The manager is released only after the listener has
        // ended.
        manager.enqueue(newRequest(path, "f0e1d2c3b4a5968778695a4b3c2d1e0f", outcome));
        await(outcome::ended);
        manager.release();
        return outcome;
    }

    /** Both paths queued together on one manager, each with its own file name, until each has ended. */
    private Outcome[] downloadTogether(String firstPath, String secondPath) throws Exception {
        DownloadManager manager = newManager(2);
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        // Different md5 strings for the two requests; the assertions then require each file to
        // hold its own server's bytes.
        manager.enqueue(newRequest(firstPath, "a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1a1", first));
        manager.enqueue(newRequest(secondPath, "b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2b2", second));
        await(() -> first.ended() && second.ended());
        manager.release();
        return new Outcome[] {first, second};
    }

    @Test
    public void anUpdateIsFetchedInTwoRangesIntoOneFile() throws Exception {
        Outcome outcome = download("/app.apk");
        assertEquals(0, outcome.errorCode);
        assertArrayEquals(apk, Files.readAllBytes(outcome.completed.toPath()));
    }

    @Test
    public void aFileTheServerDoesNotHaveIsAConnectionFailure() throws Exception {
        // The server has no context for this path, so HttpServer answers 404, and the manager must
        // report that as CONNECTION_FAIL.
        assertEquals(DownloadCallback.CONNECTION_FAIL, download("/missing.apk").errorCode);
    }

    @Test
    public void twoDownloadsQueuedTogetherEachCompleteWithTheirOwnFile() throws Exception {
        Outcome[] both = downloadTogether("/app.apk", "/other.apk");
        Outcome first = both[0];
        Outcome second = both[1];
        assertEquals(0, first.errorCode);
        assertEquals(0, second.errorCode);
        assertArrayEquals(apk, Files.readAllBytes(first.completed.toPath()));
        assertArrayEquals(otherApk, Files.readAllBytes(second.completed.toPath()));
    }

    @Test
    public void aFailedDownloadsErrorReachesItsOwnListener() throws Exception {
        // The failing request is queued first, so an error delivered to the wrong listener would
        // show up on the present one.
        Outcome[] both = downloadTogether("/missing.apk", "/app.apk");
        Outcome missing = both[0];
        Outcome present = both[1];
        assertEquals(DownloadCallback.CONNECTION_FAIL, missing.errorCode);
        assertEquals(0, present.errorCode);
        assertArrayEquals(apk, Files.readAllBytes(present.completed.toPath()));
    }

    @Test
    public void fullProgressIsReportedOnlyOnceEveryRangeHasArrived() throws Exception {
        DownloadManager manager = newManager(2);
        List<Integer> fullBeforeLastRange = new ArrayList<>();
        Outcome outcome = new Outcome() {
            @Override
            public void onProgress(int p) {
                super.onProgress(p);
                // Any 100 heard before the delayed range was sent is collected here. The list must
                // stay empty.
                if (p == 100 && !slowRangeSent) {
                    fullBeforeLastRange.add(p);
                }
            }
        };
        manager.enqueue(newRequest("/slow.apk", "e5e5e5e5e5e5e5e5e5e5e5e5e5e5e5e5", outcome));
        await(outcome::ended);
        manager.release();
        assertArrayEquals(apk, Files.readAllBytes(outcome.completed.toPath()));
        assertEquals(new ArrayList<Integer>(), fullBeforeLastRange);
    }

    @Test
    public void aWorkerThatFinishedARangeStillSavesTheProgressOfItsNextOne() throws Exception {
        // One worker, so the second download's range runs on the thread that finished the first.
        DownloadManager manager = newManager(1);
        Outcome first = new Outcome();
        manager.enqueue(newRequest("/app.apk", "f6f6f6f6f6f6f6f6f6f6f6f6f6f6f6f6", first));
        // The first download must finish cleanly, so the single worker has already completed a
        // range.
        await(first::ended);
        assertEquals(0, first.errorCode);
        Outcome second = new Outcome();
        manager.enqueue(newRequest("/broken.apk", "a7a7a7a7a7a7a7a7a7a7a7a7a7a7a7a7", second));
        // Waits for the error and also for the DAO to have stored something, since saving may come
        // after the error callback.
        await(() -> second.ended() && !stored.isEmpty());
        assertFalse(second.errorCode == 0);
        // Exactly one record is expected, the progress saved for the failed download on the reused
        // worker thread.
        assertEquals(1, stored.size());
        manager.release();
    }
}
