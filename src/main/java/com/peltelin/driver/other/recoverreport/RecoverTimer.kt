/*
 * Writes the current time, in seconds, to RecoverStorage at a fixed rate, starting once per
 * process. After the first start the flag makes later startTimer calls log and return. Nothing
 * resets the flag, so the period stays at the interval read at that first start.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

object RecoverTimer {
    /**
     * Set to true just before scheduling and never cleared.
     */
    private val _initFlag: AtomicBoolean = AtomicBoolean(false)

    fun startTimer() {
        // get() followed by set() is not atomic, so two concurrent callers can both schedule the
        // runnable. compareAndSet would close that gap.
        if (_initFlag.get()) {
            Logger2.instance().info("RecoverReportManager -> ", "already init")
            return
        }
        _initFlag.set(true)
        Logger2.instance().info("RecoverReportManager -> ", "startTimer")

        // 读取 apollo 配置的间隔，最少 15 秒
        var interval = ApolloConfig.getReportIntervalSeconds()
        // Configured values below 15 are raised to 15. For example, 10 becomes a 15000 ms period.
        if (interval < 15) {
            interval = 15
        }
        // An initial delay of 0 stamps the time immediately. The stored timestamp then trails the
        // real process end by at most one interval.
        Schedulers.scheduleAtFixedRate(mRunnable, 0, 1000L * interval.toLong())
    }

    /**
     * Initialized together with the object, before any caller can reach startTimer, so the
     * runnable handed to the scheduler is never null.
     */
    private val mRunnable = Runnable {
        // Whole seconds, truncated: for example, 1234567 ms is stored as 1234.
        val lastTime = System.currentTimeMillis() / 1000
        RecoverStorage.setLastKillTimestamp(lastTime)

        Logger2.instance().info("RecoverReportManager -> ", "更新本地时间戳（轮询）：lastTime = $lastTime")
    }
}
