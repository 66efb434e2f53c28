/*
 * Registered through ServiceProvider as an application lifecycle listener. onCreate initializes
 * storage, UI setup, business managers, safety modules, configuration and components in a fixed
 * sequence, and queues an ApplicationReadyTask with LaunchTaskManager instead of running it
 * immediately. In the main process, onTerminate flushes logs, and onProcessExit uploads them only
 * while serving is online. The package-private static helpers give other classes in the package
 * access to the private uploader and status-listener setup. A serving-status listener speaks one
 * background prompt per process.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.config.sdk.api.ConfigManager;
import com.config.sdk.api.ConfigParam;
import com.didi.safety.god.manager.SgFactory;
import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AccountApi;
import com.didi.sdk.business.api.AppStateApi;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.ComponentApi;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.PreloadApi;
import com.didi.sdk.business.api.RuntimeApi;
import com.didi.sdk.business.api.ServingStatusApi;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.upload.LogUploadManager;
import com.didi.sdk.business.broadorder.BroadOrderInitializer;
import com.didi.sdk.foundation.storage.StorageInitializer;
import com.didichuxing.foundation.service.annotation.ServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainManager;
import com.peltelin.driver.gsui.orderflow.common.component.safetycard.SafetyCardInitializer;
import com.peltelin.driver.gsui.setup.GsuiSetup;
import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.core.HostProvider;
import com.peltelin.driver.sdk.launch.LaunchTaskManager;
import com.peltelin.driver.sdk.util.AppUtil;
import com.peltelin.driver.sdk.util.UploadHelper;
import com.dalterio.sdk.safetyguard.api.SafetyGuardMgr;

@ServiceProvider(value = ApplicationLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {

    private static final String HLOG_SUFFIX = ".HLOG";
    private static final String HL_SUFFIX = ".HL";
    private static final String HLC_SUFFIX = ".HLC";
    // 5M
    private static final long SINGLE_FILE_MAX_SIZE = 5 * 1024 * 1024;
    // 550M
    private static final long TOTAL_MAX_SIZE = 550 * 1024 * 1024;

    /**
     * Built with this delegate and handed to UploadHelper in initUploader.
     */
    private UploadHelper.Listener uploadListener = new DelegateUploadListener(this);

    public static boolean enabled = false;

    /**
     * Static, so it is shared by every instance and set once per process; it is cleared the first
     * time the prompt plays.
     */
    private static boolean backgroundTtsPending = true;

    /**
     * Static bridge that lets package classes trigger the private initUploader on a given
     * delegate.
     */
    static void initUploaderOf(DriverApplicationDelegate delegate, Application application) {
        delegate.initUploader(application);
    }

    static void registerStatusListenerOf(DriverApplicationDelegate delegate, Context context) {
        delegate.registerStatusListener(context);
    }

    @Override
    public void onCreate(ApplicationHost host) {
        Application app = host.getApplication();
        StorageInitializer.init(host.getApplication());
        GsuiSetup.init(DriverApplication.getAppContext());
        // 初始化各个业务管理器
        MainManager.getInstance().init(app);
        UserInfoApi.getInstance().init(app);
        LogUploadManager.getInstance().init(app);
        SafetyCardInitializer.init();
        // ApplicationReadyTask receives this delegate and the app, and runs when LaunchTaskManager
        // schedules it, not during onCreate.
        LaunchTaskManager.getInstance().addTask(new ApplicationReadyTask(this, app));
        StatusBroadcaster.register(app);
        initSafetyGuard(app);
        BroadOrderInitializer.init();
        RuntimeApi.getInstance().init(app);
        initSafetyGod(app);
        initConfig();
        ComponentApi.getInstance().init(app);
        PreloadApi.getInstance().start();
    }

    @Override
    public void onTerminate(@NonNull ApplicationHost host) {
        super.onTerminate(host);
        if (host.isMainProcess()) {
            // Only the main process flushes logs; other processes skip this.
            LogUploadManager.getInstance().flush();
        }
    }

    @Override
    public void onProcessExit(@NonNull ApplicationHost host) {
        super.onProcessExit(host);
        if (host.isMainProcess()) {
            if (ServingManager.getInstance().isOnline()) {
                Logger.getInstance().log("DriverApplicationDelegate", "onProcessExit -> start offline upload");
                // Runs only when serving is online at exit; startUpload is called with true.
                LogUploadManager.getInstance().startUpload(true);
            }
        }
    }

    private void initConfig() {
        ConfigParam param = new ConfigParam();
        param.setContext(DriverApplication.getAppContext());
        ConfigManager.getInstance().init(param);
    }

    private void initSafetyGuard(Application application) {
        // The user id is read from AccountApi at this point, so it is whatever value AccountApi
        // holds during onCreate.
        SafetyGuardMgr.init(application, 1, AppUtil.getVersionName(application), AccountApi.getInstance().getUserId());
        SafetyGuardMgr.setHost(HostProvider.getInstance().getHost());
    }

    final void releaseResources() {
        AppUtil.release();
    }

    private void initUploader(Application context) {
        UploadHelper.getInstance().init(context, uploadListener);
    }

    private void registerStatusListener(final Context context) {
        // Each call adds another listener, and each listener captures the given context for string
        // lookup.
        ServingStatusApi.getInstance().addStatusListener(status -> playBackgroundTts(context, status));
    }

    // 仅播报一次
    private static void playBackgroundTts(Context context, int status) {
        // All three conditions must hold: status equals 2, the flag is still set, and the app is
        // in the background.
        if (status == 2
                && backgroundTtsPending
                && AppStateApi.getInstance().isInBackground()) {
            // The flag is cleared before speak is called, so the prompt is not attempted again
            // even if speak throws.
            backgroundTtsPending = false;
            TtsApi.getInstance().speak(context.getResources().getString(R.string.background_tts_for_android_q,
                    "\u661f\u8fb0\u51fa\u884c"), 0);
        }
    }

    private void initSafetyGod(Context context) {
        // Both the init callback and the context callback receive this delegate; the context
        // callback also holds the given context.
        SgFactory.init(context, new SafetyGodInitCallback(this));
        SgFactory.setCallback(new SafetyGodContextCallback(this, context));
    }
}
