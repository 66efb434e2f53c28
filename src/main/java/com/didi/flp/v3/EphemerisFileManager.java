/*
 * Keeps the GNSS ephemeris file on the device current and sends VDR error counters to event
 * tracking. refreshEphemerisIfDue picks between a success interval and a failure interval, then
 * calls downloadNavEphemeris. That method builds a file name through JNI and fetches it on the IO
 * dispatcher, retrying up to index 2. A saved file is applied on the main dispatcher and older
 * "brdc" files are deleted. The two volatile timestamps are shared between the scheduling caller
 * and the IO thread.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.text.TextUtils;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.utils.FlpDebugLogger;
import com.didi.flp.v3.jni.JniUtils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.utils.GzipUtils;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Objects;

import device.DeviceInfo;
import http.Downloader;
import location.VdrErrorTracker;
import toggle.ReportToggle;

public class EphemerisFileManager {

    /**
     * Written both from the IO task and from refreshEphemerisIfDue, so it is volatile. A value of
     * 0 makes the success interval count as already elapsed.
     */
    public static volatile long lastDownloadSuccessTime = 0;
    /**
     * A value of 0 means there is no pending failure, so refreshEphemerisIfDue falls back to the
     * success interval.
     */
    public static volatile long lastDownloadFailTime = 0;

    /**
     * Written only inside the task that setEphemerisFilePath posts to the main dispatcher.
     */
    public static String sLastSuccessEphemerisFilePath = "";

    /**
     * 记录下载成功
     *
     * @param timestamp 时间戳
     */
    public static long recordDownloadSuccessTime(long timestamp) {
        lastDownloadSuccessTime = timestamp;
        return timestamp;
    }

    /**
     * 清理星历文件
     */
    public static void cleanUpEphemerisFiles(final File dir, final String validFileName) {
        deleteStaleEphemerisFiles(dir, validFileName);
    }

    public static void reportVdrErrorCodes(DLocation dLocation, String orderId, int driverState) {
        // Uploads at most once per 900000 ms, which is 15 minutes, measured against the location's
        // own timestamp. For example, a last upload at 1000 and a fix at 500000 returns early.
        if (dLocation.getTime() - VdrErrorTracker.lastOmegaUploadTime < 900000L) {
            return;
        }
        if (VdrErrorTracker.hasErrors()) {
            if (ReportToggle.isReportEnabled()) {
                HashMap<String, Object> omegaParam = new HashMap<>();
                // Indices 0 to 3 of the counter array map to the four named error kinds.
                omegaParam.put("normal", VdrErrorTracker.vdrErrorCodeCountArray[0]);
                omegaParam.put("imu_time_big_jump", VdrErrorTracker.vdrErrorCodeCountArray[1]);
                omegaParam.put("imu_not_fixed", VdrErrorTracker.vdrErrorCodeCountArray[2]);
                omegaParam.put("filter_check_failed", VdrErrorTracker.vdrErrorCodeCountArray[3]);
                omegaParam.put("device_model", DeviceInfo.getDeviceModel());
                omegaParam.put("order_id", orderId);
                omegaParam.put("driver_state", driverState);
                omegaParam.put("is_back_ground", DeviceInfo.isBackground());
                Omega.trackEvent("pub_eskf_error_code_bt", omegaParam);
            }
            //无论此开关是否打开，都进入该分支说明hasErrors
            VdrErrorTracker.lastOmegaUploadTime = dLocation.getTime();
            VdrErrorTracker.reset();
        } else {
            FlpDebugLogger.log("vdrErrorCode omega is invalid:" + dLocation.getTime());
        }
    }


    /**
     * 下载星历文件
     */
    public static boolean downloadEphemerisFile(String urlAddress, File targetFile) throws IOException {
        return downloadToFile(urlAddress, targetFile);
    }

    public static boolean downloadToFile(String urlAddress, File targetFile) throws IOException {
        Downloader.Response response = Downloader.get(urlAddress);
        final int httpOK = 200;
        // A non-200 status marks a failure with the current time, which drives the failure
        // interval. A failed save clears that time instead.
        if (response.httpRespCode == httpOK) {
            if (saveToCache(targetFile, response.body)) {
                return true;
            }
            LogHelper.INSTANCE.log("saveToCache fail=" + targetFile.getAbsolutePath());
            lastDownloadFailTime = 0;
        } else {
            LogHelper.INSTANCE.log("downToFile fail response.httpRespCode=" + response.httpRespCode);
            lastDownloadFailTime = System.currentTimeMillis();
        }
        return false;
    }

    /**
     * 应用 EphemerisFile
     */
    public static void applyEphemerisFile(File ephemerisFile) {
        setEphemerisFilePath(ephemerisFile);
    }

    /**
     * 解压数据流并保存到目标文件
     */
    public static boolean saveToCache(File targetFile, InputStream decompressedStream) {
        // A null target or stream counts as a failed save.
        if (targetFile == null || decompressedStream == null) {
            return false;
        }
        String decompressedFile = GzipUtils.decompressToFile(decompressedStream, targetFile);

        // Success depends only on the decompressor returning a non-null path.
        return decompressedFile != null;
    }

    public static void setEphemerisFilePath(final File ephemerisFile) {
        // The field is set before the JNI call and both run on the main dispatcher, so the stored
        // path always names the file handed to native code.
        VDRThreadDispatcherKt.getMainDispatcher().post(new Runnable() {
            @Override
            public void run() {
                // mark as applied
                sLastSuccessEphemerisFilePath = ephemerisFile.getAbsolutePath();
                // use new ephemeris file
                JniUtils.INSTANCE.setEphFilePath(sLastSuccessEphemerisFilePath);
            }
        });
    }

    /**
     * 删除过期的文件
     */
    public static void deleteStaleEphemerisFiles(final File dir, final String excludeName) {
        // A null listing, such as when dir is not a directory, throws NullPointerException. A
        // failed delete is logged and the loop continues.
        for (File file : Objects.requireNonNull(dir.listFiles())) {
            if (file.getName().startsWith("brdc") && !file.getName().equals(excludeName)) {
                if (!file.delete()) {
                    LogHelper.INSTANCE.log("isDelSuccess=false fileName:" + file.getName());
                }
            }
        }
    }

    /**
     * 按配置的间隔刷新星历数据
     */
    public static void refreshEphemerisIfDue() {
        ApolloProxy.GnssCalculationExperiment cfg = ApolloProxy.getInstance().getGnssExperiment();
        if (!cfg.isOpen) {
            return;
        }
        if (!cfg.isOpenGnss) {
            return;
        }
        // 星历更新有两个频率：成功间隔downLoadSuccessTimeInterval，失败间隔downLoadFailTimeInterval
        long nowTime = System.currentTimeMillis();
        // A pending failure takes priority. For example, with a failure interval of 60000 ms, a
        // failure at time 0 and now = 70000, a retry runs and the failure time becomes 70000.
        if (lastDownloadFailTime > 0 && nowTime - lastDownloadFailTime > cfg.downLoadFailTimeInterval) {
            // 之前有下载失败，按失败间隔尝试下载一次
            downloadNavEphemeris(0, true);

            lastDownloadFailTime = nowTime;
        } else if (nowTime - lastDownloadSuccessTime > cfg.downLoadSuccessTimeInterval) {
            // 已经到了成功间隔，尝试下载一次
            downloadNavEphemeris(0, true);

            // Stamped as soon as the download is posted, not when it succeeds. A later success
            // overwrites this value through recordDownloadSuccessTime.
            lastDownloadSuccessTime = nowTime;
        }
    }

    /**
     * downloadNavEphemeris
     *
     * @param retryCount 已重试次数
     */
    public static void downloadNavEphemeris(int retryCount, boolean setAndClean) {
        // Allows retry counts 0, 1 and 2, so at most three candidate names are tried per refresh.
        if (retryCount > 2) {
            return;
        }
        final long nowTime = System.currentTimeMillis();

        // Each retry reads the clock again and passes its count, so native code can return a
        // different name on each attempt.
        final String downloadName = JniUtils.INSTANCE.getNavName(nowTime, retryCount);

        if (!TextUtils.isEmpty(downloadName)) {
            final String url = "https://ephemeris-cdn.example/static/gnss_data/" + downloadName;

            VDRThreadDispatcherKt.getIoDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = DAppContextCache.INSTANCE.getAppContext();
                        if (context == null) {
                            LogHelper.INSTANCE.log("downToFile fail context == null" + downloadName);
                            return;
                        }
                        File ephemerisDir = context.getFilesDir();
                        // replaceAll treats ".gz" as a regex. The stored name is the download name
                        // with those matches removed.
                        String fileName = downloadName.replaceAll(".gz", "");
                        File ephemerisFile = new File(ephemerisDir, fileName);
                        // 文件已存在，直接应用
                        if (ephemerisFile.exists()) {
                            applyEphemerisFile(ephemerisFile);
                            return;
                        }
                        // 下载星历文件
                        boolean isDownSuc;
                        // setAndClean=true表示：下载失败时继续重试下一个文件
                        isDownSuc = downloadEphemerisFile(url, ephemerisFile);
                        if (!isDownSuc) {
                            if (setAndClean) {
                                // A retry posts a fresh task with its own name. When setAndClean
                                // is false, the attempt ends after logging.
                                downloadNavEphemeris(retryCount + 1, true);
                            }
                        } else {
                            applyEphemerisFile(ephemerisFile);
                            recordDownloadSuccessTime(nowTime);
                            // Keeps only the file just saved among the "brdc" files in the app
                            // files directory.
                            cleanUpEphemerisFiles(ephemerisDir, fileName);
                        }
                        LogHelper.INSTANCE.log("downloadNavEphemerisFile downloadName=" + downloadName + " isDownSuc=" + isDownSuc);
                    } catch (IOException e) {
                        // Only IOException is caught, and it is wrapped with the download name so
                        // the log shows which file failed.
                        LogHelper.INSTANCE.logException(new Throwable(downloadName, e));
                    }
                }
            });
        } else {
            // An empty name from native code skips the download entirely, with no retry and no
            // timestamp change.
            LogHelper.INSTANCE.log("downloadNavEphemerisFile downloadName=" + downloadName);
        }

    }

}
