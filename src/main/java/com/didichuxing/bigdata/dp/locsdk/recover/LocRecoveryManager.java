/*
 * Decides how to react when one of the dispatcher threads dies with an uncaught exception.
 * handlerUncaughtException posts the work through ThreadDispatcher, then routes by the
 * dispatcher's DidiThread: the work thread goes to handleWorkThread, and three lighter threads go
 * to handleOtherThread. Both handlers look up a per-thread Config from the shared RecoveryApollo
 * and ask canRecoverImmediately before acting. They call recordRecovery after a restart, so the
 * stored history drives later decisions. Every handled outcome is logged and sent as one tracking
 * event by reportRecovery.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher.DidiThread;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher.IThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.recover.RecoveryApollo.Config;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位线程主动恢复
 */
public class LocRecoveryManager {


    /**
     * Holder-class singleton: INSTANCE is built when Holder is first initialized, which the JVM
     * does once, so getInstance returns the same manager to every caller.
     */
    public static class Holder {
        public static final LocRecoveryManager INSTANCE = new LocRecoveryManager();

        private Holder() {
        }

        public static LocRecoveryManager getInstance() {
            return INSTANCE;
        }
    }

    public static LocRecoveryManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Shared by both handlers; it caches one Config per DidiThread, so recovery history carries
     * over from one crash to the next for the life of the manager.
     */
    public final RecoveryApollo apollo = new RecoveryApollo();

    private LocRecoveryManager() {
    }


    /**
     * 线程崩溃或异常时的主动恢复的入口方法
     */
    public void handlerUncaughtException(@NonNull final Thread thread, @NonNull final Throwable e,
                                         @NonNull final IThreadDispatcher dispatcher) {
        // Logged on the crashing thread before posting; the decision itself runs later, inside the
        // posted Runnable.
        logMessage("handlerUncaughtException: " + dispatcher.getDidiThread());
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // DidiThread values not listed here match no case, so their crashes are only
                // logged above and get no recovery and no report.
                switch (dispatcher.getDidiThread()) {
                    case WORK_THREAD:
                        // 主工作线程：重启，超频时降级
                        handleWorkThread(thread, e, dispatcher);
                        break;
                    case NET_THREAD:
                    case FLP_REQUEST_DIDI_NLP_THREAD:
                    case EXTRA_WORK_THREAD:
                        // 其他轻量级线程，设置一定策略后允许重新启动
                        handleOtherThread(thread, e, dispatcher);
                        break;
                }
            }
        });
    }


    /**
     * 处理主工作线程
     *
     * @param t          异常线程
     * @param e          异常堆栈
     * @param dispatcher 工作线程handler
     */
    @MainThread
    public final void handleWorkThread(@NonNull final Thread t, @NonNull Throwable e,
                                  @NonNull IThreadDispatcher dispatcher) {
        String output = "handleWorkThread e:" + e;

        final DidiThread didiThread = dispatcher.getDidiThread();
        final DIDILocationManagerImpl locManager = DIDILocationManagerImpl.getInstance(
                DIDILocationManagerImpl.getAppContext());
        RecoveryStrategy strategy = RecoveryStrategy.NONE;
        Config config = null;

        // With no manager instance nothing is restarted or recorded; config stays null and
        // strategy stays NONE, so the report carries config "null".
        if (locManager == null) {
            output = output + ", but context is null, we do nothing";
        } else {
            config = apollo.getConfig(didiThread);
            if (config.canRecoverImmediately()) {
                // 未超频，直接唤醒线程
                output = output + ", do restart";
                strategy = RecoveryStrategy.RESTART;
            } else { // 超频，为兜底强制降级
                output = output + ", do restart and degradation";
                strategy = RecoveryStrategy.DEGRADE;
            }

            // The thread is restarted in both branches; the strategy only changes what tryRecovery
            // is asked to do, with the delay from getRestartDelayMs (1000 ms unless configured).
            dispatcher.restart(); // 统一重启线程
            // 不论降级成功与否，统一记录线程处理事件，从而触发超频
            locManager.tryRecovery(strategy, "WorkThread-Crash",
                    apollo.getRestartDelayMs()); // 恢复操作
            // Recording after every restart fills the window: with the default limit of 3 in 60000
            // ms, crashes one to four within a minute see 0 to 3 records and get RESTART, and the
            // fifth sees 4 and gets DEGRADE.
            config.recordRecovery();
        }

        // 记录事件
        reportRecovery(didiThread.mKey, e, config, strategy.toString());
        logMessage(output);
    }


    /**
     * 处理其他子线程
     *
     * @param t          异常线程
     * @param e          异常堆栈
     * @param dispatcher 工作线程handler
     */
    @MainThread
    public final void handleOtherThread(@NonNull final Thread t, @NonNull Throwable e,
                                   @NonNull IThreadDispatcher dispatcher) {
        final DidiThread didiThread = dispatcher.getDidiThread();
        final Config strategy = apollo.getConfig(didiThread);
        String output = "handleOtherThread " + didiThread + ", e:" + e;
        RecoveryStrategy recoveryStrategy = RecoveryStrategy.NONE;

        // These threads are restarted only while under the limit; over it the thread is stopped
        // and no record is added, so once old records age past maxRetryDurationMs a later crash
        // can restart it again.
        if (strategy.canRecoverImmediately()) {
            // 未超频，允许重启
            output += ", restart";
            dispatcher.restart();
            strategy.recordRecovery();
            recoveryStrategy = RecoveryStrategy.RESTART;
        } else {
            // 超频，放弃重启
            dispatcher.stop();
            output += ", give up";
            recoveryStrategy = RecoveryStrategy.GIVE_UP;
        }


        // 事件记录
        reportRecovery(didiThread.mKey, e, strategy, recoveryStrategy.toString());
        logMessage(output);
    }


    public final void logMessage(String msg) {
        msg = "LocRecoveryManager " + msg;
        LogHelper.debug(msg);
        Utils.logToLcyOnly(msg);
    }

    /**
     * 事件记录
     */
    public final void reportRecovery(String threadName, @NonNull Throwable e, @Nullable Config config,
                                String strategy) {
        // The map is raw, so values of mixed type go in: strings for most keys and a Boolean under
        // "allow".
        final Map attrs = new HashMap<>();
        attrs.put("time", String.valueOf(System.currentTimeMillis()));
        attrs.put("t_name", threadName);
        // Throwable.getMessage can return null, in which case "e_msg" maps to null.
        attrs.put("e_msg", e.getMessage());
        if (config != null) {
            attrs.put("config", config.toString());
            attrs.put("allow", config.getAllowRecovery());
        } else {
            attrs.put("config", "null");
        }

        // 只上传堆栈的前5条
        String traces = "";
        try {
            StackTraceElement[] elements = e.getStackTrace();
            // Keeps at most five frames, each followed by a comma, so three frames give
            // "f1,f2,f3,"; an empty trace leaves the string empty.
            for (int i = 0; i < elements.length && i < 5; i++) {
                traces += elements[i] + ",";
            }
        } catch (Exception e1) {
            traces += e1.getMessage();
        }
        attrs.put("stacktrace", traces);


        attrs.put("strategy", strategy);
        Omega.trackEvent("pub_map_locsdk_recovery_result_bt", attrs);
        logMessage("pub_map_locsdk_recovery_result_bt attrs:" + attrs);
    }


    /**
     * 恢复策略
     */
    public enum RecoveryStrategy {
        /**
         * NONE is reported only when the work-thread path finds no manager; DEGRADE comes only
         * from handleWorkThread and GIVE_UP only from handleOtherThread, and each name is sent as
         * the "strategy" attribute.
         */
        NONE,
        RESTART,
        DEGRADE,
        GIVE_UP
    }
}
