/*
 * Exercises the download pipeline end to end. The manager accepts a task and asks for
 * DownloadService with an "add_task" intent; the test runs that service by hand, and the service's
 * progress broadcasts reach the manager's local receiver, which turns them into listener calls
 * logged in events. The cases are a finished copy from a file URL, a failed one that leaves a
 * stopped task, and a resumed task started once the running one ends.
 */
package com.peltelin.driver.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private DownloadManager manager;

    @After
    public void unregister() {
        // Removing the manager's receiver from the application's LocalBroadcastManager keeps a
        // finished test's listener from hearing later broadcasts.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(manager.progressReceiver);
    }

    private DownloadManager manager() {
        manager = new DownloadManager(app);
        manager.setListener(new DownloadManager.DownloadListener() {
            @Override public void onProgress(String url, long total, long current) { }
            @Override public void onComplete(String url) { events.add("complete"); }
            @Override public void onStop(String url) { events.add("stop"); }
            @Override public void onError(String url, String errorMsg) { events.add("error"); }
            @Override public void onDelete(String url) { events.add("delete"); }
        });
        return manager;
    }

    /** Runs the service with the request that the manager started, until the manager hears back. */
    private void runStartedService() throws InterruptedException {
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("add_task", started.getAction());
        // The start is only recorded, not run, so the service is built from the recorded intent;
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // Polls at most 500 times 10 ms, about 5 s, and idles the main looper each round so
        // broadcasts reach the receiver; the loop stops at the first listener event.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAddedTaskIsDownloadedByTheRegisteredService() throws Exception {
        // resolveService returns null unless the service is declared for the application, so this
        // proves it can be started by intent.
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, DownloadService.class), 0));
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            // The cast keeps the low 8 bits, so the bytes cycle through 256 values; for example,
            // index 300 holds 44.
            content[i] = (byte) i;
        }
        File source = new File(app.getCacheDir(), "source.bin");
        Files.write(source.toPath(), content);
        File target = new File(app.getFilesDir(), "downloads/target.bin");
        String url = source.toURI().toString();
        DownloadManager manager = manager();

        // null means the task was accepted; adding the same url again returns the same-task
        // message instead.
        assertNull(manager.addTask(url, target.getPath()));
        assertEquals(app.getString(R.string.hh_main_same_task_exists), manager.addTask(url, target.getPath()));
        runStartedService();

        assertEquals("[complete]", events.toString());
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // After completion, neither the service's stored path nor the manager's task remains for
        // this url.
        assertNull(DownloadService.getDownloadFilePath(app, url));
        assertNull(manager.findTask(url));
    }

    @Test
    public void aFailedDownloadIsReportedAndItsTaskStops() throws Exception {
        String url = new File(app.getCacheDir(), "missing.bin").toURI().toString();
        DownloadManager manager = manager();

        assertNull(manager.addTask(url, new File(app.getFilesDir(), "missing.bin").getPath()));
        runStartedService();

        assertEquals("[error]", events.toString());
        // A failed task is kept and set to STOP, unlike a finished one, which is removed.
        assertEquals(DownloadService.DownloadState.STOP, manager.findTask(url).mState);
    }

    @Test
    public void aTaskResumedWhileAnotherRunsStartsWhenThatOneEnds() {
        DownloadManager manager = manager();
        String first = "file:///first.bin";
        String second = "file:///second.bin";
        manager.addTask(first, new File(app.getFilesDir(), "first.bin").getPath());
        manager.addTask(second, new File(app.getFilesDir(), "second.bin").getPath());
        manager.stopTask(second);
        manager.startStoppedTask(second);
        // Clearing the recorded starts leaves only a start caused by the broadcast below.
        Shadows.shadowOf(app).clearStartedServices();

        // sendBroadcastSync delivers on this thread at once. The test expects msg_type 2 for the
        // first url to count as that task's end, and the manager then starts the resumed second
        // task.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(DownloadService.ACTION_PROGRESS)
                .putExtra("msg_type", 2).putExtra("down_url", first));

        Intent next = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(second, ((DownloadParam) next.getSerializableExtra("down_param")).getUrl());
    }
}
