/*
 * Downloads a zipped traffic-light resource package over HTTP, unpacks it, copies it into one
 * resource directory under the app's files directory, and records success in SharedPreferences.
 * requestDownload stores the URL and runs the work on a background task; downloadRes turns an id
 * into a key such as 7_res and hands it to downloadByKey, which returns early when that key is
 * already flagged. init must run first: without a context or prefs, downloads return false, paths
 * come back empty and cache checks report false. A concurrent set of in-flight ids lets the task
 * skip an id that is already being downloaded.
 */
package app.trafficlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.FileOps;
import com.didi.hawaii.utils.FileWriteUtil;
import com.didi.hawaii.utils.ZipUtil;

import g2.BackgroundTasks;

import java.io.File;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TrafficResProvider {

    public static final String TAG = "TrafficLightResManager";

    public static final String ZIP_SUFFIX = ".zip";

    public static final String DEFAULT_ZIP_DIR = "/hwcf/trafficlight_zip/";
    public static final String UNZIP_V2_DIR = "/hwcf/trafficlight_unzip2/";
    public static final String V2_PREFS_NAME = "didi-map-trafficlightV2";
    public static final String newResDir = "/hwcf/trafficlight_new_res/";
    public static final String RES_PATH_KEY = "res_path";

    /**
     * These are the first-version defaults; the constructor swaps in the V2 prefs name, unzip
     * folder and resource folder when isV2 is true, while zipDir stays the same in both.
     */
    public String prefsName= "didi-map-trafficlight";
    public String unzipDir = "/hwcf/trafficlight_unzip/";
    public String resDir = "/hwcf/trafficlight_res/";
    public String zipDir = DEFAULT_ZIP_DIR;
    public final String resType = "res";

    public Context context;
    public SharedPreferences prefs;
    public String url;
    public ResValue resValue;
    public boolean isV2 = false;
    public TrafficResProvider(boolean isV2){
        this.isV2 = isV2;
        if (isV2){
            prefsName = V2_PREFS_NAME;
            unzipDir = UNZIP_V2_DIR;
            resDir = newResDir;
            zipDir = DEFAULT_ZIP_DIR;
        }
    }

    /**
     * A Set kept as the keys of a ConcurrentHashMap, so it can be used from several threads; add
     * is true only when the element was absent, null elements are rejected by the map, and
     * contains falls back to AbstractCollection's scan over the key iterator.
     */
    public static class ConcurrentSet<T> extends AbstractSet<T> {
        public final ConcurrentMap<T, Boolean> map = new ConcurrentHashMap<>();

        @Override
        public boolean add(T e) {
            return map.put(e, Boolean.TRUE) == null;
        }

        @Override
        public Iterator<T> iterator() {
            return map.keySet().iterator();
        }

        @Override
        public boolean remove(Object o) {
            return map.remove(o) != null;
        }

        @Override
        public int size() {
            return map.size();
        }
    }
    public final ConcurrentSet<Long> downloadingIds = new ConcurrentSet<>();
    @SuppressLint("StaticFieldLeak")
    public static TrafficResProvider instance;
    /**
     * getInstance and getV2Instance share one field, so whichever runs first decides the version
     * configuration, and later calls of either return that same object.
     */
    public static TrafficResProvider getInstance() {
        if (instance == null) {
            instance = new TrafficResProvider(false);
        }
        return instance;
    }
    public static TrafficResProvider getV2Instance() {
        if (instance == null) {
            instance = new TrafficResProvider(true);
        }
        return instance;
    }

    /**
     * The prefs file opened here depends on the version chosen in the constructor, so flags
     * written by one version are not seen by the other.
     */
    public void init(Context context, ResValue resValue) {
        this.context = context;
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.resValue = resValue;
    }

    public boolean isResCached(final long id) {
        return isCached(buildResKey(id, resType));
    }

    /**
     * Runs on the calling thread and reads the url field, so the caller must set it first as
     * requestDownload does. Returns true when the key is already flagged or the package was
     * fetched, written, unzipped and copied; a missing response or body, a zero write length, a
     * failed directory creation, a failed unzip or any exception gives false.
     */
    public final boolean downloadByKey(String key) {
        if (context == null) {
            HWLog.info(TAG, "traffic res context empty");
            return false;
        }

        if (isCached(key)) {
            HWLog.info(TAG, key + " has cached return");
            return true;
        }
        String tmpUrl = this.url;
        String zipPath = context.getFilesDir().getAbsolutePath() + zipDir;
        String unzipPath = getUnzipPath(key);
        File zipPathFile = new File(zipPath);
        try {
            NetUtil.NetResponse result = null;
            result = NetUtil.doGet(tmpUrl);
            if (result == null) {
                return false;
            }

            byte[] bytes = result.bytResponse;
            if (bytes == null) {
                return false;
            }
            // Clears the whole zip directory and this key's unzip directory before writing, so
            // files left by an earlier attempt do not mix into the new package.
            FileOps.delete(zipPathFile);
            FileOps.delete(new File(unzipPath));

            // 当压缩包路径不存在，且创建不成功则直接return
            if (!zipPathFile.exists() && !zipPathFile.mkdirs()) {
                return false;
            }

            // For id 7 the key is 7_res, so the archive lands at filesDir plus
            // /hwcf/trafficlight_zip/7_res.zip.
            String fullZipFileName = zipPath + key + ZIP_SUFFIX;
            zipPathFile = new File(zipPath);
            // 当压缩包路径不存在，且创建不成功则直接return
            if (!zipPathFile.exists() && !zipPathFile.mkdir()) {
                return false;
            }


            int length = FileWriteUtil.writeBytes(bytes, fullZipFileName, false);
            HWLog.info(TAG, "download " + fullZipFileName + ", length=" + length);
            if (length != 0) {
                boolean unzipSuc = ZipUtil.unzip(fullZipFileName, unzipPath);
                if (unzipSuc) {
                    String resNativePath = getResDir();
                    File file = new File(resNativePath);

                    // The resource directory is shared by every key, so wiping it here means only
                    // the newest package remains there.
                    FileOps.delete(file);
                    // 当资源路径不存在，且创建不成功则直接return
                    if (!file.exists() && !file.mkdirs()) {
                        return false;
                    }
                    File unzipFile = new File(unzipPath);
                    HWLog.info(TAG, "copy file to res native path:" + resNativePath);
                    FileOps.copyDir(unzipPath, resNativePath, resNativePath);

                    // Temporary folders are removed after the copy, and the key is flagged only at
                    // this point, so any earlier failure leaves it unflagged and a later call
                    // retries.
                    FileOps.delete(unzipFile);
                    FileOps.delete(zipPathFile);
                    markDownloaded(key,resNativePath);
                    HWLog.info(TAG, "unzip res suc");
                }
                return unzipSuc;
            }
        } catch (Exception e) {
            HWLog.info(TAG, "download error = " + e);
        }
        return false;
    }

    /**
     * Joins id and type with an underscore, for example 7 and res give 7_res; the same key names
     * the prefs flag, the zip file and the unzip folder.
     */
    public final String buildResKey(long id, String type) {
        return id + "_" + type;
    }

    public final boolean isCached(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    public final boolean downloadRes(final long id) {
        return downloadByKey(buildResKey(id, resType));
    }

    /**
     * Writes the per-key flag plus a single res_path entry that each successful key overwrites;
     * apply saves in the background without reporting errors.
     */
    public final void markDownloaded(String key,String resPath) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, true);
        edit.putString(RES_PATH_KEY,resPath);
        edit.apply();
    }

    /**
     * Gives the per-key unzip folder with a trailing separator, such as filesDir plus
     * /hwcf/trafficlight_unzip/7_res/ in the first version, or an empty string before init.
     */
    public final String getUnzipPath(String key) {
        if (context == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath() +unzipDir + key  + File.separator;
    }

    public final String getResDir(){
        if (context == null) {
            return "";
        }
        return context.getFilesDir().getAbsolutePath() +resDir;
    }

    /**
     * When resValue's version is flagged, the current resource directory is returned; otherwise,
     * or when no resValue was given, the last path saved by markDownloaded is used, and an empty
     * string when prefs is missing or nothing was saved.
     */
    public String getResPath(){
        if (resValue == null) {
            if (prefs == null){
                return "";
            }
            return prefs.getString(RES_PATH_KEY,"");
        }
        boolean cached = isCached(buildResKey(resValue.mVersion, resType));
        if (cached) {
            return getResDir();
        }else if (prefs == null){
            return "";
        }
        return prefs.getString(RES_PATH_KEY,"");
    }

    public void requestDownload(final long id, final String url) {
        this.url = url;
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                // An id found in the set is skipped; it is removed after each attempt whatever the
                // result, so a failed download can be requested again.
                if (downloadingIds.contains(id)) {
                    HWLog.info(TAG, "id=" + id + " is downloading");
                    return;
                }
                downloadingIds.add(id);
                boolean success;
                // Holds the instance so the URL set here is the one this download reads.
                synchronized (TrafficResProvider.this) {
                    TrafficResProvider.this.url = url;
                    success = downloadRes(id);
                }
                downloadingIds.remove(id);
                HWLog.info(TAG, "id=" + id + "_" + resType + " has downloaded in TrafficLightManager:" + success);
            }
        });
    }
}
