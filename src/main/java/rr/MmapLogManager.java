/*
 * Turns log requests into action objects, queues them in a bounded concurrent queue and asks a
 * LogFlusher to drain that queue after each addition. Whether the flusher exists depends on a
 * switch read from shared preferences once at init. Remote config listeners persist the latest
 * remote value for the next launch. init must be called with a context before logging, and until a
 * flusher exists, queued actions just wait. Helpers also list and delete files in the shared cache
 * directory, and filter write status codes before reporting them.
 */
package rr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.logger2.action.BytesLogAction;
import com.didi.sdk.logging.logger2.action.DetailedLogAction;
import com.didi.sdk.logging.logger2.action.LoggerAction;
import com.didi.sdk.logging.logger2.action.MapLogAction;
import com.didi.sdk.logging.logger2.action.MarkerLogAction;
import com.didi.sdk.logging.logger2.action.TextLogAction;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import zr.DebugLogger;
import zr.LogStatusReporter;
import zr.MmapSwitchConfig;
import zr.ThreadNameFormatter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MmapLogManager {
    public static MmapLogManager instance;
    public LogFlusher flusher;
    /**
     * 未写入的日志队列
     */
    public final ConcurrentLinkedQueue<LoggerAction> logQueue = new ConcurrentLinkedQueue<>();
    /*
     * 队列容量
     */
    public final long maxQueueSize = 1024L;
    /**
     * 日志开关
     */
    public boolean mmapEnabled = true;
    public final String MMAP_SWITCH_KEY = "mmap_switch";
    public SharedPreferences prefs;
    /**
     * Starts true, so persistSwitch writes only once the remote value first differs from true or
     * later changes.
     */
    public boolean lastMmapSwitch = true;
    public Context context;


    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from both constructing one.
     */
    public static MmapLogManager getInstance() {
        if (instance == null) {
            synchronized (MmapLogManager.class) {
                if (instance == null) {
                    instance = new MmapLogManager();
                }
            }
        }
        return instance;
    }

    public final void addAction(LoggerAction action) {
        DebugLogger.info("addWriteAction mCacheLogQueue.size(): " + logQueue.size());
        // Null actions, and any action arriving while 1024 are already queued, are dropped without
        // notice.
        if (action != null && logQueue.size() < maxQueueSize) {
            logQueue.add(action);
            // 立即执行本次任务
            if (flusher != null) {
                flusher.flush();
            }
        }

    }

    public void clearCacheFiles() {
        File dir = getCacheDir();
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (File f : files) {
            // Each entry's delete result is ignored, and File.delete does not remove a non-empty
            // subdirectory.
            f.delete();
        }
    }

    public final void initFlusher() {
        // With mmap disabled, no flusher is created, so actions stay queued until the cap is
        // reached.
        if (flusher == null && mmapEnabled) {
            flusher = new LogFlusher(logQueue);
        }
    }

    public void logText(String msg, String logType, Level level, String outerTag) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        TextLogAction action = new TextLogAction();
        action.setLevel(level);
        action.log = msg;
        action.setTag(logType);
        action.setSubTag(outerTag);
        addAction(action);
    }

    /**
     * Maps each cache entry's path to its length in bytes; returns null, not an empty map, when
     * the directory is missing or cannot be listed.
     */
    public Map<String, Long> getCacheFileSizes() {
        File dir = getCacheDir();
        if (!dir.exists()) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Map<String, Long> map = new HashMap<>();
        for (File f : files
        ) {
            try {
                map.put(dir.getPath() + "/" + f.getName(), f.length());
            } catch (NumberFormatException e) {
                continue;
            }
        }

        return map;
    }

    public File getCacheDir() {
        return CacheDirHelper.getInstance().getDir();
    }

    public boolean isMmapEnabled() {
        return mmapEnabled;
    }

    public MmapLogManager() {
    }

    /**
     * Synchronized because both remote config listeners may call it. It stores the remote switch
     * only when it differs from the last value seen, and initSwitch reads the stored value on the
     * next start.
     */
    public final synchronized void persistSwitch() {
        if (prefs != null) {
            boolean newSwitch = MmapSwitchConfig.isEnabled(MmapSwitchConfig.logging_mmap_write);
            if (lastMmapSwitch != newSwitch) {
                lastMmapSwitch = newSwitch;
                DebugLogger.info("setOnOffChanged Apollo data: " + newSwitch);
                prefs.edit()
                        .putBoolean(MMAP_SWITCH_KEY, newSwitch)
                        .apply();
            }
        }
    }

    public final void initSwitch() {
        prefs = context.getSharedPreferences("logging_switch", Context.MODE_PRIVATE);
        // This session's value comes from the previous run. The write just below resets storage to
        // true, so a disabled switch lasts one launch unless persistSwitch stores false again.
        mmapEnabled = prefs.getBoolean(MMAP_SWITCH_KEY, true);
        // 强制打开
        prefs.edit().putBoolean(MMAP_SWITCH_KEY, true).apply();
        // Reports this session's switch state on the main thread 3000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogStatusReporter.reportMmapSwitch(mmapEnabled ? 1 : 0);
            }
        }, 3000);

        DebugLogger.info("initSwitch is mmap: " + mmapEnabled);
        Apollo.addCacheListener(new OnCacheLoadedListener() {
            @Override
            public void onCacheLoaded() {
                persistSwitch();
            }
        });
        Apollo.addToggleListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                persistSwitch();
            }
        });
    }

    public void logMap(Map<?, ?> map, String logType, Level level, String outerTag) {
        if (map == null || map.isEmpty()) {
            return;
        }

        MapLogAction action = new MapLogAction();
        action.setLevel(level);
        action.map = map;
        action.setTag(logType);
        action.setSubTag(outerTag);
        addAction(action);
    }

    public void logWithArgs(String msg, String logType, Level level, String outerTag, Object[] args) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        DetailedLogAction action = new DetailedLogAction();
        action.setLevel(level);
        action.log = msg;
        // Time, pid, tid and thread name are taken at call time, so they describe the caller
        // rather than the moment of writing.
        action.time = System.currentTimeMillis();
        action.setTag(logType);
        action.setSubTag(outerTag);
        action.pid = android.os.Process.myPid();
        action.tid = android.os.Process.myTid();
        action.tnm = ThreadNameFormatter.format(Thread.currentThread().getName(), 20, 4);
        action.args = args;
        addAction(action);
    }

    public void logBytes(byte[] data, String logType) {
        if (data == null || data.length == 0) {
            return;
        }

        BytesLogAction action = new BytesLogAction();
        action.bytes = data;
        // The logType is stored as the action's buffer name, not as a tag.
        action.buffer = logType;
        addAction(action);
    }

    public static void onLogWriteStatus(String cmd, int code) {
        // 这些错误码不上报
        if (code == -4010 || code
                == -2010 || code == -1010) {
            return;
        }
        LogStatusReporter.reportWriteStatus(code,cmd);
        DebugLogger.info("onListenerLogWriteStatus： cmd: " + cmd + " code: " + code);
    }

    public void init(Context context) {
        this.context = context;
        // Order matters: context must be set before initSwitch reads preferences, and initSwitch
        // must set mmapEnabled before initFlusher checks it.
        initSwitch();
        initFlusher();
    }

    public void addMarkerAction() {
        if (!mmapEnabled || !LoggerConfig.isMarkerEnabled()) {
            return;
        }
        MarkerLogAction action = new MarkerLogAction();
        // Unlike addAction, the marker skips the null and queue-size checks, and it is queued only
        // when both mmap and markers are enabled.
        logQueue.add(action);

        // 立即执行本次任务
        if (flusher != null) {
            flusher.flush();
        }
    }
}
