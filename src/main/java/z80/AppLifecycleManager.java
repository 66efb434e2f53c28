/*
 * Handles app-wide dialog-state notifications, foreground checks, and the exit, kill and logout
 * sequences. It subscribes to the activity tracker on construction and registers with SdkConfig
 * 150 ms later. When the login state changes to logged out, it runs the same teardown as logout().
 * Listeners live in a concurrent set that notifyStateChanged walks.
 */
package z80;

import com.didi.sdk.business.api.DialogCallbacks;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.LoginModule;
import com.didi.sdk.business.api.SdkConfig;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.AudioSourceManager;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.app.third.ava.AvaInitHelper;

import push.PushHelper;
import watermark.WatermarkSdk;
import assistant.AssistantAlarm;
import t00.ImplementsService;
import app.config5.ActivityTracker;
import app.config5.AppRuntime;
import xl.OmegaLogger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

@ImplementsService(DialogCallbacks.class)
public class AppLifecycleManager implements DialogCallbacks,
        LoginModule.LoginStateListener,
        ActivityTracker.LifecycleListener {
    /**
     * A copy-on-write set, so adding the same listener twice keeps one entry. Adds or removes
     * during a notification do not disturb the loop.
     */
    public CopyOnWriteArraySet<DialogResultListener> listeners = new CopyOnWriteArraySet<>();

    public AppLifecycleManager() {
        ActivityTracker.getInstance().addListener(this);

        // SdkConfig registration is deferred by 150 ms on the scheduler instead of happening
        // inside the constructor.
        Schedulers.postDelayed(this::registerAfterDelay, 150);
    }

    private void registerAfterDelay() {
        SdkConfig.getInstance().registerListener(this);
    }

    @Override
    public boolean isForeground() {
        return DriverApplication.getInstance().isRunningInForeground();
    }

    @Override
    public boolean isMainProcess() {
        return DriverApplication.getInstance().isMainProcess();
    }

    @Override
    public void checkForeground() {
        if (!isForeground()) {
            AppUtil.bringToFrontIfBackground();// 如果是在后台的就bring front一下
        }
    }

    @Override
    public void addListener(DialogResultListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(DialogResultListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyStateChanged(int newState) {
        // 1 stays 1, any other state is reported as 2
        int state = (newState == 1) ? 1 : 2;
        // Iterates over a snapshot list, so a listener removed during the loop still receives this
        // call.
        for (DialogResultListener l : new ArrayList<>(this.listeners)) {
            l.onStateChanged(state);
        }
    }

    @Override
    public void exitApp() {
        AudioSourceManager.getInstance().clearAll();
        ToastManager.getInstance().release();
        BaseRawActivity.finishAllActivities();
        PushHelper.getInstance().releasePush();
        logout();
    }

    @Override
    public void killApp() {
        exitApp();
        // Killing the own process ends execution here, so all cleanup must already have happened
        // in exitApp.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void logout() {
        LocationServiceProvider.getInstance().stopLocationService();
        // An exception from any of these three steps skips the rest of the block but is only
        // printed, so the teardown after it still runs.
        try {
            PushHelper.getInstance().stopPush();
            AssistantAlarm.stop();
            UploadServiceController.stopUpload(DriverApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppRuntime.isForeground()) {
            FloatingViewApi.uninit();
        }
        OmegaLogger.getInstance().stop();
        AvaInitHelper.notifyEvent("logout");
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Only a logged-out state triggers teardown, while the watermark is refreshed for both
        // states.
        if (!isLogin) {
            logout();
        }
        WatermarkSdk.refresh();
    }
}
