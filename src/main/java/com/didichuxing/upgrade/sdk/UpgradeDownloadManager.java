/*
 * Downloads an upgrade package, checks it by MD5, and reports each stage to an IUpgradeCallback.
 * download() stores the context and callback in shared fields, creates a downloader and enqueues a
 * request. Every downloader event, and every verification step, is turned into a Message for a
 * main-looper Handler. The Handler updates the downloading flag and forwards the event to the
 * callback on the main thread. Because the singleton keeps a single callback and context, calling
 * download() a second time replaces the ones from the first call.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import download.DefaultDownloaderProvider;
import download.Downloader;

import app.download3.DownloadCallback;
import app.download3.DownloadRequest;
import transfer.FileProvider;

import utils.FileUtils;
import utils.Logger;
import utils.StorageUtils;

import model.UpgradeInfo;

/**
 * 升级下载管理类
 */
public class UpgradeDownloadManager {
    public static final String TAG = "UpgradeSDK_DownLoad";
    //单例
    public static UpgradeDownloadManager instance;

    public IUpgradeCallback callback;
    /**
     * Set to true by start and progress messages and to false by finish or download-error
     * messages. Verification messages leave it unchanged. The Handler writes it, so it reflects
     * only the messages delivered so far.
     */
    public boolean downloading = false;
    public Downloader downloader;
    public Context context;

    public boolean isDownloading() {
        return downloading;
    }

    public static final int MSG_START = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_DOWNLOAD_FINISH = 3;
    public static final int MSG_DOWNLOAD_ERROR = 4;
    public static final int MSG_VERIFYING = 5;
    public static final int MSG_VERIFY_ERROR = 6;
    public static final int MSG_SUCCESS = 7;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START: {
                    downloading = true;
                    if (callback != null) {
                        callback.onStart();
                    }
                }
                break;
                case MSG_PROGRESS: {
                    downloading = true;
                    if (callback != null) {
                        callback.onProgress(msg.arg1);
                    }
                }
                break;
                case MSG_DOWNLOAD_FINISH: {
                    downloading = false;
                    if (callback != null) {
                        callback.onDownloadFinish();
                    }
                }
                break;
                case MSG_DOWNLOAD_ERROR: {
                    downloading = false;
                    if (callback != null) {
                        callback.onError(msg.arg1, (String) msg.obj);
                    }
                }
                break;
                case MSG_VERIFYING:
                    if (callback != null) {
                        callback.onVerifying();
                    }
                    break;
                case MSG_VERIFY_ERROR:
                    if (callback != null) {
                        callback.onVerifyError(msg.arg1);
                    }
                    break;
                // Only the success case also starts installation of the file's absolute path,
                // right after notifying the callback. With no callback registered, the file is
                // neither reported nor installed.
                case MSG_SUCCESS:
                    if (callback != null) {
                        File file = (File) msg.obj;
                        callback.onSuccess(file);
                        FileUtils.installApk(context, file.getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private UpgradeDownloadManager() {

    }

    public static UpgradeDownloadManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeDownloadManager.class) {
                if (instance == null) {
                    instance = new UpgradeDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Releases the downloader from the latest download() call, and does nothing if download() was
     * never called.
     */
    public void release() {
        if (downloader != null) {
            downloader.release();
        }
    }

    public void download(final Context context, final UpgradeInfo entity, final IUpgradeCallback callback) {
        this.context = context;
        this.callback = callback;
        this.downloader = new DefaultDownloaderProvider(context).create();
        // Progress is kept in a one-element array so the anonymous callback can update it. Only
        // strictly rising values are posted: 10, 10, 8, 15 produces messages for 10 and 15.
        final int[] lastProgress = {0};
        DownloadRequest request = new DownloadRequest.Builder()
                .listener(new DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        if (progress <= lastProgress[0]) {
                            return;
                        }
                        lastProgress[0] = progress;
                        sendMessage(MSG_PROGRESS, progress, null);
                    }

                    @Override
                    public void onComplete(File file) {
                        // The finish message is posted before verification, so onDownloadFinish is
                        // queued ahead of onVerifying. Verification then runs on the thread that
                        // called onComplete, not on the main thread.
                        dispatchEmptyMessage(MSG_DOWNLOAD_FINISH);
                        downloader.release();
                        verifyDownloadedFile(entity, file);
                    }

                    @Override
                    public void onError(Throwable error, int code) {
                        // A null error still produces a message, using an empty text in place of a
                        // NullPointerException.
                        String msg = error != null ? error.getMessage() : "";
                        sendMessage(MSG_DOWNLOAD_ERROR, code, msg);
                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .progressInterval(100)
                .url(entity.downloadUrl)
                .md5(entity.apkMD5)
                .build();
        // START is posted before enqueue, so it is queued ahead of any progress message from the
        // downloader.
        dispatchEmptyMessage(MSG_START);
        downloader.enqueue(request);
    }

    /**
     * A full apk is checked directly against apkMD5. A patch must first match patchMD5, then needs
     * free space for apkSize, then the upgrade.apk target is prepared, checked against apkMD5 and
     * renamed into the provider's apk file. Each failing step posts MSG_VERIFY_ERROR with its own
     * arg1 code and returns.
     */
    public final void verifyDownloadedFile(final UpgradeInfo entity, final File file) {
        dispatchEmptyMessage(MSG_VERIFYING);
        if (entity.isApk) {
            // 对apk md5校验
            if (FileUtils.checkMd5(entity.apkMD5, file)) {
                sendMessage(MSG_SUCCESS, 0, file);
            } else {
                sendMessage(MSG_VERIFY_ERROR, 7, null);
            }
        } else {
            // 对patch 进行校验
            if (!FileUtils.checkMd5(entity.patchMD5, file)) {
                Logger.log(TAG, "patch md5 = ");
                sendMessage(MSG_VERIFY_ERROR, 6, null);
                return;
            }

            // The downloaded patch is deleted after a space failure but kept after a patch MD5
            // failure.
            if (!StorageUtils.hasSpaceFor(entity.apkSize)) {
                sendMessage(MSG_VERIFY_ERROR, 5, null);
                FileUtils.delete(file);
                Logger.log(TAG, "文件空间不足");
                return;
            }

            FileProvider fileProvider = FileProvider.getInstance();
            //创建新的apk文件
            File newApkFile = FileUtils.createFile(context, "upgrade.apk");
            if (newApkFile == null) {
                Logger.log(TAG, "文件创建失败");
                sendMessage(MSG_VERIFY_ERROR, 9, null);
                return;
            }
            FileUtils.delete(newApkFile);

            if (!FileUtils.checkMd5(entity.apkMD5, newApkFile)) {
                Logger.log(TAG, "apk 文件md5 校验失败");
                sendMessage(MSG_VERIFY_ERROR, 7, null);
                FileUtils.delete(file);
                return;
            }

            // If the provider returns null, the target falls back to newApkFile itself, and
            // whichever file results is what success hands to the callback and installer.
            File currentFile = fileProvider.getOrCreateApkFile("");
            if (currentFile == null) {
                currentFile = newApkFile;
            }
            boolean isRenameSuccess = newApkFile.renameTo(currentFile);
            if (!isRenameSuccess) {
                Logger.log(TAG, "apk 重新命名失败");
                sendMessage(MSG_VERIFY_ERROR, 4, null);
            } else {
                sendMessage(MSG_SUCCESS, 0, currentFile);
            }
        }
    }

    /**
     * 发送一个空消息
     */
    public final void dispatchEmptyMessage(int what) {
        // Both helpers only post to the main-looper Handler, so they can be called from the
        // downloader's thread and are handled in posting order.
        handler.sendEmptyMessage(what);
    }

    public final void sendMessage(int what, int arg1, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
