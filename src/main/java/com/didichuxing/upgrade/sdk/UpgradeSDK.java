/*
 * Runs an in-app upgrade flow through one lazily created instance. A check first makes a cube
 * request that supplies an interval, then an upgrade request; a response that passes
 * isUpdateNeeded is shown through UpgradeDialogManager with dialogListener. Confirming the dialog
 * starts a download whose progress, retries, success and patch failures arrive in upgradeCallback,
 * which updates notifications and the dialog and sends tracking events. Mutable fields (context,
 * ids, extraParams, forceUpdate, retryCount, startTime, downloadEntity) carry state from the check
 * to the dialog and the download callbacks. Preferences keep the last ignore time, the last
 * grey-shown version and the finished download, which a later check reads to report a completed
 * upgrade and delete the old APK.
 */
package com.didichuxing.upgrade.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import upgrade.dialog.IUpgradeDialog;
import upgrade.dialog.UpgradeDialogManager;
import upgrade.dialog.UpgradeDialogView;
import app.download3.ApkFileManager;
import u50.DownloadEntity;
import u50.UpgradeResponse;
import v50.CubeManager;
import v50.PreferenceHelper;
import app.upgrade.notify.UpgradeNotifier;
import upgrade.report.OmegaTracker;
import y50.CubeRequest;
import y50.InitRequest;
import y50.UpgradeRequest;
import z50.FileUtils;
import z50.NetworkUtils;
import z50.ScreenUtils;
import z50.StorageUtils;
import z50.ToastManager;
import z50.UpgradeLogger;

/**
 * 集成方法 步骤 1.调用 setUpgradeCallback() 设置升级回调 2.调用 checkUpdateDelayed() 延迟检查升级
 */
public class UpgradeSDK {

    public static final String TAG = "UpgradeSDK";
    /**
     * Created on the first getInstance call and never replaced, so every caller shares the same
     * state fields below.
     */
    public static UpgradeSDK instance;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; below this free space a check stops with a toast
     * unless the response already carries a verified oldApk.
     */
    public static final int MIN_FREE_SPACE = 100 * 1024 * 1024;// 100M 最小
    /**
     * Delay in milliseconds before onError restarts a failed download on mainHandler.
     */
    public static final long RETRY_DELAY = 3 * 1000;               // 3秒后自动重试。
    /**
     * 30,000 ms, used only by the single-argument checkUpdateDelayed.
     */
    public static final long DEFAULT_DELAY = 30 * 1000;

    /**
     * Set by initUpgrade and handleResponse and cleared by reset; callbacks skip notifications,
     * toasts and preference writes while it is null.
     */
    public Context context;
    public ExecutorService executor;
    /**
     * Bound to the main looper, so the delayed retries and UI work posted from request callbacks
     * run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * taskId, versionId and updateType are copied from the last accepted response in
     * onCheckComplete, attached to tracking events, and saved to preferences in onSuccess.
     */
    public int taskId;
    public int versionId;
    public long startTime;
    public int updateType; //升级类型，2 为灰度升级

    /**
     * Number of download errors since the last time retries gave up; onError resets it to 0 only
     * in that case.
     */
    public int retryCount;
    /**
     * Copied from response.isForce; it keeps the dialog open for progress and stops onIgnore from
     * starting the interval cooldown.
     */
    public boolean forceUpdate;

    /**
     * Holds task_id, version_id and update_type after onCheckComplete and is reused as the
     * attribute map for dialog, retry and success events.
     */
    public Map<String, Object> extraParams = new HashMap<>();
    /**
     * initialized guards initSdkOnce; initializing is true from initUpgrade until the cube or
     * upgrade request ends, and blocks new checks in the meantime.
     */
    public boolean initialized = false;
    public boolean initializing = false;

    /**
     * Saved on confirm so a delayed retry can restart the same download; apkUrl is the host passed
     * to getHostIp in download reports.
     */
    public DownloadEntity downloadEntity;
    public String apkUrl;

    /**
     * 弹层监听
     */
    public UpgradeDialogView.UpgradeDialogListener dialogListener = new UpgradeDialogView.UpgradeDialogListener() {
        @Override
        public void onShow() {
            UpgradeLogger.log(TAG, "dialog show");
            OmegaTracker.getInstance().trackEventWithAttrs("appupdate_alert_sw", extraParams);
            // Stores the current version name so canShowGreyUpgradeDialog suppresses later
            // automatic grey dialogs while this app version stays installed.
            if (updateType == 2) {
                PreferenceHelper.getInstance(context).putString("key_last_version", ScreenUtils.getAppVersionName());
            }
        }

        @Override
        public void onConfirm(UpgradeResponse response) {
            if (response == null) {
                return;
            }
            // Kept in a field rather than a local because onError reuses it to restart the
            // download after RETRY_DELAY.
            downloadEntity = DownloadEntity.fromResponse(response);
            UpgradeLogger.log(TAG, "click confirm : file url = " + downloadEntity.downloadUrl);
            Map<String, Object> paramsUpdate = new HashMap<>();
            paramsUpdate.put("task_id", taskId);
            paramsUpdate.put("version_id", versionId);
            paramsUpdate.put("update_type", updateType);
            paramsUpdate.put("download_type", downloadEntity.isApk ? 1 : 2);
            OmegaTracker.getInstance().trackEventWithAttrs("appupdate_alert_update_ck", paramsUpdate);
            // Saved for the download success and failure reports, which resolve an IP from this
            // URL.
            UpgradeSDK.this.apkUrl = response.apkUrl;
            // A forced update or the progress-bar style keeps the dialog open so onProgress and
            // onSuccess can update it; otherwise it closes and progress shows only in the
            // notification.
            if (!response.isForce) {
                if (!UpgradeConfig.isShowUpgradeDialogBarProgress) {
                    UpgradeDialogManager.getInstance().dismissUpgradeDialog();
                }
            }
            // Tracking and downloadEntity are already recorded at this point; without a context no
            // notification, download or toast starts.
            if (context == null) {
                return;
            }
            UpgradeNotifier.getInstance().showUpdateNotification(context);

            // Passes the current upgradeCallback, so a callback set through setUpgradeCallback
            // receives the download events instead of the default one.
            UpgradeDownloadManager.getInstance().download(context, downloadEntity, upgradeCallback);

            ToastManager.getInstance().showToast(context, context.getString(R.string.click_to_download));
        }

        @Override
        public void onIgnore() {
            UpgradeDialogManager.getInstance().dismissUpgradeDialog();
            UpgradeLogger.log(TAG, "click ignore");
            OmegaTracker.getInstance().trackEventWithAttrs("appupdate_alert_ignore_ck", extraParams);
            // The timestamp is what isIntervalExpired measures against; ignoring a forced update
            // writes nothing, so it does not delay the next automatic check.
            if (!forceUpdate) {
                long time = System.currentTimeMillis();
                UpgradeLogger.log(TAG, "set show dialog time = " + time);
                PreferenceHelper.getInstance(context).putLong("key_update_interval", time);
            }
        }

        @Override
        public void onDismiss() {
            UpgradeLogger.log(TAG, "dialog dismiss");
        }
    };

    /**
     * 默认升级回调，负责埋点上报、通知栏及弹层处理
     *
     * @see #setUpgradeCallback(IUpgradeCallback) 可替换为自定义回调
     */
    public IUpgradeCallback defaultUpgradeCallback;
    /**
     * The chained assignment points both fields at the same object, which lets
     * setUpgradeCallback(null) restore it later.
     */
    public IUpgradeCallback upgradeCallback = defaultUpgradeCallback = new IUpgradeCallback() {

        @Override
        public void onStateChange(int errorCode) {
            // Reached from requestUpdate when the upgrade request fails; it only logs and tracks
            // the error code.
            UpgradeLogger.log(TAG, "onRequestFailed errorCode = " + errorCode);
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            OmegaTracker.getInstance().trackEventWithAttrs("appupdate_request_fail", params);
        }

        @Override
        public void onCheckComplete(boolean manual, UpgradeResponse response) {
            UpgradeLogger.log(TAG, "onRequestSuccess ");
            // Validates again here because on the automatic path requestUpdate does not call
            // isUpdateNeeded before this callback.
            if (isUpdateNeeded(response, manual)) {
                forceUpdate = response.isForce;
                taskId = response.taskId;
                versionId = response.versionId;
                updateType = response.updateType;

                // These entries stay in extraParams and become the attributes of every later
                // dialog, retry and success event.
                extraParams.put("task_id", taskId);
                extraParams.put("version_id", versionId);
                extraParams.put("update_type", updateType);
                OmegaTracker.getInstance().trackEventWithAttrs("appupdate_request_need_update", extraParams);

                //更新提示框
                if (context != null) {
                    UpgradeDialogManager.getInstance().showUpgradeDialog(context, response, dialogListener);
                } else {
                    // With no context to show a dialog in, the dialog manager is reset instead.
                    UpgradeDialogManager.getInstance().resetUpgradeDialog();
                }
            } else {
                UpgradeLogger.log(TAG, "当前已是最新版本，无需升级");
                UpgradeDialogManager.getInstance().resetUpgradeDialog();
            }
        }

        @Override
        public void onDownloadStart() {
            UpgradeLogger.log(TAG, "onDownloadStart ");
            // Reports 0 first so the dialog and notification show an empty bar before the first
            // real progress value arrives.
            onProgress(0);
            // Start of the download; the success and failure reports compute time_long from it.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(int percentage) {
            // The dialog bar is updated only when the dialog was kept open on confirm; the
            // notification is updated whenever a context is set.
            if (forceUpdate || UpgradeConfig.isShowUpgradeDialogBarProgress) {
                UpgradeDialogManager.getInstance().updateDownloadProgress(percentage);
            }
            if (context == null) {
                return;
            }
            UpgradeNotifier.getInstance().showProgressNotification(context, percentage);
        }

        @Override
        public void onError(final int errorCode, final String errorReason) {
            // Error code 4 gives up at once; any other code retries until the count passes
            // RETRY_TIMES. With RETRY_TIMES 3, errors one to three each schedule a retry and the
            // fourth gives up.
            if (++retryCount > UpgradeConfig.RETRY_TIMES || errorCode == 4) {
                UpgradeLogger.log(TAG, "onDownloadFailed errorCode = " + errorCode + "  error reason = " + errorReason);
                if (context != null) {
                    if (errorCode == 4) {
                        ToastManager.getInstance().showToast(context, context.getString(R.string.install_failed_tips));
                    }
                    UpgradeNotifier.getInstance().cancelNotification(context);
                }
                UpgradeDialogManager.getInstance().dismissUpgradeDialog();
                // Resetting gives the next download the full retry budget again.
                retryCount = 0;
                // Runs on its own thread so gathering network type, operator and host IP stays off
                // the calling thread.
                new Thread("UpgradeSDK-report") {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("error_code", errorCode);
                        params.put("version_id", versionId);
                        params.put("task_id", taskId);
                        params.put("update_type", updateType);
                        params.put("error_reason", errorReason);
                        UpgradeConfig.IGetUid iGetUid = UpgradeConfig.iGetUid;
                        if (iGetUid != null) {
                            params.put("uid", iGetUid.getDidiPassengerUid());
                        }
                        // Elapsed milliseconds since onDownloadStart set startTime.
                        params.put("time_long", System.currentTimeMillis() - startTime);
                        if (context != null) {
                            params.put("network", NetworkUtils.getNetworkType());
                            params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                        }
                        params.put("ip", ScreenUtils.getHostIp(apkUrl));
                        OmegaTracker.getInstance().trackEventWithAttrs("appupdate_download_fail", params);
                    }
                }.start();
            } else {
                UpgradeLogger.log(TAG, "onRetry ---  retry times = " + retryCount);
                if (downloadEntity != null) {
                    UpgradeLogger.log(TAG, "start retry . errorCode = " + errorCode + "  error reason = " + errorReason);
                    // Restarts the download with the saved entity after RETRY_DELAY, then tracks
                    // the retry with its reason and count.
                    mainHandler.postDelayed(new Runnable() {//延迟重试
                        @Override
                        public void run() {
                            // Without a context the download is not restarted, yet the retry event
                            // is still tracked.
                            if (context != null) {
                                UpgradeDownloadManager.getInstance().download(context, downloadEntity, upgradeCallback);
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(extraParams);
                            params.put("retry_reason", errorReason);
                            params.put("retry_times", retryCount);
                            UpgradeConfig.IGetUid iGetUid = UpgradeConfig.iGetUid;
                            if (iGetUid != null) {
                                params.put("uid", iGetUid.getDidiPassengerUid());
                            }
                            OmegaTracker.getInstance().trackEventWithAttrs("appupdate_download_retry", params);
                        }
                    }, RETRY_DELAY);
                } else {
                    // Each recursive call increments retryCount again, so with no entity the calls
                    // repeat until the count passes RETRY_TIMES and the give-up branch runs.
                    onError(1, "retry but the entity is null.");
                }
            }
        }

        @Override
        public void onDownloadSuccess() {
            UpgradeLogger.log(TAG, "onDownloadSuccess ");
            // 下载相关埋点上报
            new Thread("UpgradeSDK-report") {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    params.putAll(extraParams);
                    params.put("time_long", System.currentTimeMillis() - startTime);
                    if (context != null) {
                        params.put("network", NetworkUtils.getNetworkType());
                        params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                    }
                    params.put("ip", ScreenUtils.getHostIp(apkUrl));
                    OmegaTracker.getInstance().trackEventWithAttrs("appupdate_download_success", params);
                }
            }.start();
        }

        @Override
        public void onVerifying() {
            UpgradeLogger.log(TAG, "onPatchStart ");
        }

        @Override
        public void onSuccess(File file) {
            // The file must be non-null, because its path is read before any check.
            String fileUrl = file.getAbsolutePath();
            UpgradeLogger.log(TAG, "onPatchSuccess file = " + fileUrl);
            if (context != null) {
                UpgradeNotifier.getInstance().cancelNotification(context);
                //下载成功系统通知栏提示安装
                UpgradeNotifier.getInstance().showDownloadedNotification(context, fileUrl);
            }

            // A dialog still open from confirm shows an install button for the file; otherwise it
            // is dismissed and the notification offers the install.
            if (forceUpdate || UpgradeConfig.isShowUpgradeDialogBarProgress) {
                UpgradeDialogManager.getInstance().showInstallButton(forceUpdate, fileUrl);
            } else {
                UpgradeDialogManager.getInstance().dismissUpgradeDialog();
            }
            //记录相关信息
            if (context != null) {
                // These values are read back by checkPreviousUpgrade on a later check, which
                // compares key_app_version with the running version code to detect a finished
                // upgrade.
                PreferenceHelper helper = PreferenceHelper.getInstance(context);
                helper.putInt("key_task_id", taskId);
                helper.putInt("key_version_id", versionId);
                helper.putInt("key_update_type", updateType);
                helper.putInt("key_app_version", ScreenUtils.getAppVersionCode());
                helper.putString("key_update_apk_old_path", fileUrl);
            }
        }

        @Override
        public void onPatchFailed(int errorCode) {
            UpgradeLogger.log(TAG, "onPatchFailed errorCode = " + errorCode);
            if (context != null) {
                UpgradeNotifier.getInstance().cancelNotification(context);
            }
            UpgradeDialogManager.getInstance().dismissUpgradeDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            String reason;
            // Codes 4, 5, 6, 7 and 9 get fixed reason text for the report; 6 and 7 share one
            // reason, and any other code gets generic text that includes the code.
            switch (errorCode) {
                case 4:

                    reason = "apk 重新命名失败";
                    break;
                case 5:
                    reason = "没有足够的存储空间";
                    break;
                case 6:
                case 7:
                    reason = "md5校验失败！";
                    break;
                case 9:
                    reason = "文件目录创建失败";
                    break;
                default:
                    reason = "onPatchFailed errorCode = " + errorCode;
                    break;
            }
            params.put("error_reason", reason);
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            OmegaTracker.getInstance().trackEventWithAttrs("appupdate_patch_fail", params);
        }
    };

    /**
     * Private so instances come only from getInstance.
     */
    private UpgradeSDK() { }

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static UpgradeSDK getInstance() {
        if (instance == null) {
            instance = new UpgradeSDK();
        }
        return instance;
    }

    /**
     * 初始化SDK，在后台线程执行初始化请求
     */
    public void init(Context context, InitRequest.Callback callback) {
        // Either argument missing aborts with a log message before anything is initialized.
        if (context == null) {
            UpgradeLogger.logError(TAG, "context can not be null, please init context ");
            return;
        }
        if (callback == null) {
            UpgradeLogger.logError(TAG, "callback can not be null, please init callback");
            return;
        }
        ScreenUtils.init(context.getApplicationContext());
        CubeManager.getInstance().init(context);
        // getParams(true) builds the parameter map the same way requestUpdate does for a manual
        // check.
        final InitRequest request = new InitRequest(CubeManager.getInstance().getParams(true), callback);
        // A new single-thread executor per init call runs the request off the caller's thread.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() { // 开启线程
            @Override
            public void run() {
                request.execute();  // 执行网络请求
            }
        });
        // shutdown lets the submitted request finish but accepts no more tasks; reset uses
        // shutdownNow to interrupt it.
        executor.shutdown();
    }

    /**
     * Schedules an automatic, non-manual check after DEFAULT_DELAY; while a check is running the
     * call is dropped rather than queued.
     */
    public void checkUpdateDelayed(final Context context) {
        if (initializing) {
            UpgradeLogger.log(TAG, "initializing --- ");
            return;
        }

        // Done right away, before the delay, so ScreenUtils and ApkFileManager are set up even if
        // the delayed check never runs.
        initSdkOnce(context);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initUpgrade(context, false, false);
            }
        }, DEFAULT_DELAY);
    }

    /**
     * Same as the one-argument form but waits the given number of milliseconds.
     */
    public void checkUpdateDelayed(final Context context, long delay) {
        if (initializing) {
            UpgradeLogger.log(TAG, "initializing --- ");
            return;
        }

        initSdkOnce(context);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initUpgrade(context, false, false);
            }
        }, delay);
    }

    /**
     * The manual flag is passed as initUpgrade's third argument, which in requestUpdate only
     * bypasses the interval check; the request itself still runs as non-manual.
     */
    public void checkUpdateDelayed(final Context context, long delay, final boolean manual) {
        if (initializing) {
            UpgradeLogger.log(TAG, "initializing --- ");
            return;
        }
        initSdkOnce(context);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initUpgrade(context, false, manual);
            }
        }, delay);
    }

    /**
     * Starts a manual check on the next main-loop turn; manual means toasts on every outcome, no
     * interval gate and no grey-dialog suppression.
     */
    public void checkUpdateNow(final Context context, boolean progressDialog) {
        if (UpgradeDownloadManager.getInstance().isDownloading()) {
            ToastManager.getInstance().showToast(context, context.getString(R.string.downloading_tips));
            // A running download ends the attempt with a toast and also clears initializing, so a
            // later call is not blocked.
            initializing = false;
            return;
        }
        if (initializing) {
            return;
        }
        // The loading dialog is closed again by requestUpdate or by the cube failure path.
        if (progressDialog) {
            UpgradeDialogManager.getInstance().showLoadingDialog(context);
        }
        initSdkOnce(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initUpgrade(context, true, false);
            }
        });
    }

    /**
     * True only when the response asks for an update, has an APK or patch URL, has non-empty
     * button, title, description and MD5, and passes the grey check; a null response returns false
     * before the grey check runs.
     */
    public final boolean isUpdateNeeded(UpgradeResponse response, boolean manual) {
        return response != null && response.needUpdate
                && (!TextUtils.isEmpty(response.apkUrl) || !TextUtils.isEmpty(response.patchUrl))
                && !TextUtils.isEmpty(response.updateBtn) && !TextUtils.isEmpty(response.updateTitle)
                && !TextUtils.isEmpty(response.updateDesc) && !TextUtils.isEmpty(response.apkMD5)
                && canShowGreyUpgradeDialog(manual, response);
    }

    /**
     * 灰度升级模式下，同一版本非强制升级只弹一次
     */
    public final boolean canShowGreyUpgradeDialog(boolean manual, UpgradeResponse response) {
        // Manual checks always show; for automatic checks, a non-forced grey update (type 2) whose
        // stored key_last_version equals the current version name returns false. With no context
        // the preference cannot be read, so it returns true.
        if (manual) {
            return true;
        }
        if (response.updateType == 2) {
            Context currentContext = context;
            if (currentContext != null && !response.isForce
                    && PreferenceHelper.getInstance(currentContext).getString("key_last_version", "")
                    .equals(ScreenUtils.getAppVersionName())) {
                UpgradeLogger.log(TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the context, handles leftovers from an earlier upgrade, then requests the cube
     * config, whose interval decides in requestUpdate whether the upgrade request is sent.
     */
    public final void initUpgrade(final Context context, final boolean manual, final boolean colect) {
        this.context = context;
        initSdkOnce(context);
        // Runs before the network requests so a finished upgrade is reported and its APK removed
        // even if the requests fail.
        checkPreviousUpgrade(manual);
        // Set only after the synchronous setup; every request path below clears it when it ends.
        initializing = true;
        CubeRequest.request(context, new CubeRequest.Callback() {
            @Override
            public void onSuccess(int state, int interval) {
                // interval is in seconds and goes to isIntervalExpired; manual becomes
                // requestUpdate's force argument.
                requestUpdate(context, interval, manual, colect);
            }

            @Override
            public void onFailed(int errorCode) {
                UpgradeLogger.log(TAG, "request cube failed. errorCode = " + errorCode);
                // Clears the busy flag and closes the loading dialog so a later check can start.
                initializing = false;
                UpgradeDialogManager.getInstance().resetUpgradeDialog();
                if (manual) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UpgradeDialogManager.getInstance().dismissLoadingDialog();
                            ToastManager.getInstance().showToast(context, context.getString(R.string.no_need_upgrade_tips));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the upgrade request when the check is manual, the cooldown has passed or collect is
     * set; otherwise it clears initializing and resets the dialog without a request.
     */
    public final void requestUpdate(final Context context, int delayInSeconds, final boolean force, boolean collect) {
        //非手动检查更新，且超过设置间隔才检查
        if (force || isIntervalExpired(delayInSeconds) || collect) {
            CubeManager.getInstance().init(context);
            // Parameters are rebuilt for each request, with force passed through as the manual
            // flag.
            Map<String, String> params = CubeManager.getInstance().getParams(force);
            final boolean manual = force;
            UpgradeRequest request = new UpgradeRequest(params, new UpgradeRequest.Callback() {
                @Override
                public void onSuccess(UpgradeResponse response) {
                    // 请求结束
                    initializing = false;
                    UpgradeDialogManager.getInstance().dismissLoadingDialog();
                    //存储空间不足直接提示
                    if (!StorageUtils.hasEnoughSpace(MIN_FREE_SPACE) && (response == null || response.oldApk == null)) {
                        ToastManager.getInstance().showToast(context, context.getString(R.string.space_not_enough));
                        UpgradeDialogManager.getInstance().resetUpgradeDialog();
                        return;
                    }
                    // A manual check that finds nothing gets an explicit toast here; an automatic
                    // one is passed on, and onCheckComplete quietly resets the dialog.
                    if (manual && !isUpdateNeeded(response, manual)) {
                        ToastManager.getInstance().showToast(context, context.getString(R.string.no_need_upgrade_tips));
                        UpgradeDialogManager.getInstance().resetUpgradeDialog();
                        return;
                    }

                    // Goes through upgradeCallback, so a custom callback replaces the dialog flow.
                    upgradeCallback.onCheckComplete(manual, response);
                }

                @Override
                public void onFailed(int errno) {
                    upgradeCallback.onStateChange(errno);
                    initializing = false;
                    UpgradeDialogManager.getInstance().resetUpgradeDialog();
                    // 请求结束
                    UpgradeDialogManager.getInstance().dismissLoadingDialog();
                    //手动检查提示没有新版本
                    if (manual) {
                        ToastManager.getInstance().showToast(context, context.getString(R.string.no_need_upgrade_tips));
                    }
                }
            });
            request.execute();
            // Tracked once the request call has returned.
            OmegaTracker.getInstance().trackEvent("appupdate_request_start");
        } else {
            initializing = false;
            UpgradeDialogManager.getInstance().resetUpgradeDialog();
        }
    }

    /**
     * 判断距上次弹窗是否已超过配置的时间间隔（秒），未配置时默认6小时
     *
     * @param delayInSeconds
     * @return
     */
    public final boolean isIntervalExpired(int delayInSeconds) {
        // Defaults to 21,600 s when zero or negative; for example 3600 gives 3,600,000 ms.
        long interval = (delayInSeconds <= 0 ? 21600 : delayInSeconds) * 1000;
        // The time is written only by onIgnore, so with no stored value lastTime is 0, diff is the
        // whole epoch time, and the first check always passes.
        long lastTime = PreferenceHelper.getInstance(context).getLong("key_update_interval", 0L);
        UpgradeLogger.log(TAG, "last show dialog time = " + lastTime);
        long diff = System.currentTimeMillis() - lastTime;
        // Expired means at least interval milliseconds have passed since the user last ignored a
        // non-forced dialog.
        boolean expired = diff >= interval;
        if (!expired) {
            UpgradeLogger.log(TAG, "not enough interval time. local interval = " + diff + "  server interval = " + interval);
        }
        return expired;
    }

    //检查之前是否有升级任务，并在需要时上报已完成的升级
    public final void checkPreviousUpgrade(boolean current) {
        // Reads the record onSuccess saved. For automatic checks with a stored task and version
        // and a higher running version code (say 100 stored, 101 now) it tracks first start and
        // clears the record.
        PreferenceHelper spHelper = PreferenceHelper.getInstance(context);
        final int taskId = spHelper.getInt("key_task_id", 0);
        final int versionId = spHelper.getInt("key_version_id", 0);
        final int updateType = spHelper.getInt("key_update_type", 0);
        int previousAppVersion = spHelper.getInt("key_app_version", 0);
        int curentAppVersion = ScreenUtils.getAppVersionCode();
        // current is initUpgrade's manual flag, so a manual check never reports or clears the
        // record; a later automatic check does.
        if (!current && taskId != 0 && versionId != 0) {//之前有升级任务
            //版本号变高则表示升级完成，上报并清除记录
            if (previousAppVersion < curentAppVersion) {
                Map<String, Object> params = new HashMap<>();
                params.put("version_id", versionId);
                params.put("task_id", taskId);
                params.put("update_type", updateType);
                OmegaTracker.getInstance().trackEventWithAttrs("appupdate_init_first_start", params);
                spHelper.putInt("key_task_id", 0);
                spHelper.putInt("key_version_id", 0);
                spHelper.putInt("key_update_type", 0);

                // key_app_version is moved to the running version so later comparisons start from
                // it.
                spHelper.putInt("key_app_version", curentAppVersion);
            }
        }
        //版本号变高则表示更新已经成功，需要删除旧的apk
        if (taskId != 0 && versionId != 0) {
            // Uses the locals read before clearing, so the APK is still deleted in the same call
            // that cleared the record, and also on manual checks.
            if (previousAppVersion < curentAppVersion) {
                deleteOldApk(spHelper);
            }
        }
    }

    //删除上一个本地保存的APK文件
    public final void deleteOldApk(PreferenceHelper spHelper) {
        // Any Throwable is swallowed so a failed delete cannot break the check that called this.
        try {
            String path = spHelper.getString("key_update_apk_old_path", "");
            if (path != null && !path.isEmpty()) {
                File file = new File(path);
                FileUtils.delete(file);
                // Cleared only after the delete returns, so a later call with an empty path does
                // nothing.
                spHelper.putString("key_update_apk_old_path", "");
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * 手动升级
     *
     * @link #IUpgradeCallback 若需要进行监听更新状态，需调用setUpgradeCallback(IUpgradeCallback callback)回调。 <br>
     * 即，使用原有升级弹框处理升级相关。
     */
    public void handleResponse(Activity context, UpgradeResponse response, boolean isForce) {
        // Accepts an already fetched response; isForce acts as the manual flag, and the
        // initializing flag is neither checked nor changed.
        initSdkOnce(context);
        if (response != null) {
            // A cached APK whose MD5 matches is attached as oldApk, which lets the free-space
            // check pass even with little storage.
            File oldApk = ApkFileManager.getInstance().getVerifiedApk(response.apkMD5);
            if (oldApk != null) {
                response.oldApk = oldApk;
            }
        }
        this.context = context;
        // Same 104,857,600-byte threshold as MIN_FREE_SPACE.
        if (!StorageUtils.hasEnoughSpace(100 * 1024 * 1024) && (response == null || response.oldApk == null)) {
            ToastManager.getInstance().showToast(this.context, this.context.getString(R.string.space_not_enough));
            return;
        }
        // Only a forced call toasts when no update is needed; otherwise onCheckComplete resets the
        // dialog without a message.
        if (isForce && !isUpdateNeeded(response, isForce)) {
            ToastManager.getInstance().showToast(this.context, this.context.getString(R.string.no_need_upgrade_tips));
            return;
        }
        upgradeCallback.onCheckComplete(isForce, response);
    }

    /**
     * 设置业务线 ID
     */
    public void setBusinessIdGetter(UpgradeConfig.IGetBusinessId getter) {
        UpgradeConfig.iGetBusinessId = getter;
    }

    /**
     * 设置Token获取器
     */
    public void setTokenGetter(UpgradeConfig.IGetDidiToken token) {
        UpgradeConfig.iGetDidiToken = token;
    }

    /**
     * 设置纬度获取器
     */
    public void setLatitudeGetter(UpgradeConfig.IGetLatitude point) {
        UpgradeConfig.iGetLatitude = point;
    }

    /**
     * 设置经度获取器
     */
    public void setLongitudeGetter(UpgradeConfig.IGetLongitude longitude) {
        UpgradeConfig.iGetLongitude = longitude;
    }

    /**
     * 设置语言获取器
     */
    public void setLanguageGetter(UpgradeConfig.IGetLanguage getter) {
        UpgradeConfig.iGetLanguage = getter;
    }

    /**
     * 设置城市 ID 获取器
     */
    public void setCityIdGetter(UpgradeConfig.IGetCityId cityId) {
        UpgradeConfig.iGetCityId = cityId;
    }

    /**
     * 设置通知参数获取器
     */
    public void setNotifyParamsGetter(UpgradeConfig.IGetNotifyParams params) {
        UpgradeConfig.iGetNotifyParams = params;
    }

    /**
     * 设置手机号获取器
     */
    public void setPhoneGetter(UpgradeConfig.IGetPhone phone) {
        UpgradeConfig.iGetPhone = phone;
    }

    /**
     * 设置用户 ID 获取器
     */
    public void setUidGetter(UpgradeConfig.IGetUid uid) {
        UpgradeConfig.iGetUid = uid;
    }

    /**
     * 设置升级回调，传入 null 时使用默认回调
     */
    public void setUpgradeCallback(IUpgradeCallback callback) {
        // Passing null restores the default callback created with the instance.
        upgradeCallback = callback == null ? defaultUpgradeCallback : callback;
    }

    /**
     * 按升级信息直接发起下载
     */
    public void download(Context context, UpgradeResponse response, IUpgradeCallback callback) {
        // Downloads without the dialog flow; progress goes to the given callback, and the retry
        // and state fields of this class are not updated.
        DownloadEntity entity = DownloadEntity.fromResponse(response);
        UpgradeDownloadManager.getInstance().download(context, entity, callback);
    }

    /**
     * 设置请求域名
     */
    public void setHost(String customeUrl) {
        UpgradeConfig.host = customeUrl;
    }

    /**
     * 设置重试次数，取值范围 0 到 5。
     */
    public void setRetryTimes(int retryTimes) {
        // Values outside 0 to 5 are ignored and the previous retry count stays.
        if (retryTimes < 0 || retryTimes > 5) {
            return;
        }
        UpgradeConfig.RETRY_TIMES = retryTimes;
    }

    /**
     * 设置是否显示带进度条样式的升级弹层
     */
    public void setShowUpgradeDialogBarProgress(boolean isShowUpgradeDialogBarProgress) {
        UpgradeConfig.isShowUpgradeDialogBarProgress = isShowUpgradeDialogBarProgress;
    }

    /**
     * 配置弹层宽度
     */
    public void setDialogWidthRate(double widthRate) {
        UpgradeConfig.defaultDialogWidthRate = widthRate;
    }

    /**
     * 设置业务线名称获取器
     */
    public void setBusinessNameGetter(UpgradeConfig.IGetBusinessName iGetBusinessName) {
        UpgradeConfig.iGetBusinessName = iGetBusinessName;
    }

    /**
     * 设置自定义升级弹层
     */
    public void setUpgradeDialog(IUpgradeDialog dialogHelper) {
        UpgradeConfig.iUpgradeDialog = dialogHelper;
    }

    /**
     * 设置渠道号
     */
    public void setChannel(String channel) {
        UpgradeConfig.channel = channel;
    }

    /**
     * 设置自定义参数
     */
    public void setCustomParam(Map<String, String> params) {
        UpgradeConfig.customParam = params;
    }

    public void setLoggable(boolean loggable) {
        UpgradeLogger.setLoggable(loggable);
    }

    /**
     * Only the first call initializes, so later contexts are ignored; that first call needs a
     * non-null context.
     */
    public final void initSdkOnce(Context context) {
        if (!initialized) {
            initialized = true;
            ScreenUtils.init(context.getApplicationContext());
            ApkFileManager.getInstance().init(context);
        }
    }

    /**
     * Clearing context makes later callbacks skip UI work, and clearing initializing lets a new
     * check start; shutdownNow interrupts a running init request and the field is dropped so a
     * later init creates a new executor.
     */
    public void reset() {
        context = null;
        initializing = false;
        forceUpdate = false;
        UpgradeDialogManager.getInstance().dismissLoadingDialog();
        UpgradeDialogManager.getInstance().dismissUpgradeDialog();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
