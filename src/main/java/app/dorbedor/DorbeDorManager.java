/*
 * Decides when to enter or leave power saving and passes each decision to a DorbeDorScene. start
 * registers driverStateCallback with AppStateMonitor, then registers an online-state listener 150
 * ms later. A driver state of STATE_ACCESSIBLE exits power saving at once. Any other state asks to
 * enter after ENTER_DELAY_MS on a main-thread handler, as does going off duty while in the
 * background. Entry, exit and each entry request first clear all pending handler work, so the
 * latest request replaces any earlier one still waiting.
 */
package app.dorbedor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.DialogCallbacks;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;

public class DorbeDorManager {

    public static final String TAG = "DorbeDorManager -> ";
    public static final int STATE_ACCESSIBLE = 1;
    public static final int ENTER_DELAY_MS = 1000;

    /**
     * The scene waits another second before acting, so entry takes about two seconds from
     * requestEnter: 1000 ms here plus 1000 ms in the scene.
     */
    public final DorbeDorScene scene = new DorbeDorScene();
    /**
     * Bound to the main looper, so enterRunnable always runs on the main thread whichever thread
     * calls requestEnter.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable enterRunnable = this::enterPowerSaving;
    public final OnlineStateBusinessServiceProvider.OnlineStateListener onlineStateListener =
            new OnlineStateCallback();
    public final DialogCallbacks.DialogResultListener driverStateCallback =
            new DialogCallbacks.DialogResultListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state == STATE_ACCESSIBLE) {
                            exitPowerSaving();
                        } else {
                            requestEnter();
                        }
                    }
            };

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * creates INSTANCE exactly once.
     */
    public static class InstanceHolder {
        public static final DorbeDorManager INSTANCE = new DorbeDorManager();
    }

    public static DorbeDorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DorbeDorManager() {
    }

    public void start() {
        AppStateMonitor.getInstance().addListener(driverStateCallback);
        // The online-state listener starts 150 ms after the app-state listener, so online events
        // in that gap are not observed here.
        Schedulers.runDelayed(this::addOnlineStateListener, 150L);
    }

    public final void requestEnter() {
        Logger2.l().info("driver is unaccessible, delay time = 1");
        // Clearing before posting restarts the countdown: two requests 500 ms apart enter power
        // saving 1000 ms after the second one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(enterRunnable, ENTER_DELAY_MS);
    }

    public final void enterPowerSaving() {
        Logger2.l().info("触发进入省电策略");
        handler.removeCallbacksAndMessages(null);
        scene.scheduleSave();
    }

    public final void exitPowerSaving() {
        Logger2.l().info("触发退出省电策略");
        // Dropping handler work cancels an entry still in its one-second wait, so an exit within
        // that window stops entry from reaching the scene.
        handler.removeCallbacksAndMessages(null);
        scene.scheduleRecover();
    }

    public final void addOnlineStateListener() {
        OnlineStateBusinessService.getInstance()
                .addOnlineStateListener(onlineStateListener);
    }

    /**
     * Both callbacks act only while the app is in the background; in the foreground, going on or
     * off duty changes nothing here.
     */
    public class OnlineStateCallback implements OnlineStateBusinessServiceProvider.OnlineStateListener, OnlineStateBusinessServiceProvider.Keep {

        @Override
        public void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
            if (!AppStateMonitor.getInstance().isForeground()) {
                Logger2.l().info("后台状态下出车成功，退出省电策略");
                exitPowerSaving();
            }
        }

        @Override
        public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
            if (!AppStateMonitor.getInstance().isForeground()) {
                Logger2.l().info("后台状态下收车成功，进入省电策略");
                requestEnter();
            }
        }
    }

}
