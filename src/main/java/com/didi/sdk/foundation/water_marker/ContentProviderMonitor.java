/*
 * Reports screenshots taken while the app is in the foreground by watching the external images
 * collection. start() attaches an AppLifecycleListener to the process lifecycle, whose ON_START
 * stamps foregroundTime and registers the observer built in the constructor, while ON_STOP
 * unregisters it. Rows reach checkLatestImage through inspectLatestImage and are filtered by age,
 * taken time, path keywords and a repeat check before notifyListeners passes the path to a
 * snapshot of the listeners.
 */
package com.didi.sdk.foundation.water_marker;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class ContentProviderMonitor implements ScreenshotDetector {

    static final String externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    static final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_TAKEN,
    };

    Context appContext;
    private final ArrayList<ScreenshotListener> listeners = new ArrayList<>();
    private ContentObserver observer;
    /**
     * Seconds since the epoch, the unit checkLatestImage compares against.
     */
    private long foregroundTime; //进入前台的时间
    /**
     * Only an immediate repeat of this path is suppressed, so the same path after a different one
     * is reported again.
     */
    private String lastPath;

    // 静态入口，检查游标中最新的图片
    static void inspectLatestImage(ContentProviderMonitor monitor, Cursor cursor) {
        monitor.checkLatestImage(cursor);
    }

    ContentProviderMonitor(Context context) {
        this.appContext = context;
        // The observer is built once with a main-looper handler and reused by every register and
        // unregister cycle.
        observer = new ScreenshotObserver(this, new Handler(Looper.getMainLooper()));
    }

    @Override
    public void start() {
        // 监听应用进入前后台状态，因为该库只监听App运行状态下的截屏
        ProcessLifecycleOwner.get().getLifecycle().fiftynineywxzn(new AppLifecycleListener());
    }

    @Override
    public void addListener(ScreenshotListener listener) {
        synchronized (listeners) {
            // Duplicates are found by equals, so a listener added twice is notified once.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ScreenshotListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    final void notifyListeners(String screenShotPath, FileDescriptor descriptor) {
        ScreenshotListener[] clone;
        synchronized (listeners) {
            // Copying under the lock and calling outside it lets a listener add or remove
            // listeners during its callback without disturbing this loop.
            clone = listeners.toArray(new ScreenshotListener[0]);
        }
        for (ScreenshotListener screenShotListener : clone) {
            // A non-empty path wins over the descriptor; if the path is empty and the descriptor
            // null, no listener is called.
            if (!TextUtils.isEmpty(screenShotPath)) {
                screenShotListener.onScreenshotTaken(screenShotPath);
            } else if (descriptor != null) {
                screenShotListener.onScreenshotTaken(descriptor);
            }

        }
    }

    /**
     * Performs a check of the latest added image and sends a screenshot taken event
     * if it looks like a screenshot
     */
    private void checkLatestImage(Cursor cursor) {
        long dateAdded;
        long dateTaken;
        // All times are compared in seconds; DATE_ADDED is already in seconds, and DATE_TAKEN is
        // converted below.
        long now = System.currentTimeMillis() / 1000;
        // Reads the row the cursor currently points at, so the caller must have positioned it on a
        // row.
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
        dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

        // If a new entry is added, we need to check to latest item added, not the already existing
        if (Math.abs(now - dateAdded) > 10) {
            cursor.moveToLast();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
        }

        // A taken time of 0 or less falls back to dateAdded.
        if (dateTaken <= 0) {
            dateTaken = dateAdded;
        } else {
            // DATE_TAKEN is in milliseconds; compare in seconds.
            dateTaken /= 1000;
        }

        DetectorLogger.log("date taken: " + dateTaken + " | " + path);

        // Example that passes: now = 1000, dateAdded = 990 (10 <= 50), dateTaken 995000 ms becomes
        // 995, above a foregroundTime of 900, and the path contains screenshot.
        if (!TextUtils.isEmpty(path) && Math.abs(now - dateAdded) <= 50 && dateTaken > foregroundTime && isScreenshotPath(path)) {
            if (TextUtils.equals(lastPath, path)) {
                // 判断当前扫描到的路径是否重复，防止触发多次
                return;
            } else {
                lastPath = path;
            }
            notifyListeners(path, null);
        }
    }

    // 判断是否属于截屏文件路径
    private boolean isScreenshotPath(String path) {
        // Lower-casing lets the Latin keywords match in any case, e.g.
        // /Pictures/Screenshots/a.png.
        return path.toLowerCase().contains("screenshots") || path.toLowerCase().contains("screenshot")
                || path.toLowerCase().contains("截屏");

    }

    private void registerObserver() {
        // With a null context, registering and unregistering do nothing.
        if (appContext != null) {
            // notifyForDescendants is true, so changes to item URIs under the collection also
            // reach the observer.
            appContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    private void unregisterObserver() {
        if (appContext != null) {
            appContext.getContentResolver().unregisterContentObserver(observer);
        }
    }

    public class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            // Images taken before this moment fail the dateTaken test in checkLatestImage.
            foregroundTime = System.currentTimeMillis() / 1000;
            DetectorLogger.log("onMoveToForeground: " + foregroundTime);
            registerObserver();
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            DetectorLogger.log("onMoveToBackground");
            unregisterObserver();
        }
    }

}
