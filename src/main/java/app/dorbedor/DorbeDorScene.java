/*
 * Carries out power-saving decisions by stopping or restarting location and push, always through a
 * delayed main-thread message. scheduleSave and scheduleRecover post a MSG_WHAT message with arg1
 * set to ARG_SAVE or ARG_RECOVER, delayed by DELAY_MS. handleMessage then dispatches on arg1.
 * Saving needs the driver offline, not serving, not navigating and not in high-accuracy
 * dispatching. Recovery starts location only if it is stopped, and always restarts push.
 */
package app.dorbedor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.business.api.DispatchService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.map.navi.NaviStateManager;

import app.push.PushService;
import app.serving.ServingDelegate;

/**
 * 省电场景控制：通过延迟消息停止或恢复定位与推送
 */
public class DorbeDorScene {
    public static final String LOG_TAG = "DorbeDor";
    public static final int MSG_WHAT = 100;
    public static final int ARG_NONE = -1;
    public static final int ARG_RECOVER = 1;
    public static final int ARG_SAVE = 2;
    public static final int DELAY_MS = 1000;

    /**
     * Messages whose arg1 is neither ARG_RECOVER nor ARG_SAVE are ignored.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == ARG_RECOVER) {
                recoverScene();
            } else if (msg.arg1 == ARG_SAVE) {
                enterSavingIfAllowed();
            }
        }
    };

    public final void enterSavingIfAllowed() {
        // If the driver is online or serving, nothing happens and no retry is scheduled.
        if (!OnlineStateBusinessService.getInstance().isOnline()
                && !ServingDelegate.getInstance().isServing()) {
            // 当前正在导航,就不进入 省电策略了
            if (NaviStateManager.getInstance().isNavigating()) {
                return;
            }
            // 司机调度持高GPS的时候，也不进入省电策略
            if (LocationServiceProvider.getInstance().isHighAccuracy() && !OnlineStateBusinessService.getInstance().isOnline() && DispatchService.getInstance().getDispatchInfo().isDispatching()) {
                return;
            }
            Logger2.l().log(LOG_TAG, "进入省电策略");
            stopScene();
        }
    }


    public void scheduleRecover() {
        Logger2.l().log(LOG_TAG, "退出省电策略");

        Message message = Message.obtain();
        message.what = MSG_WHAT;
        message.arg1 = ARG_RECOVER;
        // Queued messages are not removed here, so a save posted earlier runs first and this
        // recover runs after it, ending in the recovered state.
        handler.sendMessageDelayed(message, DELAY_MS);
    }

    public void scheduleSave() {
        Logger2.l().log(LOG_TAG, "saveGPSAndSensor");
        // Removing every MSG_WHAT message leaves only this save: a recover scheduled 500 ms
        // earlier never runs.
        handler.removeMessages(MSG_WHAT);
        Message message = Message.obtain();
        message.what = MSG_WHAT;
        message.arg1 = ARG_SAVE;
        handler.sendMessageDelayed(message, DELAY_MS);
    }


    public final void recoverScene() {
        Logger2.l().log(LOG_TAG, "recoveryScene");
        // Any Throwable ends recovery silently; if starting location throws, startPush is not
        // reached.
        try {
            if (!LocationServiceProvider.getInstance()
                    .isStarted()) {
                Logger2.l().log(LOG_TAG, "start to locate");
                LocationServiceProvider.getInstance().start();
            }
            Logger2.l().log(LOG_TAG, "recoveryScene: startPush");
            PushService.getInstance().startPush();
        } catch (Throwable e) {

        }
    }

    /**
     * Unlike recoverScene, there is no try block, so an exception here propagates out of
     * handleMessage.
     */
    public final void stopScene() {
        Logger2.l().log(LOG_TAG, "stopScene");
        LocationServiceProvider.getInstance().stop();
        PushService.getInstance().stopPush();
    }

}
