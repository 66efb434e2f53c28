/*
 * Keeps a local cache of splash-screen entries from the server and hands back one that is active
 * at the current time. The single instance listens for online-state changes. When an online start
 * arrives, refreshSplashIfDue asks the server at most once per three hours. A non-null response is
 * handled on a background thread: the refresh time is stored, the response is saved as JSON in
 * preferences, the cache directory is compared with the entity image keys, and only the missing
 * images are downloaded. registerCallback reads the saved JSON in the background, decodes the
 * cached image of the first active entity, and posts either that result or a skip to the main
 * thread.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PreferencesFactory;
import com.didi.sdk.business.api.PreferencesApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.ViewScaleUtils;
import com.didichuxing.foundation.util.FileUtils;
import com.didichuxing.foundation.util.IoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.SplashApi;
import com.peltelin.driver.nmodel.NSplashResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.EventTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public final class SplashManager implements OnlineStateBusinessServiceProvider.OnlineStateListener,
        OnlineStateBusinessServiceProvider.Keep {

    /**
     * Each registerCallback run posts at most one of these two calls, always on the main thread,
     * and only if a callback is still set when the posted runnable runs.
     */
    public interface SplashCallback {
        /**
         * 闪屏应显示指定的图片。
         *
         * @param entity 要显示的闪屏实体信息。
         * @param bitmap 已加载的闪屏图片。
         */
        void onSplashReady(@NonNull NSplashResponse.Entity entity, @NonNull Bitmap bitmap);

        /**
         * 没有可显示的闪屏时调用。
         */
        void onSplashSkipped();
    }

    /**
     * Every log call in this class uses this value as its category.
     */
    public static final String LOG_TAG = "SplashManager";

    private final static String PREFS_NAME = "HH_SplashSetting";

    /**
     * Despite the key name, markRefreshed stores the wall-clock time of the last processed
     * response here, in milliseconds.
     */
    private static final String REFRESH_INTERVAL_KEY = "splash_refresh_interval";
    /**
     * Holds the whole response as Gson JSON; saveSplashData removes the key when the response has
     * no entities.
     */
    private static final String SPLASH_DATA_KEY = "splash_data";

    /**
     * 3 × 3600 × 1000 = 10,800,000 ms, which is three hours and fits in an int.
     */
    private static final int REFRESH_INTERVAL_MS = 3 * 3600 * 1000;

    private static final String PIC_DIR_NAME = "Pic";
    /**
     * Fallback location under the internal files directory, used when the app-specific external
     * directory is unavailable.
     */
    private static final String PIC_ROOT_PATH = "/splash/pic/";

    /**
     * An image is first written to its cache name plus this suffix and then renamed, so
     * loadCachedBitmap never reads a half-written file under the real name.
     */
    private static final String TEMP_SUFFIX = ".tmp";
    /**
     * PNG is lossless, so Android ignores this quality value for the format used here.
     */
    private static final int COMPRESS_QUALITY = 100;

    private final PreferencesApi.Preferences prefs;

    /**
     * Assigned once by setupCacheDir in the constructor; cacheFileFor returns null while this is
     * null.
     */
    private File cacheDir;
    /**
     * Milliseconds since the epoch, with 0 meaning never refreshed; it is read back from prefs so
     * the interval carries over app restarts.
     */
    private long lastRefreshTime;

    /**
     * Work runs on background threads, so callbacks are posted through this main-looper handler.
     */
    private final Handler mainHandler;

    /**
     * Both notify paths check this field before posting and again inside the posted runnable, so
     * clearing it between the post and the run drops the result.
     */
    private SplashCallback callback;

    /**
     * The JVM initializes Holder once, on the first getInstance call, which creates the instance
     * lazily.
     */
    private static class Holder {
        static final SplashManager INSTANCE = new SplashManager();
    }

    public static SplashManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Results that are already posted but not yet run are dropped, because the runnables check the
     * callback again.
     */
    public void clearCallback() {
        callback = null;
    }

    /**
     * Only sends the request; the timestamp changes only after a non-null response is processed,
     * so a failed request leaves the refresh due next time.
     */
    public void refreshSplashIfDue() {
        if (isRefreshDue()) {
            requestSplashFromServer();
            logInfo(LOG_TAG, "start refresh splash cache.");
        } else {
            logInfo(LOG_TAG, "skip refresh splash cache.");
        }
    }

    /**
     * prefs must exist before lastRefreshTime is read. cacheDir is set up before the instance
     * registers as a listener, and that listener is what starts the refreshes that use cacheDir.
     */
    private SplashManager() {
        prefs = PreferencesFactory.getInstance().getPreferences(PREFS_NAME);
        lastRefreshTime = prefs.getLong(REFRESH_INTERVAL_KEY, 0);
        mainHandler = new Handler(Looper.getMainLooper());

        setupCacheDir();
        OnlineStateBusinessService.getInstance().addOnlineStateListener(this);
    }

    /**
     * Only starts triggered by setting the driver online lead to a refresh check.
     */
    @Override
    public void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        if (triggeredBySetOnline) {
            refreshSplashIfDue();
        }
    }

    @Override
    public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {}

    /**
     * now is in epoch seconds (ms / 1000), which is the unit passed to isActiveAt. For entities [A
     * with null segments, B with none active, C active, D with null segments]: A is removed, B is
     * passed over, C is returned, and D stays because the loop stops at the first match. The list
     * is pruned in place and saved; an entity with an empty segment list is kept but never
     * matches.
     */
    @Nullable
    private NSplashResponse.Entity findValidEntity(NSplashResponse splashData) {
        long now = System.currentTimeMillis() / 1000;
        ArrayList<NSplashResponse.Entity> entities = splashData.entities;
        if (entities == null) {
            return null;
        }

        NSplashResponse.Entity result = null;
        ListIterator<NSplashResponse.Entity> iterator = entities.listIterator();
        boolean shouldSave = false;
        while (result == null && iterator.hasNext()) {
            NSplashResponse.Entity entity = iterator.next();
            List<NSplashResponse.Entity.TimeSegment> validSegments = entity.timeSegments;
            if (validSegments == null) {
                iterator.remove();
                shouldSave = true;
                continue;
            }

            for (int j = 0; j < validSegments.size(); j++) {
                if (validSegments.get(j).isActiveAt(now)) {
                    result = entity;
                    break;
                }
            }
        }

        // Writes the pruned response back, so removed entities are not checked again on the next
        // load.
        if (shouldSave) {
            saveSplashData(splashData);
        }

        return result;
    }

    /**
     * The steps run in this order: mark the refresh time, save the data, find the entities that
     * have no cached file, then download only those.
     */
    private void processSplashResponse(final NSplashResponse response) {
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                // 记录刷新时间
                markRefreshed();
                // 保存闪屏数据
                saveSplashData(response);
                // 预加载新的图片
                List<NSplashResponse.Entity> entities = clearStaleCache(response);
                preDownloadImages(entities);
            }
        });
    }

    private void onEntityReady(final NSplashResponse.Entity entity, final Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSplashReady(entity, bitmap);
                }
            }
        });
    }

    /**
     * Images are decoded at the system display size and downloaded one after another. Each entity
     * has its own try, so one failure does not stop the rest.
     */
    private void preDownloadImages(List<NSplashResponse.Entity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }

        Context context = DriverApplication.getAppContext();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        StringBuilder tmpPath = new StringBuilder();

        for (int i = 0; i < entities.size(); i++) {
            NSplashResponse.Entity entity = entities.get(i);
            try {
                logInfo(LOG_TAG, "preDownloadSplashImage: " + entity.imageUrl);

                // 使用sdk框架的工具下载图片
                Bitmap bitmap = ImageLoader.loadBitmap(context, entity.imageUrl, dm.widthPixels, dm.heightPixels);
                // A null bitmap is tracked with code 1; saveBitmap then returns false, so nothing
                // is renamed.
                if (bitmap == null) {
                    EventTracker.trackEvent("d_swan_startpage", 1, entity.logData);
                }

                File cacheFile = cacheFileFor(entity.getImageKey());

                // For example, cache file …/Pic/abc gets the temp path …/Pic/abc.tmp. The builder
                // is cleared right after for the next entity.
                String tmpPathString = tmpPath.append(cacheFile.getAbsolutePath()).append(TEMP_SUFFIX).toString();
                File tmpFile = new File(tmpPathString);
                tmpPath.setLength(0);
                // The rename runs only after a successful save. Any leftover .tmp name matches no
                // image key, so a later clearStaleCache treats it as stale.
                if (saveBitmap(bitmap, tmpFile.getAbsolutePath(), Bitmap.CompressFormat.PNG)) {
                    tmpFile.renameTo(cacheFile);
                }
            } catch (Exception e) {
                logError(LOG_TAG, "Failed to preDownloadSplashImage " + entity.imageUrl, e);
            }
        }
    }

    private boolean isRefreshDue() {
        // If the last refresh was at t, a refresh is due once now ≥ t + 10,800,000. If the clock
        // moves back, the difference is negative and no refresh is due.
        return lastRefreshTime == 0 || System.currentTimeMillis() - lastRefreshTime >= REFRESH_INTERVAL_MS;
    }

    /**
     * Messages reach Logger2 only when the app is not debuggable; debuggable builds log nothing
     * here.
     */
    private void logError(String category, String message, Throwable error) {
        if (!DriverApplication.getInstance().isDebuggable()) {
            Logger2.getLogger().log(category, message, error);
        }
    }

    private void requestSplashFromServer() {
        new SplashApi().requestSplash(new NetRequestCallback<NSplashResponse>() {
            @Override
            public void onReceiveResponse(String requestId, NSplashResponse resp) {
                // A null response is only logged, so lastRefreshTime is unchanged and the refresh
                // stays due.
                if (resp == null) {
                    logInfo(LOG_TAG, "Splash pic: update picture exception.");

                    return;
                }

                logInfo(LOG_TAG, "requestSplash resp: " + resp);

                processSplashResponse(resp);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse e) {
                if (e != null) {
                    logInfo(LOG_TAG, "Splash pic: update picture err. msg is " + e.errno
                            + ", msg = " + (TextUtils.isEmpty(e.errmsg) ? "empty" : e.errmsg));

                    String errMsg = e.errmsg;
                    Context context = DriverApplication.getAppContext();
                    // Code 2 is tracked for every error except the local network-error string. For
                    // example, a null errmsg makes equals return false, so it is tracked.
                    if (!context.getString(R.string.hh_main_driver_sdk_local_err_network).equals(errMsg)) {
                        EventTracker.trackEvent("d_swan_startpage", 2, null);
                    }
                }
            }
        });
    }

    /**
     * Called from the background task in processSplashResponse and from findValidEntity on
     * whichever thread runs it.
     */
    private void saveSplashData(NSplashResponse splashData) {
        logInfo(LOG_TAG, "saveSplashData");
        if (splashData.hasEntities()) {
            prefs.putString(SPLASH_DATA_KEY, new Gson().toJson(splashData));
        } else {
            prefs.remove(SPLASH_DATA_KEY);
        }
    }

    private void notifySplashSkipped() {
        if (callback == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSplashSkipped();
                }
            }
        });
    }

    /**
     * Info messages pass through the same debuggable check with a null throwable.
     */
    private void logInfo(String category, String message) {
        logError(category, message, null);
    }

    /**
     * File.deleteOnExit only asks for deletion when the VM exits; nothing is deleted now. Null
     * files, which cacheFileFor can return, are skipped, as are missing files.
     */
    private void deleteFileOnExit(File toDelete) {
        if (toDelete != null && toDelete.exists()) {
            toDelete.deleteOnExit();
        }
    }

    /**
     * Returns null when the key is missing or blank, or when the JSON fails to parse, since Gson's
     * syntax errors extend JsonParseException.
     */
    private NSplashResponse loadSplashData() {
        String json = prefs.getString(SPLASH_DATA_KEY, "");
        if (!TextUtil.isBlankText(json)) {
            try {
                return new Gson().fromJson(json, NSplashResponse.class);
            } catch (JsonParseException e) {
                logError(LOG_TAG, "Failed to loadSplashData.", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Loading may also rewrite prefs, because findValidEntity saves back any pruned entities.
     */
    private NSplashResponse.Entity findValidCachedEntity() {
        NSplashResponse response = loadSplashData();
        return response == null ? null : findValidEntity(response);
    }

    private void clearImageCache(final List<String> cacheFiles) {
        logInfo(LOG_TAG, "start clear splash image cache.");
        for (int i = 0; i < cacheFiles.size(); i++) {
            String cacheFile = cacheFiles.get(i);
            // Entries set to null by clearStaleCache belong to current entities, so they are kept.
            if (cacheFile != null) {
                deleteFileOnExit(cacheFileFor(cacheFile));
            }
        }
    }

    /**
     * With files [a, b, c.tmp] and entity keys [b, d], fileArray becomes [a, null, c.tmp], d is
     * returned for download, and a and c.tmp are handed to cleanup. If two entities share a key,
     * the second finds the slot already set to null, so indexOf returns -1 and it is queued for
     * download.
     */
    @Nullable
    private List<NSplashResponse.Entity> clearStaleCache(NSplashResponse response) {
        logInfo(LOG_TAG, "clearSplashImgCache");

        // 数据响应无效，清空缓存目录
        if (!response.hasEntities()) {
            // No entities means nothing to show, so the directory is passed to
            // FileUtils.deleteFile and null is returned, so nothing is downloaded.
            FileUtils.deleteFile(cacheDir);

            return null;
        }

        // 闪屏缓存目录下文件
        final String[] fileList = cacheDir.list();

        // 目录为空，相当于没缓存，需要预加载
        if (fileList == null || fileList.length == 0) {
            // A null listing (the directory is unreadable or missing) or an empty one means
            // nothing is cached, so every entity needs downloading.
            return response.entities;
        }

        // Arrays.asList is fixed-size but supports set, which is all the marking below needs.
        List<String> fileArray = Arrays.asList(fileList);
        List<NSplashResponse.Entity> needDCEntities = null;
        List<NSplashResponse.Entity> entities = response.entities;
        for (NSplashResponse.Entity entity : entities) {
            int indexOf = fileArray.indexOf(entity.getImageKey());

            if (indexOf != -1) {
                // 缓存目录下已有该文件，无需重新下载，清除列表中对应项
                fileArray.set(indexOf, null);
            } else {
                // 缓存需要的图片需要下载更新
                if (needDCEntities == null) {
                    needDCEntities = new ArrayList<>();
                }
                needDCEntities.add(entity);
            }
        }

        // fileArray 中剩下的非 null 项是不再需要的缓存文件，交给后台清理
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                clearImageCache(fileArray);
            }
        });

        // 返回需要下载图片的实体
        return needDCEntities;
    }

    /**
     * The in-memory and persisted times are updated together so isRefreshDue agrees with them
     * after a restart.
     */
    private void markRefreshed() {
        lastRefreshTime = System.currentTimeMillis();
        prefs.putLong(REFRESH_INTERVAL_KEY, lastRefreshTime);
    }

    /**
     * Replaces any earlier callback. Inside, do/while(false) lets each break fall through to
     * notifySplashSkipped, while the success path returns early. A skip happens when no entity is
     * active, when its key is blank, or when its cached file does not decode; the last case also
     * tracks code 1.
     */
    public void registerCallback(@NonNull SplashCallback callback) {
        this.callback = callback;
        // 在子线程中读取缓存并解码图片
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                do {
                    NSplashResponse.Entity entity = findValidCachedEntity();
                    if (entity == null || TextUtil.isBlankText(entity.getImageKey())) {
                        break;
                    }

                    Bitmap bitmap = loadCachedBitmap(entity.getImageKey());
                    if (bitmap == null) {
                        EventTracker.trackEvent("d_swan_startpage", 1, entity.logData);

                        break;
                    }

                    onEntityReady(entity, bitmap);

                    return;
                } while (false);

                notifySplashSkipped();
            }
        });
    }

    private void setupCacheDir() {
        // 设置储存闪屏图片的目录
        Context context = DriverApplication.getAppContext();
        // getExternalFilesDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        cacheDir = context.getExternalFilesDir(PIC_DIR_NAME);
        if (cacheDir == null) {
            cacheDir = new File(context.getFilesDir(), PIC_ROOT_PATH);
        }

        if (!cacheDir.exists()) {
            // The mkdirs result is only logged; later file operations in cacheDir report their own
            // failures.
            boolean success = cacheDir.mkdirs();
            logInfo(LOG_TAG, "setup splashImgCacheDir " + (success ? "succeed." : "failed."));
        }
    }

    /**
     * Returns false for a null or recycled bitmap, an empty path, or an IOException while opening
     * or writing. The stream is closed in finally on every path.
     */
    private static boolean saveBitmap(Bitmap bm, String path, Bitmap.CompressFormat format) {
        if (bm == null || bm.isRecycled() || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            bm.compress(format, COMPRESS_QUALITY, fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;

        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Decodes at the ViewScaleUtils screen size; any exception, including a null file from
     * cacheFileFor, results in null.
     */
    private Bitmap loadCachedBitmap(@NonNull String cacheFilename) {
        Bitmap bitmap;
        try {
            Context context = DriverApplication.getAppContext();
            File cacheFile = cacheFileFor(cacheFilename);
            bitmap = ImageLoader.loadBitmap(context,
                    cacheFile, ViewScaleUtils.getScreenWidth(), ViewScaleUtils.getScreenHeight());
        } catch (Exception e) {
            logError(LOG_TAG, "Failed to loadFileAsBitmap.", e);
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Resolves the name inside cacheDir, or returns null if no cache directory was set.
     */
    private File cacheFileFor(String cacheFilename) {
        return cacheDir == null ? null : new File(cacheDir.getAbsolutePath(), cacheFilename);
    }
}
