/*
 * Holds the recovery limits for each dispatcher thread and tracks when each was restarted.
 * getConfig builds a Config for a DidiThread on first request and caches it. It uses the string
 * from the ApolloProxy recovery toggle when fiftynineiwnxg() is true, otherwise the defaults
 * (enabled, 3 restarts per 60000 ms). Config.canRecoverImmediately drops timestamps older than the
 * window and compares what remains to the limit, while recordRecovery appends a new timestamp, so
 * callers check first and record after. getRestartDelayMs reads and caches a single restart delay
 * the same way.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher.DidiThread;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 线程恢复的降级开关
 */
class RecoveryApollo {

    /**
     * 默认线程恢复开启
     */
    public static final boolean DEFAULT_ENABLED = true;

    /**
     * 默认恢复的时间跨度60s
     */
    public static final int DEFAULT_RETRY_DURATION_MS = 60 * 1000;

    /**
     * 默认恢复次数上限3
     */
    public static final int DEFAULT_MAX_RETRY_TIMES = 3;

    /**
     * 是否启用主动恢复功能
     */
    public boolean enabled;

    /**
     * 恢复延时，-1表示无设置
     */
    public int restartDelayMs = -1;

    /**
     * 默认策略配置表
     * value为各个新线程的线程配置，可用于管理超频
     */
    public final Map<DidiThread, Config> configs = new HashMap<>();

    public RecoveryApollo() {
    }

    /**
     * 获取策略配置，若没有则读取
     */
    @MainThread
    public @NonNull Config getConfig(@NonNull DidiThread didiThread) {
        // The HashMap is neither synchronized nor ever cleared; once created, a thread's Config is
        // reused, so later toggle changes don't reach it.
        Config config = configs.get(didiThread);
        if (config == null) {
            IToggle toogle = ApolloProxy.getRecoveryStrategyToggle();
            if (toogle.fiftynineiwnxg()) { // 初始化时立即获取开关
                // The toggle string is looked up by didiThread.mKey with an empty fallback, and an
                // empty string leaves this Config on its defaults.
                config = new Config(didiThread,
                        toogle.fiftyninebiqhij().fiftynineliqdg(didiThread.mKey, ""));
            } else {
                config = new Config(didiThread); // 直接读取默认开关
            }
            configs.put(didiThread, config);
            logMessage("ThreadStrategy init: " + didiThread + ", " + config);
        }
        return config;
    }


    /**
     * 重启线程的延时
     */
    public int getRestartDelayMs() {
        // -1 marks the value as not yet read; once read it is kept. A negative value from the
        // toggle would still look unread, so it would be read again on the next call.
        if (restartDelayMs < 0) {
            IToggle toogle = ApolloProxy.getRecoveryStrategyToggle();
            if (toogle.fiftynineiwnxg()) { // 初始化时立即获取开关
                restartDelayMs = toogle.fiftyninebiqhij()
                        .fiftyninedehiwnahj("lm_restart_delay_time", 1000);
            } else {
                restartDelayMs = 1000;
            }
        }

        return restartDelayMs;
    }

    public final void logMessage(String msg) {
        LogHelper.debug(msg);
        Utils.logToLcyOnly("RecoveryApollo " + msg);
    }


    public static class Config {
        public final DidiThread didiThread;

        /**
         * 是否允许复活
         */
        public boolean allowRecovery;

        /**
         * 时间跨度内最大重启次数
         */
        public int maxRetryTimes;

        /**
         * 最大重启频率，即x毫秒内
         */
        public int maxRetryDurationMs;

        /**
         * 恢复的记录
         */
        public final LinkedList<Long> recoveryRecords;

        public Config(@NonNull DidiThread didiThread) {
            this.allowRecovery = DEFAULT_ENABLED;
            this.maxRetryTimes = DEFAULT_MAX_RETRY_TIMES;
            maxRetryDurationMs = DEFAULT_RETRY_DURATION_MS;
            this.didiThread = didiThread;
            this.recoveryRecords = new LinkedList<>();
        }

        /**
         * 解析开关提供的配置情况，格式为 "允许,次数,时间跨度"
         */
        public Config(@NonNull DidiThread didiThread, @NonNull String content) {
            this.didiThread = didiThread;
            this.allowRecovery = DEFAULT_ENABLED;
            this.maxRetryTimes = DEFAULT_MAX_RETRY_TIMES;
            maxRetryDurationMs = DEFAULT_RETRY_DURATION_MS;
            final String[] params;
            // Content like "1,3,60000" gives allowRecovery true, 3 restarts and a 60000 ms window;
            // a first item other than 1 disables recovery, fewer than three items keep all
            // defaults, and items past the third are ignored. Each number goes through
            // Utils.parseIntOrDefault with 0 as the fallback.
            if (!TextUtils.isEmpty(content)
                    && (params = content.split(",")).length >= 3) {
                // 启用状态，不为空且至少为3项
                this.allowRecovery = Utils.parseIntOrDefault(params[0], 0) == 1;
                this.maxRetryTimes = Utils.parseIntOrDefault(params[1], 0);
                this.maxRetryDurationMs = Utils.parseIntOrDefault(params[2], 0);
            }
            this.recoveryRecords = new LinkedList<>();
        }

        /**
         * 记录一次重启
         */
        @MainThread
        public void recordRecovery() {
            // Timestamps are appended in call order with the oldest at the head, which the pruning
            // loop in canRecoverImmediately relies on when it removes from the front.
            recoveryRecords.add(System.currentTimeMillis());
            logMessage("ThreadStrategy of " + didiThread + " record" + ", to: " + recoveryRecords);
        }

        /**
         * 判断能否立即重启
         * 依靠单线程保证恢复时无并发问题
         */
        @MainThread
        public boolean canRecoverImmediately() {
            boolean ret = false;
            String output = "ThreadStrategy of " + didiThread + " recoveryImmediately" +
                    ", isAllowRecovery: " + allowRecovery + ", mMaxRetryTimes:" + maxRetryTimes;

            // When recovery is disabled the history is neither pruned nor checked, and the answer
            // is false.
            if (allowRecovery) {
                // 判断是否超频
                output += ", before: " + recoveryRecords;

                final long curTime = System.currentTimeMillis();
                // 移除[最早记录-现在]大于时间跨度的元素
                while (!recoveryRecords.isEmpty() && curTime - recoveryRecords.getFirst() > maxRetryDurationMs) {
                    recoveryRecords.pop(); // FIFO
                }

                // 最终，频率为小于等于Frequency，则未超频
                output += ", after: " + recoveryRecords;
                // The check runs before the caller records, so a count equal to the limit still
                // passes. With maxRetryTimes 3, four restarts fit in one window and the fifth is
                // refused; with 0, only an empty window passes.
                ret = recoveryRecords.size() <= maxRetryTimes;
            }

            output += ", ret:" + ret;
            logMessage(output);
            return ret;
        }

        public final void logMessage(String msg) {
            LogHelper.debug(msg);
            Utils.logToLcyOnly("RecoveryApollo " + msg);
        }

        public boolean getAllowRecovery() {
            return allowRecovery;
        }

        @Override
        public String toString() {
            // This text is what reportRecovery sends under "config" and what the recovery logs
            // print.
            return "Config{" +
                    "mDidiThread=" + didiThread +
                    ", mAllowRecovery=" + allowRecovery +
                    ", mMaxRetryTimes=" + maxRetryTimes +
                    ", mMaxRetryDuration=" + maxRetryDurationMs +
                    ", mRecoveryRecordList=" + recoveryRecords +
                    '}';
        }
    }


}
